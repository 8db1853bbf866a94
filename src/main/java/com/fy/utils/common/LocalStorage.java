/*
 * Static wrappers over a SharedPreferences file named after the app's package, opened in private
 * mode. Keys pass through makeKey, which returns them unchanged, and writes use commit, which
 * saves synchronously.
 */
package com.fy.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {

    /**
     * A missing key gives false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences share = LocalStorage.getShare(context);
        if (share != null) {
            return share.getBoolean(LocalStorage.makeKey(key), false);
        } else {
            return false;
        }
    }

    private static SharedPreferences getShare(Context context) {
        // The application context is used so that every caller reaches the same preferences file,
        // whichever Context it passes.
        context = context.getApplicationContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives an empty string.
     */
    public static String getString(Context context, String key) {
        SharedPreferences share = LocalStorage.getShare(context);
        if (share != null) {
            return share.getString(LocalStorage.makeKey(key), "");
        }

        return "";
    }

    private static String makeKey(String key) {
        return key;
    }

    public static void put(Context context, String key, String value) {
        SharedPreferences share = LocalStorage.getShare(context);
        if (share != null) {
            SharedPreferences.Editor editor = share.edit();
            if (editor != null) {
                editor.putString(LocalStorage.makeKey(key), value);
                // commit writes to disk before returning; its success result is ignored here.
                editor.commit();
            }
        }
    }

    public static void put(Context context, String key, boolean value) {
        SharedPreferences share = LocalStorage.getShare(context);
        if (share != null) {
            SharedPreferences.Editor editor = share.edit();
            if (editor != null) {
                editor.putBoolean(LocalStorage.makeKey(key), value);
                editor.commit();
            }
        }
    }
}
