/*
 * Runs each request of one shared HttpClient on a newly started thread, so the caller returns at
 * once. Results come back only through the HttpCallback passed in. Each call starts its own
 * unpooled thread, and concurrent calls use the same client at the same time.
 */
package com.lanrenia.sdk.market.http;

import java.util.Map;

public class AsyncHttpHelper {


    public static final String TAG = "AsyncHttpHelper";
    /**
     * Created once when the class loads and used by all four request methods.
     */
    private final static HttpClient client = new HttpClient();

    /**
     * HTTP GET 请求
     */
    public static void get(final String url, final HttpCallback callback) {
        // The thread ends after the client has handed the outcome to deliverSuccess or
        // deliverFailure; nothing is returned to the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.get(url, callback);
            }
        }).start();
    }

    /**
     * 带参数的 HTTP GET 请求
     */
    public static void getWithParams(final String url, final Map<String, Object> params,
                                     final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.getWithParams(url, params, callback);
            }
        }).start();
    }

    public static void postForm(final String url, final Map<String, Object> params,
                                final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.postForm(url, params, callback);
            }
        }).start();
    }


    public static void postJson(final String url, final Map<String, Object> params,
                                final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.postJson(url, params, callback);
            }
        }).start();
    }


}
