package com.lanrenia.sdk.market.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lanrenia.sdk.market.config.MarketFacade;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Throws a NullPointerException carrying the given message instead of returning null.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * MD5 of the params sorted by key as "k=v" joined by "&", followed by the game key.
     */
    public static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap orders keys by case-sensitive String order, so "B" sorts before "a", and a
        // null key throws.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Values go through String.valueOf, so a null value signs as "null".
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The game key is appended with no separator; for {b=2, a=1} the hashed text is "a=1&b=2"
        // followed by the key.
        sb.append(MarketFacade.getGameKey());
        // Gives 32 lower-case hex digits, and an empty map signs just the key.
        return toHex(md5(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The params as JSON, AES-encrypted with the MD5 of the game key and written as URL-safe
     * Base64 without padding, so it can stand in a query string as it is.
     */
    public static String encryptParams(Map<String, Object> params) {
        try {
            // ECB takes no IV, so the same params always encrypt to the same text.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An MD5 digest is 16 bytes, so this is an AES-128 key.
            byte[] key = md5(MarketFacade.getGameKey().getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = cipher.doFinal(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
            // The URL-safe alphabet uses '-' and '_' in place of '+' and '/'.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        } catch (Exception e) {
            // Every crypto or JSON error surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Top-level keys of a JSON object; an unreadable text gives an empty map.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Nested values stay as JSONObject, JSONArray or JSONObject.NULL and are not
                // turned into maps.
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            // A parse error is only printed, and the caller receives an empty map.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Compares dotted version numbers part by part; positive when a is newer, negative when b is,
     * and a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        // split drops trailing empty parts, so "1.2." compares like "1.2".
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            // Parts compare as numbers, so "1.10" is newer than "1.9" and "1.2" equals "1.2.0".
            int diff = Integer.compare(i < partsA.length ? Integer.parseInt(partsA[i].trim()) : 0,
                    i < partsB.length ? Integer.parseInt(partsB[i].trim()) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public static boolean isPortrait(Activity activity) {
        // Square or undefined orientation counts as not portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Downloads the image off the main thread and sets it on the view; a failed download leaves
     * the view as it was.
     */
    public static void loadImage(final String url, final ImageView imageView) {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection throws here for HTTP error statuses, which ends up in the
                    // catch and is logged.
                    InputStream in = conn.getInputStream();
                    // Data that BitmapFactory cannot decode gives null, and setting a null bitmap
                    // clears the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    // The view may only be touched on its UI thread, so the result is posted
                    // there.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.logError("loadImage " + url + " " + e);
                }
            }
        }).start();
    }

    private static byte[] md5(byte[] data) {
        try {
            // Always returns 16 bytes.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending; for example, byte -1
            // becomes "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
