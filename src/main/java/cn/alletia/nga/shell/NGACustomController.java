/*
 * Answers queries from a caller that knows only method names. invoke maps each name string to one
 * of the overridable methods below and returns that method's result as an Object. By default every
 * permission check returns true, every identifier getter returns an empty string, and getLocation
 * returns null. Subclasses override only the answers they want to change.
 */
package cn.alletia.nga.shell;

import android.location.Location;

public abstract class NGACustomController implements Invoker {

    /**
     * These strings must match the names the caller passes to invoke. Any name not listed here
     * makes invoke return null.
     */
    private static final String KEY_ALLOW_PHONE_STATE = "allowPhoneState";
    private static final String KEY_GET_IMEI = "getImei";
    private static final String KEY_ALLOW_READ_LOCATION = "allowReadLocation";
    private static final String KEY_GET_LOCATION = "getLocation";
    private static final String KEY_GET_OAID = "getOaid";
    private static final String KEY_ALLOW_ANDROID_ID = "allowAndroidId";
    private static final String KEY_GET_MAC_ADDRESS = "getMacAddress";
    private static final String KEY_ALLOW_WIFI_STATE = "allowWifiState";
    private static final String KEY_ALLOW_STORAGE_PERMISSION = "allowStoragePermission";
    private static final String KEY_ALLOW_INSTALLED_PACKAGES = "allowInstalledPackages";

    public boolean allowReadInstalledPackages() {
        return true;
    }

    public boolean allowReadLocation() {
        return true;
    }

    public boolean allowUseAndroidId() {
        return true;
    }

    public boolean allowUsePhoneState() {
        return true;
    }

    public boolean allowUseStoragePermission() {
        return true;
    }

    public boolean allowUseWifiState() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    /**
     * Final, so subclasses change answers through the individual methods rather than the dispatch.
     * args is ignored; for example invoke("getImei") returns getImei(), and an unknown name such
     * as "getFoo" returns null. A null name throws NullPointerException from the String switch.
     */
    @Override
    public final Object invoke(String methodName, Object... args) {
        switch (methodName) {
            case KEY_ALLOW_READ_LOCATION:
                return allowReadLocation();
            case KEY_GET_LOCATION:
                return getLocation();
            case KEY_ALLOW_PHONE_STATE:
                return allowUsePhoneState();
            case KEY_GET_IMEI:
                return getImei();
            case KEY_GET_OAID:
                return getOaid();
            case KEY_ALLOW_ANDROID_ID:
                return allowUseAndroidId();
            case KEY_GET_MAC_ADDRESS:
                return getMacAddress();
            case KEY_ALLOW_WIFI_STATE:
                return allowUseWifiState();
            case KEY_ALLOW_STORAGE_PERMISSION:
                return allowUseStoragePermission();
            case KEY_ALLOW_INSTALLED_PACKAGES:
                return allowReadInstalledPackages();
            default:
                return null;
        }
    }
}
