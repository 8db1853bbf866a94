/*
 * Performs a blocking HTTP GET that streams the response body into a file and reports progress,
 * success or failure through a listener. Callbacks run on the calling thread, so callers run it
 * off the UI thread and post UI work themselves.
 */
package com.fy.utils.apkdownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    /**
     * A non-200 status reports onFailed with the code; any exception, such as a timeout or a write
     * error, reports onFailed with its text, including errors thrown mid-stream after some
     * progress. The return value is always null.
     */
    public static String download(String url, String savePath, DownloadListener downloadListener) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are 15 seconds each.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int resStatus = conn.getResponseCode();
            if (resStatus == HttpURLConnection.HTTP_OK) {
                //从返回的输入流中获取字节数
                int total = conn.getContentLength();
                // getContentLength returns -1 when the length is unknown, so it is clamped to 1 to
                // keep listeners that divide by total from dividing by zero.
                total = total <= 0 ? 1 : total;
                File file = new File(savePath);
                if(!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int recvSize = 0;
                int size = 0;
                while((size = inputStream.read(buffer)) != -1) {
                    recvSize += size;
                    // Total is raised when more bytes arrive than were announced, so
                    // recvSize/total never exceeds 1. With an unknown length, the first 4096-byte
                    // read makes total 4096 and reports 100%.
                    total = recvSize > total ? recvSize : total;
                    // Progress is reported before the chunk is written to the file.
                    downloadListener.onProgress(recvSize, total);
                    out.write(buffer, 0, size);
                }
                inputStream.close();
                out.flush();
                out.close();
                downloadListener.onSuccess();
            } else {
                downloadListener.onFailed("http response code:" + resStatus);
            }
            conn.disconnect();
        } catch (Exception e) {
            String error = "http response exception:" + e.toString();
            downloadListener.onFailed(error);
        }
        return null;
    }

    /**
     * onProgress may fire many times; onSuccess comes only after the whole body has been written,
     * flushed and closed.
     */
    public interface DownloadListener {
        void onFailed(String msg);
        void onProgress(int recvsize, int size);
        void onSuccess();
    }
}
