/*
 * Wraps one private SharedPreferences file, named from a prefix plus JiuyouChannel.CHANNEL, with
 * typed getters and setters. Each call fetches the preferences again from the given context. Every
 * write finishes with apply, so the in-memory value changes at once while the disk write happens
 * in the background.
 */
package com.lanrenia.sdk.market.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanrenia.sdk.market.core.JiuyouChannel;

public class SpUtil {

    /**
     * Not final, so reassigning it redirects all later reads and writes to another file; values
     * already written stay in the old one.
     */
    public static String PREFS_NAME = "mix_sp_" + JiuyouChannel.CHANNEL;

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to the caller's default when getSharedPreferences yields null.
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Returns "" when the preferences are unavailable but "default" when the key is absent, so
     * callers must treat both as missing.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(key, "default");
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defValue;
        }
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Stores every key with bundle.getString, so only string values survive. A non-string value
     * reads as null, and putString with null removes that key.
     */
    public static void saveBundle(Context context, Bundle bundle) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (String key : bundle.keySet()) {
            editor.putString(key, bundle.getString(key));
        }

        // One apply writes all the bundle's keys together.
        editor.apply();
    }

    /**
     * With no keys, the editor still applies and the file stays unchanged.
     */
    public static void removeKeys(Context context, String... keys) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defVal;
        }
        return sharedPreferences.getBoolean(key, defVal);
    }


    /**
     * Each put opens its own editor and applies a single key, so several puts in a row are
     * separate writes.
     */
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

}
