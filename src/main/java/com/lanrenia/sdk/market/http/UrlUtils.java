/*
 * Converts between request parameters and text. Maps become query strings, "?"-prefixed suffixes
 * or JSON; alternating strings become a query; and a URL's query is split back into a map. Only
 * encode and decode apply percent-encoding. The other builders insert keys and values as their
 * toString forms.
 */
package com.lanrenia.sdk.market.http;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrlUtils {

	/**
	 * Turns "+" into a space and %XX escapes into UTF-8 bytes. A malformed escape such as "%zz"
	 * throws IllegalArgumentException out of the method.
	 */
	public static String decode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Keys and values are not URL-encoded; for example {a=1, b=x y} gives "a=1&b=x y". The order
	 * follows the map's iteration. Null or empty params return "".
	 */
	public static String toQueryString(Map<String, Object> params) {
		if (params == null || params.size() <= 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String key : params.keySet()) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(String.format("%s=%s", key, params.get(key)));
			i++;
		}
		return sb.toString();
	}

	/**
	 * Takes alternating keys and values, for example ("a","1","b","2") gives "a=1&b=2". A zero or
	 * odd count throws ClassCastException. Even indexes are appended bare, odd ones after "=", and
	 * "&" follows every value except the last.
	 */
	public static String buildQuery(String... params) {
		if (params == null || params.length <= 0 || params.length % 2 != 0) {
			throw new ClassCastException("params not complete");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(params[0]);
		for (int i = 1; i < params.length; i++) {
			if ((i + 1) % 2 == 0 && i != params.length - 1) {
				sb.append("=");
				sb.append(params[i]);
				sb.append("&");
			} else if (i == params.length - 1) {
				sb.append("=");
				sb.append(params[i]);
			} else {
				sb.append(params[i]);
			}
		}
		return sb.toString();
	}

	public static String encode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String toJson(Map<String, Object> params) {
		return new JSONObject(params).toString();
	}

	public static String fileName(String url) {
		String[] parts = url.split("/");
		return parts[parts.length - 1].split("\\?")[0];
	}

	/**
	 * Unlike toQueryString, it prefixes "?" and returns null instead of "" for null or empty
	 * params; {a=1} gives "?a=1".
	 */
	public static String toQueryUrl(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null || params.size() <= 0) {
			return null;
		}
		int i = 0;
		for (String key : params.keySet()) {
			if (i == 0) {
				sb.append("?");
				sb.append(key);
			} else {
				sb.append("&");
				sb.append(key);
			}
			sb.append("=");
			sb.append(params.get(key));
			i++;
		}
		return sb.toString();
	}

	public static Map<String, String> parseQuery(String url) {
		// A null or empty URL, or one without "?", has no query to parse.
		if (TextUtils.isEmpty(url) || !url.contains("?")) {
			throw new ClassCastException("url not complete");
		}
		Map<String, String> params = null;
		try {
			params = new HashMap<String, String>();
			// The query is everything after the first "?". For example, "h/p?a=1&b=" gives {a=1,
			// b=""}, "a=b=c" keeps only "b" as the value, and a URL ending in "?" gives {""=""}.
			String query = url.substring(url.indexOf("?") + 1, url.length());
			String[] kvs = query.split("&");
			if (kvs != null && kvs.length > 0) {
				for (String kv : kvs) {
					String[] tmp = kv.split("=");
					// A pair with no value, such as "a=" or "a", gets an empty one. Values are not
					// decoded.
					params.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
