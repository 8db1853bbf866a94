/*
 * Performs blocking HTTP requests over HttpURLConnection and reports each outcome to an
 * HttpCallback. The GET and POST paths each funnel into one worker: getWithParams builds a URL and
 * calls get, while postForm and postJson encode a map and pass it to postBytes with a content
 * type. get, postBytes and uploadFile report through deliverSuccess or deliverFailure. Those two
 * wrap the callback in a Runnable given to the inherited post method. downloadFile instead calls
 * the callback directly on the thread that called it. Any status other than 200 becomes a
 * NetworkErrorException reported as a failure, and response bodies are read whole into a String.
 */
package com.lanrenia.sdk.market.http;

import android.accounts.NetworkErrorException;

import com.lanrenia.sdk.market.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpClient extends BaseHttpClient {

    /**
     * Copies the stream into memory in 1 KB chunks until read returns -1, then closes it. It
     * decodes the bytes with the platform default charset through
     * ByteArrayOutputStream.toString(). An empty body gives "". An IOException propagates to the
     * caller's catch.
     */
    private String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);

        }
        in.close();
        String result = out.toString();
        out.close();
        return result;
    }

    /**
     * 下载文件
     */
    public static void downloadFile(String url, String destFileDir, HttpCallback callback) {
        // Static, so it uses no instance state. It sends a POST with a JSON content type and no
        // body. On status 200 it streams the response into the file at destFileDir, replacing any
        // existing contents, and passes that File to onSuccess.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Fixed 5-second timeouts here, rather than the HttpConfig values used by get and
            // postBytes.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int resultCode = conn.getResponseCode();
            if (resultCode == 200) {
                File file = new File(destFileDir);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = -1;
                InputStream inputStream = conn.getInputStream();
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                callback.onSuccess(url, file);
            } else {
                LogUtils.logError("download failure");
                // Any other status, such as 404, becomes a NetworkErrorException whose message
                // names the URL and the code.
                callback.onFailure(url, new NetworkErrorException(url + " response status is " + resultCode));
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            callback.onFailure(url, e);
        }
    }

    /**
     * =========================================================================================
     * ======================= GET =====================
     * =========================================================================================
     */
    @Override
    public void get(final String url, final HttpCallback callback) {
        // getResponseCode below sends the request and blocks until the status line arrives, within
        // the HttpConfig timeouts.
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(HttpConfig.CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpConfig.READ_TIMEOUT);
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; a 201 or 204 throws here, reaches the catch and ends in
            // onFailure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.logError("error, responseCode:" + responseCode);
                throw new NetworkErrorException(conn.getURL()
                        + " response status is " + responseCode);
            }

            in = conn.getInputStream();
            String response = readStream(in);
            LogUtils.logDebug("responseCode:" + responseCode + ", response:" + response);
            // The body goes out as a String, and the callback receives it typed as Object.
            this.deliverSuccess(url, response, callback);
        } catch (Exception e) {
            LogUtils.logError("exception:" + e.getMessage());
            e.printStackTrace();
            this.deliverFailure(url, e, callback);
        } finally {
            // Runs on both the success path and the failure path; on success, readStream has
            // already closed the input stream.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Logs the result and calls onSuccess inside a Runnable handed to post, so when and where the
     * callback runs depends on that inherited method.
     */
    public void deliverSuccess(final String url, final Object result, final HttpCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logDebug("request end \n" + url + "\n" + result.toString());
                callback.onSuccess(url, result);
            }
        });
    }

    /**
     * 上传文件
     */
    public void uploadFile(String requestURL, String sourceFileUri, HashMap params, HttpCallback callback) {
        // Sends each param as a form part, then the file part, whose field name and filename are
        // both the file name. The boundary is a fixed "*****".
        try {
            // For example, params {a=1} with file x.png send "--*****\r\nContent-Disposition:
            // form-data; name=\"a\"\r\n\r\n1\r\n--*****\r\nContent-Disposition: form-data;
            // name=\"x.png\"; filename=\"x.png\"\r\nContent-Type:
            // application/octet-stream\r\n\r\n", followed by the file bytes, "\r\n" and
            // "--*****--\r\n".
            File fileSource = new File(sourceFileUri);
            URL url = new URL(requestURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //允许输入和输出
            conn.setDoOutput(true);
            conn.setDoInput(true);
            //不允许使用缓存
            conn.setUseCaches(false);
            //连接超时时间
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            //设定请求为POST
            conn.setRequestMethod("POST");

            conn.setRequestProperty("httpURLConnection", "Keep-Alive");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=*****");

            String fileName = fileSource.getName();//使用源文件的文件名
            String fieldName = fileName;//默认这两个参数是相同的
            // getOutputStream opens the connection, so all request properties must already be set
            // by this point.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            //第一部分
            dos.writeBytes("--"+"*****"+"\r\n");
            StringBuilder sb = new StringBuilder();
            // params is a raw HashMap, so each key and value is formatted through toString. An
            // empty map writes no form parts, leaving only the file part after the first boundary.
            for (Object key : params.keySet()) {
                sb.append(String.format("Content-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n--*****\r\n", key, params.get(key)));
            }
            sb.append("Content-Disposition: form-data; name=\""+fieldName+"\"; filename=\""+fieldName+"\"\r\n");
            sb.append("Content-Type: application/octet-stream\r\n");
            sb.append("\r\n");
            dos.writeBytes(sb.toString());

            // A missing source file throws here, after the boundary and params have been written,
            // and the catch reports it as a failure.
            FileInputStream fileInputStream = new FileInputStream(fileSource);
            byte[] buffer = new byte[1024];
            DataInputStream in = new DataInputStream(fileInputStream);
            int length = -1;
            while ((length = in.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }
            // This CRLF ends the file bytes; the closing boundary that follows carries a trailing
            // "--" to mark the last part.
            dos.writeBytes("\r\n");
            dos.flush();

            //写出结尾实体
            dos.writeBytes("--"+"*****"+"--\r\n");
            dos.flush();
            dos.close();

            fileInputStream.close();
            // The status is read only after the whole body has been written and the stream closed.
            int resultCode = conn.getResponseCode();
            if (resultCode == 200) {
                InputStream inputStream = conn.getInputStream();
                String result = this.readStream(inputStream);
                LogUtils.logDebug("upload success, result: " + result);
                this.deliverSuccess(requestURL, result, callback);
            } else {
                LogUtils.logError("upload failure");
                this.deliverFailure(requestURL, new NetworkErrorException(requestURL + " response status is " + resultCode), callback);
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            this.deliverFailure(requestURL, e, callback);
        }
    }

    /**
     * Mirrors deliverSuccess for errors: the error message is logged and onFailure is called
     * inside the Runnable handed to post.
     */
    public void deliverFailure(final String url, final Throwable error,
                               final HttpCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("request end : \n" + error.getMessage());
                callback.onFailure(url, error);
            }
        });
    }

    @Override
    public void getWithParams(String url, Map<String, Object> params, HttpCallback callback) {
        // With null or empty params, toQueryString returns "", so the URL ends in "?".
        String realUrl = url + "?" + UrlUtils.toQueryString(params);
        LogUtils.logDebug("request begin \n" + realUrl);
        this.get(realUrl, callback);
    }

    /**
     * Sends postBody as the entire request body with an explicit Content-Length, for example 3 for
     * "a=1". A null postBody throws at .length inside the try and is reported as a failure.
     */
    @Override
    public void postBytes(String url, byte[] postBody, String contentType, HttpCallback callback) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpConfig.CONNECT_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setReadTimeout(HttpConfig.READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Char-Set", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(postBody.length));
            // Opens the connection; the Content-Type, Char-Set and Content-Length headers above
            // must be set before this.
            OutputStream os = conn.getOutputStream();
            os.write(postBody);
            os.flush();
            os.close();

            // Blocks until the server answers after the body is sent; any status but 200 goes to
            // the catch.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new NetworkErrorException(conn.getURL()
                        + " response status is " + responseCode);
            }
            is = conn.getInputStream();
            String response = readStream(is);
            this.deliverSuccess(url, response, callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.deliverFailure(url, e, callback);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /**
     * For example, {a=1, b=2} becomes the body "a=1&b=2" in map order, and null or empty params
     * send an empty body. getBytes() encodes it with the platform default charset.
     */
    @Override
    public void postForm(String url, Map<String, Object> params, HttpCallback callback) {
        String postBody = UrlUtils.toQueryString(params);
        LogUtils.logDebug("request begin \n" + postBody);
        this.postBytes(url, postBody.getBytes(),
                "application/x-www-form-urlencoded", callback);
    }

    /**
     * JSONObject converts the map, so {a=1} becomes {"a":1}, and nested maps and collections
     * become JSON objects and arrays.
     */
    @Override
    public void postJson(String url, Map<String, Object> params, HttpCallback callback) {
        String postBody = UrlUtils.toJson(params);
        LogUtils.logDebug("request begin \n" + postBody);
        this.postBytes(url, postBody.getBytes(), "application/json", callback);
    }

}
