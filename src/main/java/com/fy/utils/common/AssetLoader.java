/*
 * A singleton that reads files from the app's assets as text or JSON. init must supply a Context
 * before the overloads without an AssetManager are used. Failures come back as false, "" or null
 * rather than as exceptions.
 */
package com.fy.utils.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetLoader {
    /**
     * Set by init; used by exists, load(filename) and loadText(filename).
     */
    private Context activity;
    private static AssetLoader ins = null;

    private AssetLoader() {}

    public static AssetLoader getInstance() {
        if (ins == null) {
            ins = new AssetLoader();
        }
        return ins;
    }

    /**
     * Checks an asset by opening and closing it; any exception, a missing file included, logs and
     * gives false.
     */
    public boolean exists(String filename) {
        boolean result = true;
        try {
            InputStream is = activity.getAssets().open(filename);
            is.close();
        } catch (Exception e) {
            Log.d("UTILS", "AssetLoader exist :" + filename);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public void init(Context context) {
        this.activity = context;
    }

    public JSONObject load(String filename) {
        return load(filename, activity.getAssets());
    }

    /**
     * Returns null for a missing or empty asset and for text that is not valid JSON, since parse
     * errors are swallowed.
     */
    public JSONObject load(String filename, AssetManager assetManager) {
        JSONObject jsonObj = null;
        try {
            String content = loadText(filename, assetManager);
            if (content.equals("")) return null;
            jsonObj = new JSONObject(content);
        } catch (Exception e) {
        }
        return jsonObj;
    }

    /**
     * 读取Assets目录下的文本资源
     */

    public String loadText(String filename) {
        return loadText(filename, activity.getAssets());
    }

    /**
     * Reads the whole asset into memory in 1 KB chunks and decodes it with the platform default
     * charset. Any exception gives "", the same result as an empty file.
     */
    public String loadText(String filename, AssetManager assetManager) {
        try {
            InputStream inStream = assetManager.open(filename);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) > -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            inStream.close();
            return outStream.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
