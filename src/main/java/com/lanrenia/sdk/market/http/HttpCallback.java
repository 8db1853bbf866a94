/*
 * Receives a request's outcome, either its result or its error, together with its URL.
 */
package com.lanrenia.sdk.market.http;

public interface HttpCallback {
    public void onSuccess(String url, Object result);

    public void onFailure(String url, Throwable error);
}
