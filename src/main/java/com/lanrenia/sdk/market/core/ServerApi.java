/*
 * Sends the SDK's requests to the market server: each public call fills a map with its own fields,
 * and request adds the shared app, channel, version, time, device and phone fields, encrypts the
 * whole map through CommonUtil and sends it with the app id as a GET through AsyncHttpHelper.
 * Results come back only through the HttpCallback passed in. One instance is shared through a lazy
 * holder class.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lanrenia.sdk.market.config.ApiUrls;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.http.AsyncHttpHelper;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.DeviceUtil;
import com.lanrenia.sdk.market.util.LogUtils;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class ServerApi {
    /**
     * Preference key read through SpUtil; while it is not stored as true, the real device id is
     * not sent.
     */
    public static final String PRIVACY_AGREED_KEY = "MIX_SDK_IS_AGREE_PRIVACY";

    private ServerApi() {
    }

    public static ServerApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Adds the common fields into the caller's own map, so a map passed to validateUser or
     * queryOrder comes back with these keys added. time is in whole seconds, e.g. 1700000000999 ms
     * gives "1700000000". Only appId travels in clear; everything else goes encrypted under data.
     */
    private Map<String, Object> buildParams(Context context, Map<String, Object> params) {
        params.put("appId", MarketFacade.getPlatformValue("game_id"));
        params.put("channelCode", MarketFacade.getChannel());
        params.put("version", MarketFacade.VERSION_NAME);
        params.put("time", "" + (System.currentTimeMillis() / 1000));
        // A device id is read only once privacy consent is stored; before that the fixed value "1"
        // is sent.
        params.put("device", SpUtil.getBoolean(context, PRIVACY_AGREED_KEY, false) ? DeviceUtil.getUniqueId(context) : "1");
        params.put("platform", "android");
        params.put("phoneType", Build.BRAND + " " + Build.MODEL);
        LogUtils.logDebug("getParams:" + params);
        Map<String, Object> map = new HashMap<>();
        map.put("appId", MarketFacade.getPlatformValue("game_id"));
        map.put("data", CommonUtil.encryptParams(params));
        return map;
    }

    private void request(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        AsyncHttpHelper.getWithParams(url, buildParams(context, params), callback);
    }

    public void submitOrder(Activity context, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, String extraParam, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", gameRoleInfo.getUserId());
        params.put("gameServerId", gameRoleInfo.getServerID());
        params.put("gameServerName", gameRoleInfo.getServerName());
        params.put("amount", orderInfo.getAmount());
        params.put("productId", orderInfo.getProductID());
        params.put("productName", orderInfo.getProductName());
        params.put("productDesc", orderInfo.getProductDesc());
        params.put("getCoin", orderInfo.getCount());
        params.put("cpOrderId", orderInfo.getCPOrderID());
        params.put("extrasParams", orderInfo.getExtrasParams());

        params.put("gameRoleId", gameRoleInfo.getGameRoleID());
        params.put("gameRoleName", gameRoleInfo.getGameRoleName());
        params.put("gameRoleLevel", gameRoleInfo.getGameRoleLevel());
        // The server id and name are sent twice, under gameServerId/gameServerName and again under
        // serverID/serverName.
        params.put("serverID", gameRoleInfo.getServerID());
        params.put("serverName", gameRoleInfo.getServerName());
        params.put("sExtrasParams", extraParam);

        request(context, ApiUrls.createOrderUrl, params, callback);
    }

    public void requestInit(Activity context, HttpCallback callback) {
        // Init sends only the common fields.
        request(context, ApiUrls.appInitUrl, new HashMap(), callback);
    }

    public void validateUser(Activity context, Map<String, Object> param, HttpCallback callback) {
        request(context, ApiUrls.validUserUrl, param, callback);
    }

    public void queryOrder(Activity context, Map<String, Object> param, HttpCallback callback) {
        request(context, ApiUrls.queryOrderUrl, param, callback);
    }

    /**
     * Loaded on the first getInstance call, and JVM class initialization makes that creation
     * happen once even across threads.
     */
    private static final class InstanceHolder {
        static final ServerApi instance = new ServerApi();
    }
}
