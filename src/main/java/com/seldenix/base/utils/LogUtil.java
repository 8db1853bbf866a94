/*
 * Writes Android log lines under one tag. Each method prints only when logLevel is at least that
 * method's own constant, which ranges from E (1) to V (5).
 */
package com.seldenix.base.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "[XSDK]";
    /**
     * The default of 5 lets every level through; setLogLevel(2) keeps only e and w, and 0 or less
     * silences all of them.
     */
    private static int logLevel = 5;

    public final static  int E = 1;
    public final static int W = 2;
    public final static int I = 3;
    public final static int D = 4;
    public final static int V = 5;

    public static void d(String msg) {
        if (logLevel >= D) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logLevel >= E) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (logLevel >= I) {
            Log.i(TAG, msg);
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String msg) {
        if (logLevel >= V) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (logLevel >= W) {
            Log.w(TAG, msg);
        }
    }
}
