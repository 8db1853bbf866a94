/*
 * Turns a parameter map into a query string or JSON text. Both query builders return null for a
 * null or empty map, follow the map's key order, and do not URL-encode keys or values.
 */
package com.lanrenia.sdk.market.config2;

import java.util.Map;

import org.json.JSONObject;

public class ParamUtils {
    public static String buildQuery(Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    sb.append("&");
                }
                // A null value is written as the text null, so a map iterating a=1 then b=null
                // gives a=1&b=null.
                sb.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            return sb.toString();
        }
        return null;
    }


    public static String toJsonString(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }

    public static String buildUrlQuery(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {
            int i = 0;
            for (String key : params.keySet()) {
                // Joins pairs the same way as buildQuery but with a leading question mark, so a
                // map holding a=1 gives ?a=1.
                if (i == 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(params.get(key));
                i++;
            }
            return sb.toString();
        }
        return null;
    }
}
