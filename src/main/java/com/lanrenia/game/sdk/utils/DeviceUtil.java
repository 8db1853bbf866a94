/*
 * Collects device and SIM identifiers from Android system services: IMEI, telephony device id,
 * IMSI, SIM serial, ANDROID_ID, Wi-Fi and Bluetooth MAC, and build fields. Many getters catch
 * errors and return "" rather than throwing. Several chain fallbacks: get7477DeviceId tries the
 * IMEI, then the telephony device id, then an upper-case MD5 hex of ANDROID_ID, while the Old
 * variants mix in more sources. Other helpers read the OS version, model and WebView user agent,
 * and check whether a package is installed.
 */
package com.lanrenia.game.sdk.utils;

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

/**
 * Device Info
 * 
 *
 */
public class DeviceUtil {
	public static final String TAG = "DeviceUtil";

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 *            要判断的字符串
	 * @return
	 */
	public static String checkEmpty(String str) {
		// Only null and "" are normalized; a string of spaces passes through unchanged.
		if (str == null || str.length() == 0) {
			str = "";
		}
		return str;
	}

	/**
	 * 获取设备ID：依次尝试IMEI、DeviceId，都为空时使用androidId的md5串
	 *
	 * @param context
	 * @return
	 */
	public static String get7477DeviceId(Context context) {
		String deviceId = getMachineImei1(context);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getDeviceId(context);
		}
		// For example, with no IMEI (below API 26 or not readable) and getDeviceId returning "",
		// the result is the 32-character upper-case MD5 hex of ANDROID_ID.
		return TextUtils.isEmpty(deviceId) ? getAndroidUniqueID(context) : deviceId;
	}

	/**
	 * 获取androidId
	 *
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return checkEmpty(androidId);
	}

	/**
	 * 获取androidId
	 *
	 * @param context
	 * @return
	 */
	public static String getAndroidIdNotEncrypt(Context context) {
		// Reads ANDROID_ID through Settings.System, where getAndroidId uses Settings.Secure. It
		// then falls back to the device id and the build-derived pseudo IMEI, so the result is
		// never empty.
		String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
		if(TextUtils.isEmpty(androidId)){
			androidId = getDeviceId(context);
		}
		if(TextUtils.isEmpty(androidId)){
			androidId = getPseudoIMEI();
		}
		return androidId;
	}

	/**
	 * 获取android系统版本
	 * 
	 * @return
	 */
	public static String getAndroidOSVersion() {
		// A RELEASE of "10" gives "android10", with no separator.
		return "android" + Build.VERSION.RELEASE;
	}

	/**
	 * 获取androidId和md5加密后的串
	 *
	 * @param context
	 * @return
	 */
	public static String getAndroidUniqueID(Context context) {

		String retStr = getAndroidId(context);
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] md = retStr.getBytes();
		int j = retStr.length();
		mdInst.update(md, 0, j);
		byte[] mdResult = mdInst.digest();
		String mdString = new String();
		// Each digest byte becomes two hex digits, with 0 to 15 padded by a leading zero, so the
		// 16-byte MD5 always yields 32 characters before toUpperCase.
		for (int i = 0; i < mdResult.length; i++) {
			int val = mdResult[i] & 0xff;
			if (val <= 15)
				mdString += "0";
			mdString += Integer.toHexString(val);
		}
		// 必须大写
		return mdString.toUpperCase();
	}

	/**
	 * 获取蓝牙MAC地址
	 * 
	 * @return
	 */
	public static String getBTAddress() {
		// getDefaultAdapter returns null on devices without Bluetooth. The resulting exception is
		// caught along with permission errors and gives "".
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		try {
			return bt.getAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getBuildModel() {
		// All spaces are removed, so a model of "ABC 12" becomes "ABC12".
		return Build.MODEL.replace(" ", "");
	}

	/**
	 * 根据IMEI(手机串号)获取设备ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getDeviceId can throw SecurityException without the phone-state permission; any
			// exception here yields "".
			return checkEmpty(telephonyManager.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 根据IMSI(sim卡唯一ID)获取用户ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Only SecurityException is turned into "" here, while getDeviceId catches every
			// exception.
			return checkEmpty(telephonyManager.getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 获取手机MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiMan = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		try {
			// A missing WifiManager or connection info ends in a caught exception and "".
			// Otherwise the platform value is returned as is, without checkEmpty.
			return wifiMan.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取IMEI
	 */
	public static String getMachineImei1(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = null;
			// getImei exists only from API 26; on earlier versions deviceId stays null and the
			// method returns "".
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				deviceId = tm.getImei();
			}
			if (!TextUtils.isEmpty(deviceId)) {
				return deviceId;
			}
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * 获取IMEI2
	 */
	public static String getMachineImei2(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = null;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Slot index 1 reads the IMEI of the second SIM slot on dual-SIM devices.
				deviceId = tm.getImei(1);
			}
			if (!TextUtils.isEmpty(deviceId)) {
				return deviceId;
			}
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * 获取androidId，为空时依次使用设备ID和伪IMEI
	 * @param context
	 */
	public static String getOldAndroidId(Context context) {
		// Same chain as getAndroidIdNotEncrypt, but reading Settings.Secure and using
		// getOldDeviceId as the middle step.
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if(TextUtils.isEmpty(androidId)){
			androidId =  getOldDeviceId(context);
		}
		if(TextUtils.isEmpty(androidId)){
			androidId = getPseudoIMEI();
		}
		return androidId;
	}

	/**
	 * 由设备ID、伪IMEI、androidId、MAC地址和蓝牙地址生成的md5串
	 * @param context
	 * @return
	 */
	public static String getOldAndroidUniqueID(Context context) {
		// Five sources are joined with no separator, so a change in any of them changes the hash.
		// A null MAC string is appended as the text "null".
		StringBuffer deviceIds = new StringBuffer();
		deviceIds.append(getOldDeviceId(context));
		deviceIds.append(getPseudoIMEI());
		deviceIds.append(getOldAndroidId(context));
		deviceIds.append(getMacAddress(context));
		deviceIds.append(getBTAddress());
		String retStr = deviceIds.toString();
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] md = retStr.getBytes();
		int j = retStr.length();
		mdInst.update(md, 0, j);
		byte[] mdResult = mdInst.digest();
		String mdString = new String();
		for (int i = 0; i < mdResult.length; i++) {
			int val = mdResult[i] & 0xff;
			if (val <= 15)
				mdString += "0";
			mdString += Integer.toHexString(val);
		}
		// 必须大写
		return mdString.toUpperCase();
	}

	/**
	 * 获取Device_Id
	 * @param context
	 * @return
	 */
	public static String getOldDeviceId(Context context) {
		// Same body as getDeviceId: it reads the telephony device id and returns "" on any
		// exception.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return checkEmpty(telephonyManager.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取手机号码(不一定能获取到)
	 *
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return checkEmpty(telephonyManager.getLine1Number());
		} catch (SecurityException e) {
		}
		return "";
	}

	/**
	 * 根据手机的信息生成一个假的IMEI地址， 有IMEI时用getDeviceid()来获取IMEI位置
	 * 
	 * @return
	 */
	public static String getPseudoIMEI() {
		// Each term is a build field's length mod 10, a single digit, so the result is "35" plus
		// 13 digits, 15 characters in all. A BRAND of 6 characters adds the digit 6, and one of 12
		// adds 2. Devices with the same build values get the same string.
		return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 位
	}

	/**
	 * 获取假的 imei
	 *
	 * @param context
	 * @return
	 */
	public static String getPseudoIMEI(Context context) {
		String imei = getMachineImei1(context);
		// An IMEI counts only if it is longer than 4 characters. Otherwise the IMSI is tried, and
		// the device id only when the IMSI is empty. So an IMSI of "1234" skips the device id and,
		// failing the length rule, falls through to the build-derived value.
		if (imei != null && !TextUtils.isEmpty(imei) && imei.length() > 4) {
			return imei;
		}
		imei = getImsi(context);
		if (TextUtils.isEmpty(imei)) {
			imei = getDeviceId(context);
		}
		if (imei != null && !TextUtils.isEmpty(imei) && imei.length() > 4) {
			return imei;
		}
		// Same formula as getPseudoIMEI(), used when neither the IMEI nor the IMSI or device id
		// passes the length check.
		return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 位
	}

	/**
	 * 获取SIM卡的SERIAL NUMBER
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return checkEmpty(telephonyManager.getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 获取UUID，由androidId、设备ID和SIM卡序列号的hashCode组成
	 * 
	 * @param context
	 * @return
	 */
	public static String getUUID(Context context) {
		String deviceId = getDeviceId(context);
		String simSerialNumber = getSimSerialNumber(context);
		// The ANDROID_ID hash is an int widened to long, so a hash of -1 fills all 64 high bits
		// with ones. The device id hash shifted by 32 fills the top half of the low word. The SIM
		// serial hash, masked with 0xffffffffL to stop sign extension, fills its bottom half.
		long mostSigBits = getAndroidId(context).hashCode();
		long deviceIdBits = (long) deviceId.hashCode() << 32;
		long leastSigBits = (simSerialNumber.hashCode() & 0xffffffffL) | deviceIdBits;
		return new UUID(mostSigBits, leastSigBits).toString();
	}

	/**
	 * 获取User Agent，需传入Context变量
	 * 
	 * @param context Context Variable
	 * @return String User Agent
	 */
	public static String getUserAgent(Context context) {
		// Creates a throwaway WebView only to read its default user agent, then destroys it.
		// Android requires WebView work on the UI thread, so callers must call this from there.
		WebView webView = new WebView(context);
		webView.layout(0, 0, 0, 0);
		WebSettings settings = webView.getSettings();
		String userAgent = settings.getUserAgentString();
		webView.destroy();
		return userAgent;
	}

	/**
	 * 判断指定包名的应用是否已安装
	 *
	 * @param mContext
	 * @param pkgName
	 * @return
	 */
	public static boolean isAppAvilible(Context mContext, String pkgName) {
		PackageManager pkgMgr = mContext.getPackageManager();
		// Scans the installed packages one by one with an exact name match, so a null pkgName
		// never matches. On Android 11 and later the list holds only packages visible to this app.
		List<PackageInfo> pInfo = pkgMgr.getInstalledPackages(0);
		if (pInfo != null) {
			for (int i = 0; i < pInfo.size(); i++) {
				String installedPkg = pInfo.get(i).packageName;
				if (installedPkg.equals(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}
}
