/*
 * Reports install, login, role and payment events as signed GET requests through the single
 * instance from getInstance. Every report method builds a parameter map, signs the fields placed
 * before "sign", and sends it via postEvent. It then calls resendPendingEvents. When a send fails,
 * postEvent saves the query string in shared preferences under its URL, and resendPendingEvents
 * retries each saved string and deletes it once the reply parses. Payments have a second store:
 * savePendingPay writes one JSON record under payPatchingFlagKey, resendPendingPay sends it later,
 * and reportPay discards it.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanrenia.sdk.market.config.ApiUrls;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.config2.MarketManager;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.http.AsyncHttpHelper;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.http.UrlUtils;
import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.DeviceUtil;
import com.lanrenia.sdk.market.util.LogUtils;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CpsReporter {
    /**
     * Preference flag that is absent, and so reads as true, until the first reportInstall sets it
     * false; every later call then skips the install report.
     */
    private static final String installFlagKey = "SP_CPS_INSTALL";
    /**
     * Preference key holding one JSON payment record written by savePendingPay; only one record is
     * kept, so a new save replaces the previous one.
     */
    public static final String payPatchingFlagKey = "SP_CPS_PAY_PATCHING";

    /**
     * The JVM creates the instance when getInstance first touches this holder class, so creation
     * is lazy and needs no locking.
     */
    private static final class SingletonHolder {
        static final CpsReporter instance = new CpsReporter();
    }

    private CpsReporter() {

    }


    public static CpsReporter getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 发送安装事件
     */
    public void reportInstall(final Activity activity) {
        // The default true means a missing flag counts as not yet reported.
        if (!SpUtil.getBoolean(activity, installFlagKey, true)) {
            return;
        }
        //先标识下,避免多次上报
        SpUtil.putBoolean(activity, installFlagKey, false);

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("device", DeviceUtil.getUniqueId(activity));
        params.put("channel", MarketFacade.getChannel());
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("os", "android");
        // imei, mac and androidid are sent empty, but they still go into the signature because
        // they are added before sign.
        params.put("imei", "");
        params.put("mac", "");
        params.put("androidid", "");
        // The signature is computed from the map as it stands here; sdkVersion and the fields
        // after it are added afterwards, so it does not cover them.
        params.put("sign", CommonUtil.sign(params));
        params.put("sdkVersion", MarketFacade.VERSION_NAME);
        params.put("loginType", "");
        params.put("markType", "");
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        // The flag is already false, so a failed install is retried only through the URL-keyed
        // entry that postEvent stores. The resend that follows runs while this request is still in
        // flight, so a failure of this request is retried on a later report, not now.
        postEvent(activity, ApiUrls.installUrl, params);
        //补发
        resendPendingEvents(activity);
    }


    /**
     * 发送角色事件
     *
     * @param roleInfo 角色信息数据
     */
    public void reportRoleEvent(final Activity activity, final GameRoleInfo roleInfo) {
        // Upgrade events are thinned out: levels 1 to 5, every multiple of 5, and levels 200 and
        // above are reported, and all others are dropped. For example, level 7 returns here, while
        // levels 3, 10 and 200 go on.
        if (roleInfo.getType() == GameRoleInfo.UPGRADE && roleInfo.getGameRoleLevel() > 5 && roleInfo.getGameRoleLevel() % 5 != 0 &&
                roleInfo.getGameRoleLevel() < 200) {
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", roleInfo.getUserId());
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("channel", MarketFacade.getChannel());
        params.put("serverId", roleInfo.getServerID());
        params.put("serverName", roleInfo.getServerName());
        params.put("roleId", roleInfo.getGameRoleID());
        params.put("roleName", roleInfo.getGameRoleName());
        // When getnGameRolePower() returns 1, the value of getGameRolePower() is sent instead; any
        // other value is sent as it is.
        params.put("rolePower", roleInfo.getnGameRolePower() == 1 ? roleInfo.getGameRolePower() : roleInfo.getnGameRolePower());
        params.put("roleLevel", roleInfo.getGameRoleLevel());
        params.put("roleCreateTime", roleInfo.getGameRoleCTime());
        params.put("allPayNum", roleInfo.getTotalPayAmount());
        params.put("allPayCount", roleInfo.getTotalPayTimes());
        params.put("lastLoginTime", roleInfo.getLastLoginTime());
        params.put("lastPayTime", roleInfo.getLastPayTime());
        params.put("firstPayTime", roleInfo.getFirstPayTime());
        // Unlike the other reports, time goes in as a long count of seconds rather than a string.
        params.put("time", System.currentTimeMillis() / 1000);
        // An unknown type leaves roleType out of the map, and the event is still sent.
        switch (roleInfo.getType()) {
            case GameRoleInfo.CREATE:
                params.put("roleType", "create");
                break;
            case GameRoleInfo.UPGRADE:
                params.put("roleType", "upgrade");
                break;
            case GameRoleInfo.ENTER_GAME:
                params.put("roleType", "enterGame");
                break;
            case GameRoleInfo.EXIT_GAME:
                params.put("roleType", "exitGame");
                break;
            default:
                break;
        }
        // roleType is placed before this, so it is signed; phoneType and second_channel are added
        // afterwards and are not.
        params.put("sign", CommonUtil.sign(params));
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        params.put("second_channel", MarketManager.getInstance().getChannel());
        postEvent(activity, ApiUrls.roleInfoUrl, params);
        resendPendingEvents(activity);
    }


    /**
     * 执行CPS上报事件
     *
     * @param context   上下文
     * @param eventUrl  地址
     * @param eventData 角色/支付/登录相关信息
     */
    private void postEvent(final Context context, final String eventUrl, final Map<String, Object> eventData) {
        // eventData is sent as request parameters, and the reply arrives in one of the two
        // callbacks below.
        AsyncHttpHelper.getWithParams(eventUrl, eventData, new HttpCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                try {
                    // A reply without an int code and string msg and data throws JSONException
                    // here and is only logged; no retry is stored in that case.
                    JSONObject jo = new JSONObject(response.toString());
                    LogUtils.logInfo(url + " " + jo.getInt("code") + " " + jo.getString("msg") + " " + jo.getString("data"));
                } catch (JSONException e) {
                    LogUtils.logWarn("CPS " + url + " " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                LogUtils.logError("CPS onFailure " + url + " " + throwable);
                // 保存参数，以便之后补发
                SpUtil.putString(context, eventUrl, UrlUtils.toQueryUrl(eventData));
            }
        });
    }


    /**
     * 补发之前上报失败的事件
     */
    private void resendPendingEvents(final Activity activity) {
        // Collects the saved query string for each of the four report URLs; an absent entry reads
        // as empty and is skipped below.
        final Map<String, String> pendingEvents = new HashMap<String, String>();
        pendingEvents.put(ApiUrls.installUrl, SpUtil.getString(activity, ApiUrls.installUrl, ""));
        pendingEvents.put(ApiUrls.loginUrl, SpUtil.getString(activity, ApiUrls.loginUrl, ""));
        pendingEvents.put(ApiUrls.payLogUrl, SpUtil.getString(activity, ApiUrls.payLogUrl, ""));
        pendingEvents.put(ApiUrls.roleInfoUrl, SpUtil.getString(activity, ApiUrls.roleInfoUrl, ""));
        for (Map.Entry<String, String> entry : pendingEvents.entrySet()) {
            final String key = entry.getKey();
            String params = entry.getValue();
            if (TextUtils.isEmpty(params)) {
                continue;
            }
            // The request URL is the stored key followed directly by the stored query string.
            AsyncHttpHelper.get(key + params, new HttpCallback() {
                @Override
                public void onSuccess(String url, Object response) {
                    try {
                        JSONObject jo = new JSONObject(response.toString());
                        int code = jo.getInt("code");
                        String msg = jo.getString("msg");
                        String data = jo.getString("data");
                        // The saved entry is deleted only after code, msg and data all parse; a
                        // parse error or a network failure leaves it for the next call.
                        SpUtil.removeKeys(activity, new String[]{key});
                        LogUtils.logInfo(url + " " + code + " " + msg + " " + data);
                    } catch (JSONException e) {
                        LogUtils.logWarn("CPS " + url + " " + e);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, Throwable throwable) {
                    LogUtils.logError("CPS onFailure " + url + " " + throwable);
                }
            });
        }
    }


    /**
     * 补发支付
     */
    public void resendPendingPay(final Activity activity) {
        // Reads the record saved by savePendingPay; nothing happens when none is stored.
        String pendingPay = SpUtil.getString(activity, payPatchingFlagKey, "");
        if (TextUtils.isEmpty(pendingPay)) {
            return;
        }
        // Removing the record before the send means a second call made while this request runs
        // finds nothing to send.
        SpUtil.removeKeys(activity, new String[]{payPatchingFlagKey});

        Map<String, Object> eventData = CommonUtil.parseJsonToMap(pendingPay);
        Map<String, Object> params = new HashMap<String, Object>();
        // A saved record missing any of these keys throws NullPointerException. By this point the
        // record is already removed; a send that fails puts it back.
        params.put("uid", Objects.requireNonNull(eventData.get("uid")));
        params.put("username", Objects.requireNonNull(eventData.get("username")));
        params.put("gid", Objects.requireNonNull(eventData.get("gid")));
        params.put("orderid", Objects.requireNonNull(eventData.get("orderid")));
        params.put("paymoney", Objects.requireNonNull(eventData.get("paymoney")));
        params.put("channel", Objects.requireNonNull(eventData.get("channel")));
        params.put("device", Objects.requireNonNull(eventData.get("device")));
        // A fresh time is taken, so the signature is recomputed over the seven copied fields plus
        // this time instead of reusing the one in the record.
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        // sign and time overwrite their old values in eventData. The request therefore carries the
        // other saved fields, such as phoneType, together with the new signature and time.
        eventData.put("sign", CommonUtil.sign(params));
        eventData.put("time", Objects.requireNonNull(params.get("time")));

        AsyncHttpHelper.get(ApiUrls.payLogUrl + UrlUtils.toQueryUrl(eventData), new HttpCallback() {
            @Override
            public void onSuccess(String url, Object response) {

            }

            @Override
            public void onFailure(String url, Throwable throwable) {
                // pendingPay is the original JSON string, so a retry starts again from the saved
                // record with its old time.
                SpUtil.putString(activity, payPatchingFlagKey, pendingPay);
            }
        });
    }


    /**
     * 保存待补发的支付记录
     *
     * @param activity             上下文
     * @param gameRoleInfo         角色信息
     * @param orderInfo            订单信息
     * @param cpOrderId            订单号
     */
    public void savePendingPay(final Activity activity, final GameRoleInfo gameRoleInfo, final OrderInfo orderInfo, final String cpOrderId) {
        // Builds the same fields in the same order as reportPay, including which ones are signed,
        // but stores them as JSON instead of sending them. resendPendingPay later reads uid,
        // username, gid, orderid, paymoney, channel and device back from this record.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", gameRoleInfo.getUserId());
        params.put("username", gameRoleInfo.getUsername());
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("orderid", cpOrderId); //CP订单号
        params.put("paymoney", orderInfo.getAmount());
        params.put("channel", MarketFacade.getChannel());
        params.put("device", DeviceUtil.getUniqueId(activity));
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("sign", CommonUtil.sign(params));
        params.put("loginType", "");
        params.put("markType", "");
        params.put("payType", "");
        params.put("sdk_version", MarketFacade.VERSION_NAME);
        params.put("login_phone", "");
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        SpUtil.putString(activity, payPatchingFlagKey, UrlUtils.toJson(params));
    }


    /**
     * 发送登录事件
     */
    public void reportLogin(final Activity activity, String uid, String username) {
        // uid and username are signed together with the device, channel and time fields;
        // sdk_version and the fields after it are not signed.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("username", username);
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("device", DeviceUtil.getUniqueId(activity));
        params.put("channel", MarketFacade.getChannel());
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("os", "android");
        params.put("sign", CommonUtil.sign(params));
        params.put("sdk_version", MarketFacade.VERSION_NAME);
        params.put("loginType", "");
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        params.put("second_channel", MarketManager.getInstance().getChannel());
        postEvent(activity, ApiUrls.loginUrl, params);
        resendPendingEvents(activity);
    }


    /**
     * 上报支付事件
     *
     * @param gameRoleInfo         角色信息
     * @param orderInfo            订单信息
     * @param cpOrderId            订单号
     */
    public void reportPay(final Activity activity, final GameRoleInfo gameRoleInfo, final OrderInfo orderInfo, final String cpOrderId) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", gameRoleInfo.getUserId());
        params.put("username", gameRoleInfo.getUsername());
        params.put("gid", MarketFacade.getConfigValue("game_id"));
        params.put("orderid", cpOrderId); //CP订单号
        params.put("paymoney", orderInfo.getAmount());
        params.put("channel", MarketFacade.getChannel());
        params.put("device", DeviceUtil.getUniqueId(activity));
        params.put("time", (System.currentTimeMillis() / 1000) + "");
        params.put("sign", CommonUtil.sign(params));
        params.put("loginType", "");
        params.put("markType", "");
        params.put("payType", "");
        params.put("sdk_version", MarketFacade.VERSION_NAME);
        params.put("login_phone", "");
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        // Any saved payment record is dropped before sending. If this send fails, the retry goes
        // through the payLogUrl entry written by postEvent, not through payPatchingFlagKey.
        SpUtil.removeKeys(activity, new String[]{payPatchingFlagKey});
        postEvent(activity, ApiUrls.payLogUrl, params);
        resendPendingEvents(activity);
    }

}
