/*
 * Adapts the shared channel flow to UcSdkApi: init, login, pay, role submission, logout and exit
 * are each forwarded to one wrapper, while the base class supplies the common steps. Pay reads the
 * amount, notify URL, account id and signature from the order JSON's param object and passes them
 * on with the trade number as the CP order id. The wrapper is created only in init or
 * onApplicationCreate, so one of those must run before any forwarding call, and logout reuses the
 * activity remembered by init.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.app.Application;

import cn.gundam.sdk.shell.param.SDKParams;

import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitApplicationCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.uc.UcSdkApi;
import com.lanrenia.sdk.market.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuyouChannel extends BaseChannel {
    public static String CHANNEL = "jiuyou";
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile JiuyouChannel instance;
    /**
     * Set by each init call and used by logout, which receives no activity of its own.
     */
    private Activity currentActivity;
    private UcSdkApi sdkManager;

    private JiuyouChannel() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner one stops two
     * threads that both saw null from each building an instance.
     */
    public static JiuyouChannel getInstance() {
        if (instance == null) {
            synchronized (JiuyouChannel.class) {
                if (instance == null) {
                    instance = new JiuyouChannel();
                }
            }
        }
        return instance;
    }

    @Override
    protected Map<String, Object> buildUserParams(Activity activity, IUserInfo userInfo) {
        final Map<String, Object> params = super.buildUserParams(activity, userInfo);
        // uid is left empty and the user token goes in as sid, replacing any values the base map
        // already holds under those keys.
        params.put("uid", "");
        params.put("sid", userInfo.getUserToken());
        return params;
    }

    @Override
    public void exit(final Activity activity, final ExitCallback callback) {
        LogUtils.logDebug("exit() called with: activity = [" + activity + "]");
        // The SDK exit is posted to the UI thread, so exit may be called from any thread and
        // returns before the SDK call runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkManager.exit(activity, callback);
            }
        });
    }

    @Override
    public void submitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        LogUtils.logInfo("setGameRoleInfo");
        // Copies the role fields into the SDK's own key names; zoneId and zoneName come from the
        // server id and server name.
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", gameRoleInfo.getGameRoleID());
        sdkParams.put("roleName", gameRoleInfo.getGameRoleName());
        sdkParams.put("roleLevel", gameRoleInfo.getGameRoleLevel());
        sdkParams.put("roleCTime", gameRoleInfo.getGameRoleCTime());
        sdkParams.put("zoneId", gameRoleInfo.getServerID());
        sdkParams.put("zoneName", gameRoleInfo.getServerName());
        sdkManager.submitRoleData(activity, sdkParams);
    }

    @Override
    protected boolean startChannelPay(Activity activity, JSONObject jsonObject, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, IPayInfo payInfo, String tradeNo, PayCallback callback) {
        // The base result is ignored; the channel pay goes ahead either way.
        super.startChannelPay(activity, jsonObject, gameRoleInfo, orderInfo, payInfo, tradeNo, callback);
        String accountId = "";
        String sign = "";
        String amount = "";
        String signType = "";
        String notifyUrl = "";
        try {
            // If any of these keys is missing, the pay fails and no pay request is sent.
            JSONObject params = jsonObject.getJSONObject("param");
            amount = params.getString("amount");
            notifyUrl = params.getString("notifyUrl");
            accountId = params.getString("accountId");
            // signType is only taken when sign is present as well
            String parsedSignType = params.getString("signType");
            sign = params.getString("sign");
            signType = parsedSignType;
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFaild(-2, "订单创建异常，解析数据失败");
            return false;
        }
        // For example param {amount:"6.00", ...} with tradeNo "T1" sends amount "6.00" and
        // cpOrderId "T1".
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("notifyUrl", notifyUrl);
        sdkParams.put("amount", amount);
        sdkParams.put("cpOrderId", tradeNo);
        sdkParams.put("accountId", accountId);
        sdkParams.put("signType", signType);
        sdkParams.put("sign", sign);

        LogUtils.logDebug("channelPay sdkParams:" + sdkParams);
        sdkManager.pay(activity, sdkParams, payInfo, callback);
        // Returns false on this path as well as on the parse failure; the pay outcome reaches the
        // caller only through the callback handed to pay.
        return false;
    }

    @Override
    protected void channelLogin(Activity activity, LoginCallback loginCallback) {
        super.channelLogin(activity, loginCallback);
        // Runs after the base login step; the SDK reports the login result to loginCallback.
        sdkManager.login(activity, loginCallback);
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void init(Activity activity, InitCallback callback) {
        LogUtils.logDebug("init() called with: activity = [" + activity + "], callback = [" + callback + "]");
        currentActivity = activity;
        // Keeps a wrapper already made by onApplicationCreate or an earlier init instead of
        // replacing it.
        if (sdkManager == null) {
            sdkManager = new UcSdkApi();
        }
        // app_id must be a decimal integer string, e.g. "2001" becomes 2001; otherwise parseInt
        // throws NumberFormatException before the SDK init starts.
        sdkManager.init(activity, Integer.parseInt(MarketFacade.getPlatformValue("app_id")), callback);
    }

    @Override
    public boolean isSupportExitDialog() {
        return true;
    }

    @Override
    public boolean isSupportLogout() {
        return true;
    }

    @Override
    public void logout(LogoutCallback callback) {
        LogUtils.logInfo("logout");
        sdkManager.logout(currentActivity, callback);
    }

    @Override
    public void onApplicationCreate(Application application, InitApplicationCallback callback) {
        if (sdkManager == null) {
            sdkManager = new UcSdkApi();
        }
        // Success is reported at once; nothing here calls into the SDK beyond creating the
        // wrapper.
        callback.onSuccess();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Releases the SDK and then ends the whole app process, so nothing after this in the
        // destroy flow gets to run.
        sdkManager.release();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
