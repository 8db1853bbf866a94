/*
 * Sends first-day events for new devices and accounts to one report URL, gated by flags that the
 * server sets. A startUpGame event asks whether this device counts, and the answer is kept in
 * memory and in shared preferences as "true" or "false". While that flag reads "false",
 * reportEvent drops every event. A loginSuccess event does the same for the account, but its flag
 * lives only in memory and is unset again in a new process. All events share the fields from
 * buildEventParams, are signed, and go out through sendFirstDayRequest.
 */
package com.lanrenia.sdk.market.core;

import android.content.Context;

import com.lanrenia.sdk.market.config.ApiUrls;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.http.AsyncHttpHelper;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.DeviceUtil;
import com.lanrenia.sdk.market.util.LogUtils;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CpsStartupReporter {
    /**
     * Preference key for the device flag; it holds "true" or "false", or nothing before the first
     * startUpGame reply.
     */
    public static final String deviceFlagKey="SP_IS_CPS_FIRST_DAY_NEW_ADD_DEVICE";
    public static final String startUpGameEvent = "startUpGame";
    public static final String initEvent = "init";
    public static final String initSuccessEvent = "initSuccess";
    public static final String loginEvent = "login";
    public static final String enterGameEvent = "enterGame";
    public static final String loginSuccessEvent = "loginSuccess";
    public static final String createRoleEvent = "createRole";

    public boolean enabled = false;     //初始不启用

    /**
     * volatile, so the double-checked locking in getInstance does not hand another thread a
     * reference before the constructor has finished.
     */
    private static volatile CpsStartupReporter instance = null;


    public static CpsStartupReporter getInstance() {
        if (instance == null) {
            synchronized (CpsStartupReporter.class) {
                if (instance == null) {
                    instance = new CpsStartupReporter();
                }
                return instance;
            }
        }
        return instance;
    }


    private CpsStartupReporter() {
    }

    /**
     * In-memory copies of the two flags; null means not known yet, and both gates block only on
     * the exact string "false".
     */
    private String cachedDeviceFlag;
    private String cachedUidFlag;

    private String readDeviceFlag(Context context) {
        // A null result is not cached, so the preference is read again on each call until a value
        // is stored.
        if (cachedDeviceFlag == null) {
            cachedDeviceFlag = SpUtil.getString(context, deviceFlagKey, null);
        }
        return cachedDeviceFlag;
    }
    private String readUidFlag() {
        return cachedUidFlag;
    }

    /**
     * 首日新增设备事件
     * @param gameRoleInfo
     * @param eventType
     */
    public void reportEvent(final Context context, final GameRoleInfo gameRoleInfo, final String eventType) {
        // Only a stored "false" blocks events; while the startUpGame reply is still pending the
        // flag is null, and events are sent.
        if (readDeviceFlag(context) != null && readDeviceFlag(context).equals("false")) {
            return;
        }
        // startUpGame itself passes through the check above, so once the device is marked "false"
        // the server is not asked again.
        if (eventType.equals(startUpGameEvent)) {
            sendEvent(context, eventType, new HttpCallback() {
                @Override
                public void onSuccess(String url, Object response) {
                    try {
                        JSONObject jo = new JSONObject(response.toString());
                        // The device counts only when code is 1 and data.deviceFlag is 1. Any
                        // other reply, a parse error or a network failure marks it "false" in
                        // preferences from then on.
                        if (jo.getInt("code") == 1 && jo.getJSONObject("data").getInt("deviceFlag")==1) {
                            cachedDeviceFlag = "true";
                            SpUtil.putString(context, deviceFlagKey, "true");
                        } else {
                            cachedDeviceFlag = "false";
                            SpUtil.putString(context, deviceFlagKey, "false");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cachedDeviceFlag = "false";
                        SpUtil.putString(context, deviceFlagKey, "false");
                    }
                }

                @Override
                public void onFailure(String url, Throwable throwable) {
                    cachedDeviceFlag = "false";
                    SpUtil.putString(context, deviceFlagKey, "false");
                }
            });
        } else {
            // Without role info only the base fields are sent; with it, the role and server fields
            // are added and signed too.
            if (gameRoleInfo == null) {
                sendEvent(context, eventType, null);
            } else {
                sendRoleEvent(context, eventType, gameRoleInfo.getGameRoleName(), gameRoleInfo.getGameRoleID(), gameRoleInfo.getServerName(), gameRoleInfo.getServerID());
            }
        }
    }

    public void reportSimpleEvent(final Context context, final String eventType) {
        reportEvent(context,null, eventType);
    }

    /**
     * CPS首日新增登录事件
     * @param gameRoleInfo
     * @param eventType
     */
    public void reportLoginEvent(final Context context, final GameRoleInfo gameRoleInfo, final String eventType) {
        // loginSuccess is sent without checking either flag, and the reply sets the account flag.
        if (eventType.equals(loginSuccessEvent)) {
            sendEvent(context, eventType, new HttpCallback() {
                @Override
                public void onSuccess(String url, Object response) {
                    try {
                        JSONObject jo = new JSONObject(response.toString());
                        if (jo.getInt("code") == 1 && jo.getJSONObject("data").getInt("uidFlag")==1) {
                            cachedUidFlag = "true";
                        } else {
                            cachedUidFlag = "false";
                        }
                    } catch (Exception e) {
                        // A reply that does not parse leaves cachedUidFlag as it was, whereas the
                        // device flag becomes "false" in the same case.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, Throwable throwable) {
                    cachedUidFlag = "false";
                }
            });
        } else {
            // Other login events are dropped only when the account flag is "false"; they do not
            // check the device flag.
            if (readUidFlag() != null && readUidFlag().equals("false")) {
                return;
            }
            if (gameRoleInfo == null) {
                sendEvent(context, eventType, null);
            } else {
                sendRoleEvent(context, eventType,gameRoleInfo.getGameRoleName(),gameRoleInfo.getGameRoleID(),gameRoleInfo.getServerName(),gameRoleInfo.getServerID());
            }
        }
    }

    public void reportSimpleLoginEvent(final Context context, final String eventType) {
        reportLoginEvent(context,null, eventType);
    }

    private void sendEvent(final Context context, String eventType, final HttpCallback callback) {
        Map<String, Object> params = buildEventParams(context, eventType);
        // Only the five base fields from buildEventParams are signed here.
        params.put("sign", CommonUtil.sign(params));
        sendFirstDayRequest(params, callback);
    }

    private Map<String, Object> buildEventParams(Context context, String eventType) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventType", eventType);
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("channel", MarketFacade.getChannel());
        params.put("device", DeviceUtil.getUniqueId(context));
        // Seconds since the epoch, as a string.
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        return params;
    }

    /**
     * @param eventType
     * @param roleName   角色名称
     * @param roleId     角色id
     * @param serverName 区服名称
     * @param serverId   区服id
     */
    private void sendRoleEvent(final Context context, String eventType, String roleName, String roleId, String serverName, String serverId) {
        Map<String, Object> params = buildEventParams(context, eventType);
        params.put("role_name", roleName);
        params.put("role_id", roleId);
        params.put("server_name", serverName);
        params.put("server_id", serverId);
        // Signed after the role and server fields are added, so the signature covers them as well.
        params.put("sign", CommonUtil.sign(params));
        sendFirstDayRequest(params, null);
    }


    /**
     * Logs every reply and failure, then forwards it to callback when one is given; role events
     * pass null and are only logged.
     */
    private void sendFirstDayRequest(final Map<String, Object> params, final HttpCallback callback) {
        AsyncHttpHelper.getWithParams(ApiUrls.reportEventUrl, params, new HttpCallback() {

            @Override
            public void onSuccess(String url, Object response) {
                LogUtils.logInfo(response.toString());
                if (callback != null) {
                    callback.onSuccess(url, response);
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                LogUtils.logError("CPS first day new add onFailure " + url + " " + throwable);
                if (callback != null) {
                    callback.onFailure(url, throwable);
                }
            }
        });
    }

}
