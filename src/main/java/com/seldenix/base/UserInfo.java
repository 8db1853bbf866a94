package com.seldenix.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable user record holding id, raw id, token and raw data, with version fixed at "1.1".
 * toJSONObject serialises it to JSON.
 */
public class UserInfo {
    private String version = "1.1";
    private String userId = "";
    private String userRawId = "";
    private String token = "";
    private String rawData = "";

    public String getRawData() {
        return rawData;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRawId() {
        // An empty raw id falls back to userId, and toJSONObject uses this fallback too.
        return userRawId.isEmpty() ? userId : userRawId;
    }

    public String getVersion() {
        return version;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRawId(String userRawId) {
        this.userRawId = userRawId;
    }

    /**
     * Keys are version, userid, userrawid, token and rawData. A JSONException is printed, and the
     * object built so far is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("version", version);
            result.put("userid", userId);
            result.put("userrawid", getUserRawId());
            result.put("token", token);
            result.put("rawData", rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String toJSONString() {
        return this.toJSONObject().toString();
    }
}
