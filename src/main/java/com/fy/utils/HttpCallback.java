/*
 * Receives the result of an HttpUtil request, called on its background thread.
 */
package com.fy.utils;

import org.json.JSONObject;

public interface HttpCallback {
    void onSuccJson(JSONObject json);
    void onSuccText(String text);
    void onError(String ex);
}
