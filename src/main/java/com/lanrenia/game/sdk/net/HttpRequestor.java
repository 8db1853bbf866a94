/*
 * Performs blocking HTTP calls with HttpURLConnection: a GET and a form-encoded POST that return
 * the body as a string, plus an image download decoded into a Bitmap. GET and POST open their
 * connection through openConnection, which applies the proxy and timeout settings held in this
 * object's fields. Those fields must therefore be set before a request starts. The image download
 * opens its connection directly and ignores those settings. HttpUtil calls these methods from
 * inside ThreadTool tasks.
 */
package com.lanrenia.game.sdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestor {
    private static final String TAG = "HTTPLOG";
    /**
     * Charset is only sent as the Accept-Charset header. The readers and writers below are built
     * without a charset, so they use the platform default.
     */
    private String charset = "utf-8";
    /**
     * A null timeout leaves the connection's own default in place, and a null proxy host or port
     * means no proxy.
     */
    private Integer connectTimeout = null;
    private Integer socketTimeout = null;
    private String proxyHost = null;
    private Integer proxyPort = null;

    /**
     * Throws for any status of 300 or above. On success the lines are joined without their line
     * breaks, so a multi-line body comes back as a single line.
     */
    public String doGet(String url) throws Exception {
        URL localURL = new URL(url);
        StringBuffer response = new StringBuffer();
        Log.i(TAG, "-> GET url = " + url);
        HttpURLConnection conn = (HttpURLConnection) this.openConnection(localURL);
        if (conn == null) {
            throw new Exception("HTTP Request is not success, HttpURLConnection is null");
        }
        conn.setRequestProperty("Accept-Charset", charset);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        InputStream inStream = null;
        InputStreamReader in = null;
        BufferedReader reader = null;
        if (conn.getResponseCode() < 300) {
            try {
                inStream = conn.getInputStream();
                in = new InputStreamReader(inStream);
                reader = new BufferedReader(in);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
                if (inStream != null) {
                    inStream.close();
                }

            }

        } else {
            Log.e(TAG, "<- GET  url = " + url + " --- Request is not success, Response code is " + conn.getResponseCode());
            throw new Exception("HTTP Request is not success, Response code is " + conn.getResponseCode());
        }
        Log.i(TAG, "<- GET url = " + url + "\n" + response.toString());
        return response.toString();
    }

    /**
     * Builds the body as key=value pairs joined by & in the map's iteration order, with no
     * encoding. A null value becomes an empty string, so {a=1, b=null} gives "a=1&b=". Values must
     * be Strings or null, because the cast fails for other types before any connection is opened.
     */
    public String doPost(String url, Map parametersMap) throws Exception {
        StringBuffer body = new StringBuffer();
        if (parametersMap != null) {
            Iterator<String> key = parametersMap.keySet().iterator();
            while (key.hasNext()) {
                String keyStr = key.next();

                String keyValue = parametersMap.get(keyStr) != null ? (String) parametersMap.get(keyStr) : "";
                body.append(keyStr).append("=").append(keyValue);
                // The separator is added only when another key follows, so the body never ends
                // with &.
                if (key.hasNext()) {
                    body.append("&");
                }
            }
        }
        Log.i(TAG, "-> POST url = " + url + " -->parameter : " + body.toString());

        HttpURLConnection conn = (HttpURLConnection) this.openConnection(new URL(url));
        if (conn == null) {
            throw new Exception("HTTP Request is not success, HttpURLConnection is null");
        }
        // Output must be enabled before getOutputStream can be used to send the form body.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Accept-Charset", charset);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        StringBuilder response = new StringBuilder();
        OutputStream output = null;
        OutputStreamWriter outWr = null;
        InputStream is = null;
        InputStreamReader in = null;
        BufferedReader reader = null;
        try {
            output = conn.getOutputStream();
            outWr = new OutputStreamWriter(output);
            outWr.write(body.toString());
            outWr.flush();
            // The status is read only after the body has been written and flushed.
            if (conn.getResponseCode() < 300) {
                is = conn.getInputStream();
                in = new InputStreamReader(is);
                reader = new BufferedReader(in);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } else {
                Log.e(TAG, "<- POST url = " + url + "--Request is not success, Response code is " + conn.getResponseCode());
                throw new Exception("HTTP Request is not success, Response code is " + conn.getResponseCode());
            }
        } catch (Exception ex) {
            Log.i(TAG, "<- POST url = " + url + "  --err" + ex.getMessage());
            throw new Exception("HTTP Output Error  " + ex.getMessage());
        } finally {
            if (outWr != null) {
                outWr.close();
            }
            if (output != null) {
                output.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (in != null) {
                in.close();
            }
            if (is != null) {
                is.close();
            }
        }
        Log.i(TAG, "POST  url = " + url + "\n" + response.toString());
        return response.toString();
    }

    public String getCharset() {
        return charset;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Returns null instead of throwing on a malformed URL or an I/O failure. It also returns null
     * when BitmapFactory cannot decode the bytes. It uses imageUrl.openConnection directly, so the
     * proxy and timeout settings do not apply.
     */
    public Bitmap getImageBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Log.i(TAG, "getImageBitmap  url = " + url);
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    public Integer getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * The proxy is used only when both host and port are set. A host with a null port connects
     * directly.
     */
    private URLConnection openConnection(URL localURL) throws IOException {
        URLConnection connection;
        if (proxyHost != null && proxyPort != null) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort.intValue()));
            connection = localURL.openConnection(proxy);
        } else {
            connection = localURL.openConnection();
        }
        renderRequest(connection);
        return connection;
    }

    /**
     * Applies only the timeouts that are set: connectTimeout becomes the connect timeout and
     * socketTimeout becomes the read timeout, both in milliseconds.
     */
    private void renderRequest(URLConnection connection) {
        if (connectTimeout != null) {
            connection.setConnectTimeout(connectTimeout.intValue());
        }
        if (socketTimeout != null) {
            connection.setReadTimeout(socketTimeout.intValue());
        }
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }


    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }


    public void setProxyPort(Integer proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setSocketTimeout(Integer socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
