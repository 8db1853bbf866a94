/*
 * Reads files from the app's assets folder, either as raw text or parsed into a JSONObject, and
 * exists checks whether a file can be opened. Both load overloads go through loadText. Each method
 * turns failures into a fallback value (false, null or an empty string) instead of throwing.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetLoader {

    public static boolean exists(Context context, String file) {
        try {
            // Opening the stream and closing it at once is the whole check; any failure, including
            // a missing file, is logged and gives false.
            context.getAssets().open(file).close();
            return true;
        } catch (Exception e) {
            Log.d("UTILS", "AssetLoader exist :" + file);
            e.printStackTrace();
            return false;
        }
    }

    public static JSONObject load(Context context, String file) {
        AssetManager assetManager = context.getAssets();
        return load(file, assetManager);
    }

    public static JSONObject load(String file, AssetManager assetManager) {
        JSONObject data = null;
        try {
            String json = loadText(file, assetManager);
            // loadText returns an empty string both for a missing asset and for an empty file, so
            // either case gives null here; invalid JSON also ends as null through the empty catch.
            if (json.equals("")) {
                return null;
            }
            data = new JSONObject(json);
        } catch (Exception e) {
        }

        return data;
    }

    public static String loadText(Context context, String file) {
        AssetManager assetManager = context.getAssets();
        return loadText(file, assetManager);
    }

    public static String loadText(String file, AssetManager assetManager) {
        try {
            InputStream ins = assetManager.open(file);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = ins.read(buffer)) > -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            ins.close();
            // The bytes are decoded with the platform default charset.
            return outStream.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
