/*
 * Reads files from the app's assets as a Bitmap or as text, and looks up one top-level key in an
 * asset JSON file. Errors are printed, not thrown, and give null, "" or whatever was read before
 * the failure.
 */
package com.lanrenia.game.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AssetsUtil {

    public static Bitmap getAssetsBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream in = assetManager.open(fileName);
            // decodeStream returns null for data it can't decode. A missing file throws
            // IOException and also leaves the result null.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 读取assets资源文件
     *
     * @param fileName 文件名
     */
    public static String getAssetsJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and lines are joined directly, so "a" and "b" on two
                // lines come back as "ab". If reading fails midway, the text read so far is
                // returned.
                stringBuilder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 读取assets的json中对应key的值
     *
     * @param fileName 文件名
     */
    public static String getValueByAssetJsonKey(String fileName, Context context, String key) {
        String value = "";
        try {
            // A missing file gives "", which JSONObject rejects; that exception is caught and ""
            // is returned. A missing key also gives "" through optString.
            JSONObject msg = new JSONObject(getAssetsJson(fileName, context));
            value = msg.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
