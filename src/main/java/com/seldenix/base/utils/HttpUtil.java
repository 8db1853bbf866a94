/*
 * Runs HTTP requests and file downloads, each on a new background thread, so every callback runs
 * off the caller's thread. httpGet and httpPost go through threadRequest, which calls request and
 * streamToString. These helpers report failure by returning text that starts with errorTag instead
 * of throwing. threadRequest strips that marker and passes the rest to onError, or hands the body
 * to onSuccJson or onSuccText depending on resType. download streams a URL to a file and reports
 * progress chunk by chunk.
 */
package com.seldenix.base.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Prefix marking a returned string as an error rather than a body: a 404 reply becomes
     * "##error##ResponseCode:404", and onError then receives "ResponseCode:404".
     */
    private static final String errorTag = "##error##";
    
    /**
     * Exactly one of these methods is called per request, on the worker thread.
     */
    public interface HttpCallback {
        void onSuccJson(JSONObject obj);

        void onSuccText(String text);

        void onError(String err);
    }

    /**
     * onProgress may fire many times; then onSuccess or onFailed ends the download, and all of
     * them run on the download thread.
     */
    public interface DownloadListener {
        void onSuccess();

        void onFailed(String err);

        void onProgress(long cur, long max);
    }

    public static void download(String url, String savePath, DownloadListener listener) {
        threadDownload(url, savePath, listener);
    }

    public static void httpGet(String url, String resType, HttpCallback callback) {
        threadRequest(url, null, resType, callback);
    }

    public static void httpPost(String url, String postData, String resType, HttpCallback callback) {
        threadRequest(url, postData, resType, callback);
    }

    /**
     * A null postData selects GET; otherwise the method is POST and the data is sent as a UTF-8
     * form body. Returns the UTF-8 body for a 200 reply, or an errorTag-prefixed message for any
     * other status code or exception.
     */
    private static String request(String url, String postData) {
        String ret = "";
        HttpURLConnection urlConn = null;
        try {
            Log.d("XSDK", "requestGet url:" + url);
            urlConn = (HttpURLConnection) new URL(url).openConnection();

            urlConn.setConnectTimeout(20000);//Millis
            urlConn.setUseCaches(false);
            urlConn.setRequestMethod(postData == null ? "GET" : "POST");
            urlConn.setRequestProperty("Content-Type", postData == null ? "text/plain" : "application/x-www-form-urlencoded");
            urlConn.addRequestProperty("Connection", "Keep-Alive");
            urlConn.setDoOutput(postData != null);
            urlConn.connect();

            // The body is written before the response code is read, because asking for the
            // response finishes sending the request.
            if (postData != null) {
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(urlConn.getOutputStream(), "UTF-8"));
                bw.write(postData);
                bw.close();
            }

            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ret = streamToString(urlConn.getInputStream());
            } else {
                ret = errorTag + "ResponseCode:" + urlConn.getResponseCode();
            }
        } catch (Exception e) {
            ret = errorTag + e.toString();
        } finally {
            if (urlConn != null) urlConn.disconnect();
        }
        return ret;
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks, closes it and decodes the result as
     * UTF-8; a read error yields an errorTag-prefixed message instead.
     */
    private static String streamToString(InputStream inputStream) {
        String ret = "";
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();

            byte[] data = outStream.toByteArray();
            ret = new String(data, "utf-8");
        } catch (Exception e) {
            ret = errorTag + e.toString();
        }
        return ret;
    }

    public static void threadDownload(final String fromUrl, final String savePath, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection urlConn = (HttpURLConnection) new URL(fromUrl).openConnection();

                    urlConn.setConnectTimeout(20000);//Millis
                    urlConn.setReadTimeout(20000);
                    urlConn.setUseCaches(false);
                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Content-Type", "application/octet-stream");
                    urlConn.addRequestProperty("Connection", "Keep-Alive");
                    urlConn.connect();

                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        long curPos = 0;
                        // getContentLengthLong is used from API 24 (N) on, and older versions fall
                        // back to the int length. An unknown length (-1) or zero is raised to 1 so
                        // that max stays positive.
                        long max = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? urlConn.getContentLengthLong() : urlConn.getContentLength();
                        if (max <= 0) {
                            max = 1;
                        }
                        File saveFile = new File(savePath);
                        // savePath needs a directory part: for a bare file name getParentFile
                        // returns null, and the resulting exception is reported through onFailed.
                        if (!saveFile.getParentFile().exists()) {
                            saveFile.getParentFile().mkdirs();
                        }
                        FileOutputStream fileOutput = new FileOutputStream(saveFile);
                        InputStream inputStream = urlConn.getInputStream();

                        byte[] buffer = new byte[1024 * 4];
                        int offset;
                        while ((offset = inputStream.read(buffer)) != -1) {
                            curPos += offset;
                            // When the server sent no length or too small a length, max follows
                            // the bytes read. With max at 1, the first 4096-byte chunk sets max to
                            // 4096, so progress reads 4096 of 4096.
                            if (max < curPos) {
                                max = curPos;
                            }
                            listener.onProgress(curPos, max);
                            fileOutput.write(buffer, 0, offset);
                        }
                        inputStream.close();
                        fileOutput.flush();
                        fileOutput.close();
                        listener.onSuccess();
                    } else {
                        listener.onFailed("http response code:" + urlConn.getResponseCode());
                    }

                    urlConn.disconnect();
                } catch (Exception e) {
                    // Any exception ends here, including one thrown mid-stream after progress was
                    // already reported; the partly written file stays on disk.
                    listener.onFailed("http response exception:" + e.toString());
                }
            }
        }).start();
    }

    private static void threadRequest(final String url, final String postData, final String resType, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret = request(url, postData);
                if (ret.startsWith(errorTag)) {
                    callback.onError(ret.substring(errorTag.length()));
                } else {
                    // resType must be non-null, and "json" is the only value that parses the body.
                    // A body that is not valid JSON sends the JSONException text to onError.
                    if (resType.equals("json")) {
                        try {
                            JSONObject obj = new JSONObject(ret);
                            callback.onSuccJson(obj);
                        } catch (JSONException e) {
                            callback.onError(e.toString());
                        }
                    } else {
                        callback.onSuccText(ret);
                    }
                }
            }
        }).start();
    }
}
