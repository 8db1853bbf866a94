/*
 * Base of an HTTP client: subclasses implement GET, GET with params, raw POST bytes, form and JSON
 * POST, and use post to run result callbacks on the main thread through one Handler bound to the
 * main Looper.
 */
package com.lanrenia.sdk.market.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * The requests a client makes; results are handed back on the main looper through post.
 */
public abstract class BaseHttpClient {

    /**
     * Bound to the main Looper when the client is built, so post works from any thread, including
     * a network worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void get(String url, HttpCallback callback);

    public abstract void getWithParams(String url, Map<String, Object> params, HttpCallback callback);

    public abstract void postBytes(String url, byte[] postBody, String contentType, HttpCallback callback);

    public abstract void postForm(String url, Map<String, Object> params, HttpCallback callback);

    public abstract void postJson(String url, Map<String, Object> params, HttpCallback callback);

    /**
     * Only queues the runnable; it runs later on the main thread, never inline, even when called
     * from it.
     */
    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
