/*
 * Sends HTTP GET or POST requests on a new background thread and reports the outcome through an
 * HttpCallback. request returns either the response body or an error string that starts with an
 * internal marker. threadRequest removes the marker and calls onError for such strings. Otherwise
 * it parses the text as JSON when resType is "json", or passes the raw text on. Every callback
 * runs on the background thread.
 */
package com.fy.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Prefix that marks a failure, because request returns the body and errors as one String.
     */
    private static final String errorTag = "##error##";

    public static void httpGet(String url, String resType, HttpCallback callback) {
        threadRequest(url, null, resType, callback);
    }

    public static void httpPost(String url, String postData, String resType, HttpCallback callback) {
        threadRequest(url, postData, resType, callback);
    }

    private static String request(String url, String postData) {
        String ret = "";
        HttpURLConnection conn = null;
        try {
            Log.d("XSDK", "requestGet url:" + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);
            conn.setUseCaches(false);
            // A null postData selects GET with text/plain. Any non-null value, even an empty one,
            // selects POST with a form-encoded body.
            conn.setRequestMethod((postData == null) ? "GET" : "POST");
            conn.setRequestProperty("Content-Type", (postData == null) ? "text/plain" : "application/x-www-form-urlencoded");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.setDoOutput(postData != null);
            conn.connect();

            // The body must be written before getResponseCode, which completes the request and
            // reads the status.
            if (postData != null) {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                out.write(postData);
                out.close();
            }

            int responseCode = conn.getResponseCode();
            // Only status 200 counts as success. A 404, for example, becomes
            // "##error##ResponseCode:404", and onError receives "ResponseCode:404".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ret = streamToString(conn.getInputStream());
            } else {
                ret = errorTag + "ResponseCode:" + responseCode;
            }
        } catch (Exception e) {
            ret = errorTag + e.toString();
        } finally {
            // Runs after success and after failure, so the connection is always released.
            if (conn != null) conn.disconnect();
        }
        return ret;
    }

    private static String streamToString(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Collects all bytes first and decodes them once at the end, so a UTF-8 character
            // split across two 1024-byte chunks still decodes correctly.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray, "utf-8");
        } catch (Exception e) {
            return errorTag + e.toString();
        }
    }

    private static void threadRequest(String url, String postData, final String resType, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = request(url, postData);
                if (text.startsWith(errorTag)) {
                    callback.onError(text.substring(errorTag.length()));
                    return ;
                }
                if (resType.equals("json")) {
                    try {
                        JSONObject json = new JSONObject(text);
                        callback.onSuccJson(json);
                    } catch (JSONException e) {
                        callback.onError(e.toString());
                    }
                } else {
                    callback.onSuccText(text);
                }
            }
        }).start();
    }
}
