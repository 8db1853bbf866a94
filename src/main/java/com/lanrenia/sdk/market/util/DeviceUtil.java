/*
 * Collects device identifiers and descriptors from Build, Settings, TelephonyManager, WifiManager,
 * BluetoothAdapter and WebView. Most getters catch exceptions and fall back to an empty string.
 * getAndroidId chains fallbacks through getImei and getBuildFingerprint. getUniqueId concatenates
 * several of these values and hashes them into an upper-case MD5 hex string, while getDeviceUuid
 * folds three of them into a UUID.
 */
package com.lanrenia.sdk.market.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {


    public static final String TAG = "DeviceUtil";

    @SuppressLint ("HardwareIds")
    public static String getBluetoothAddress() {
        /*获取本地蓝牙地址*/
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String bluetoothMac = "";
        // A missing adapter or a refused call surfaces as an exception here and leaves the empty
        // string.
        try {
            bluetoothMac = bluetoothAdapter.getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothMac;
    }


    /**
     * Tries, in order, the secure ANDROID_ID, then getImei, then getBuildFingerprint. The last is
     * never empty because it starts with "35".
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId))
            androidId = getImei(context);

        if (TextUtils.isEmpty(androidId))
            androidId = getBuildFingerprint();

        return androidId;
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // getInstalledPackages(0) lists the packages visible to this app, and the loop compares
        // exact package names.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        boolean result = false;

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (name.equals(packageName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint ("DefaultLocale")
    public static String getUniqueId(Context context) {
        LogUtils.logError("getAndroidUniqueID");
        // The parts are concatenated without separators. getImei and getAndroidId may both read
        // ANDROID_ID, so the same value can appear twice, and a null MAC or Bluetooth address adds
        // the text "null".
        String deviceIds = getImei(context) + getBuildFingerprint() + getAndroidId(context) + getMacAddress(context) + getBluetoothAddress();

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        digest.update(deviceIds.getBytes(), 0, deviceIds.length());
        byte[] md5 = digest.digest();
        StringBuilder md5Hex = new StringBuilder();
        // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A gives "0a" and 0xFF
        // gives "ff". The result is always 32 characters before upper-casing.
        for (byte b : md5) {
            int value = (0xFF & b);
            if (value <= 0xF) {
                md5Hex.append("0");
            }
            md5Hex.append(Integer.toHexString(value));
        }

        return md5Hex.toString().toUpperCase();
    }

    public static String getBuildFingerprint() {
        // Appends one digit per Build field, the field length modulo 10; for example, a
        // six-character BRAND contributes 6. With thirteen fields after "35", the result is always
        // 15 characters long.
        StringBuilder buildFinger = new StringBuilder("35");
        buildFinger.append(Build.BOARD.length() % 10);
        buildFinger.append(Build.BRAND.length() % 10);
        buildFinger.append(Build.CPU_ABI.length() % 10);
        buildFinger.append(Build.DEVICE.length() % 10);
        buildFinger.append(Build.DISPLAY.length() % 10);
        buildFinger.append(Build.HOST.length() % 10);
        buildFinger.append(Build.ID.length() % 10);
        buildFinger.append(Build.MANUFACTURER.length() % 10);
        buildFinger.append(Build.MODEL.length() % 10);
        buildFinger.append(Build.PRODUCT.length() % 10);
        buildFinger.append(Build.TAGS.length() % 10);
        buildFinger.append(Build.TYPE.length() % 10);
        buildFinger.append(Build.USER.length() % 10);
        return buildFinger.toString();
    }

    public static String getImei(Context context) {
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            // getImei needs API 26 and may throw without phone-state permission. In that case the
            // catch block applies the same ANDROID_ID and empty-string fallbacks.
            imei = mTelephony.getImei();

            if (TextUtils.isEmpty(imei))
                imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (TextUtils.isEmpty(imei))
                imei = "";
        } catch (Exception e) {
            LogUtils.logVerbose("getDeviceId Error, replace with androidid.");

            if (TextUtils.isEmpty(imei))
                imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (TextUtils.isEmpty(imei))
                imei = "";
        }

        return imei;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Appending to the initial empty string turns a null result into the text "null". The
            // same happens for the phone number and SIM serial below.
            subscriberId += mTelephony.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return subscriberId;
    }

    @SuppressLint ("HardwareIds")
    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            phoneNumber += mTelephony.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return phoneNumber;
    }

    public static String getSimSerialNumber(Context context) {
        String serialNumber = "";
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            serialNumber += mTelephony.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return serialNumber;
    }


    public static String getDeviceUuid(Context context) {
        String imei = getImei(context);
        String simSerialNumber = getSimSerialNumber(context);
        // Prefixing an empty string turns a null ANDROID_ID into "null", so hashCode is never
        // called on null.
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high bits come from the ANDROID_ID hash. The low bits combine the IMEI hash shifted
        // left 32 with the SIM serial hash in the lower 32 bits.
        String uuid = new UUID(androidId.hashCode(),
                ((long) imei.hashCode() << 32) | (simSerialNumber.hashCode() & 0xffffffffL)).toString();

        return uuid;
    }

    public static String getUserAgent(Context context) {
        // A throwaway WebView is created only to read its default user agent and is destroyed at
        // once. Like any WebView, it must be created on the main thread.
        WebView webview = new WebView(context);
        webview.layout(0, 0, 0, 0);
        WebSettings settings = webview.getSettings();
        String userAgent = settings.getUserAgentString();
        webview.destroy();
        return userAgent;
    }
}
