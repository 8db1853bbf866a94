/*
 * Stores and reads string and boolean values in one private SharedPreferences file named after the
 * app's package, with every key passed through makeKey. Writes use commit, so the value is on disk
 * before put returns.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {
    public static void put(Context context, String key, String value) {
        SharedPreferences share = getShare(context);
        if(share != null){
            SharedPreferences.Editor editor = share.edit();
            if (editor != null) {
                editor.putString(makeKey(key), value);
                editor.commit();
            }
        }
    }

    public static void put(Context context, String key, boolean value) {
        SharedPreferences share = getShare(context);
        if(share != null){
            SharedPreferences.Editor editor = share.edit();
            if (editor != null) {
                editor.putBoolean(makeKey(key), value);
                editor.commit();
            }
        }
    }

    public static String getString(Context context, String key) {
        SharedPreferences share = getShare(context);
        if(share != null){
            // A key that was never stored yields an empty string here, just as getBoolean yields
            // false.
            return share.getString(makeKey(key), "");
        }
        return "";
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences share = getShare(context);
        if(share != null){
            return share.getBoolean(makeKey(key), false);
        }
        return false;
    }

    private static SharedPreferences getShare(Context context) {
        // Using the application context ties the preferences to the app rather than to the caller,
        // so any Context can be passed in.
        Context appContext = context.getApplicationContext();
        SharedPreferences share = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        return share;
    }

    private static String makeKey(String key) {
        // Keys are stored exactly as they are given.
        return key;
    }
}
