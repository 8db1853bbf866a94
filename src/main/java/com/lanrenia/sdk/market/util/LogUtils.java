/*
 * Gates all logging on one static flag, set once at class load from the system property
 * debug.logswitch.enable, which is read reflectively through android.os.SystemProperties. Every
 * message goes out under the fixed tag "LogUtils", and log routes a message to a level method by
 * the LEVEL_ constants.
 */
package com.lanrenia.sdk.market.util;

import android.util.Log;

import java.lang.reflect.Method;

public class LogUtils {

    private static final String TAG = "LogUtils";
    private static boolean enabled = false;


    /**
     * A higher number means more verbose. Only log() reads these values.
     */
    public static final int LEVEL_VERBOSE = 5;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 1;

    static {
        String flag = getSystemProperty("debug.logswitch.enable", "0");
        if (flag.equals("1")) {
            enabled = true;
        }
        // Runs after the flag is set, so this line appears only when logging is on.
        logInfo("LogUtils logSwitch = " + flag);
    }


    public static String getSystemProperty(String key, String defValue) {
        String value = defValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the Class object passed as receiver is ignored. On any reflection
            // failure the default value is returned.
            value = (String) (get.invoke(c, key, defValue));
        } catch (Exception e) {
            logInfo("getProperty exception: " + e.getMessage());
        }
        return value;
    }


    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Levels outside 1..5 fall to the default branch and are dropped without output.
     */
    public static void log(String msg, int level) {
        switch (level) {
            case LEVEL_VERBOSE:
                LogUtils.logVerbose(msg);
                break;
            case LEVEL_DEBUG:
                LogUtils.logDebug(msg);
                break;
            case LEVEL_INFO:
                LogUtils.logInfo(msg);
                break;
            case LEVEL_WARN:
                LogUtils.logWarn(msg);
                break;
            case LEVEL_ERROR:
                LogUtils.logError(msg);
                break;
            default:
                break;
        }
    }

    public static void logThrowable(String tag, Throwable throwable, int level) {
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void logVerbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void logWarn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

}
