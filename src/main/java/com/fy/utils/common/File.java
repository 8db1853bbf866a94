/*
 * Reads and writes named files in the app's private internal storage through Context.openFileInput
 * and openFileOutput. Within this package the class name hides java.io.File.
 */
package com.fy.utils.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class File {
    /**
     * Returns the whole file decoded with the default charset, or null if the file is missing or
     * cannot be read.
     */
    public static String read(Context context, String filename) {
        try {
            FileInputStream in = context.openFileInput(filename);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = in.read(buff)) != -1) {
                bout.write(buff, 0, len);
            }
            bout.close();
            in.close();
            return bout.toString();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns null both when the file cannot be read and when its text is not valid JSON.
     */
    public static JSONObject readJson(Context context, String filename) {
        String content = read(context, filename);
        if (content == null) return null;

        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mode is passed to openFileOutput, for example Context.MODE_PRIVATE to overwrite or
     * Context.MODE_APPEND to append. The result is "ok" on success or the exception text
     * otherwise, so callers compare it with "ok".
     */
    public static String write(Context context, String filename, String content, int mode) {
        try {
            FileOutputStream fos = context.openFileOutput(filename, mode);
            fos.write(content.getBytes());
            fos.close();
            return "ok";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }
}
