/*
 * JSON lookups that tolerate nulls. A null object or a missing key gives null from getObject and
 * the supplied default from getString. A lookup that throws, such as asking getObject for a
 * non-object value, is handled the same way.
 */
package com.fy.utils;

import org.json.JSONObject;

public class Json {

    public static JSONObject getObject(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        try {
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getString(JSONObject json, String key, String value) {
        if (json == null) {
            return value;
        }
        try {
            if (json.has(key)) {
                return json.getString(key);
            }
        } catch (Exception e) {
        }
        return value;
    }
}
