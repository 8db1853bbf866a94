/*
 * Gives channel adapters a shared login and pay flow on top of the server API, with logging or
 * fixed defaults for role reports, lifecycle and the other module hooks. Login runs channelLogin,
 * then LoginCallbackWrapper, then LoginSuccessTask on the main thread, then verifyLogin against
 * the server. Pay runs getCreateOrderExtras, submitOrder, PayOrderCallback and startChannelPay or
 * channelPay. When the channel reports success through PayResultCallback, doPay queries the order
 * and PayRetryCallback gives the final result. The loading dialog and canRetry are per-instance
 * state that every one of these callback objects reads and writes.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.api.module.ActivityModule;
import com.lanrenia.sdk.market.api.module.ApplicationModule;
import com.lanrenia.sdk.market.api.module.ExitModule;
import com.lanrenia.sdk.market.api.module.PaymentModule;
import com.lanrenia.sdk.market.api.module.RoleModule;
import com.lanrenia.sdk.market.api.module.UserModule;
import com.lanrenia.sdk.market.config2.MarketManager;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.DialogUtil;
import com.lanrenia.sdk.market.util.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for channel adapters: login and pay run through the shared server here, and subclasses
 * override the no-op hooks (channelLogin, startChannelPay, channelPay, the report methods) to
 * plug in the channel's own SDK.
 */
public abstract class BaseChannel implements PaymentModule, UserModule, ActivityModule, ApplicationModule, RoleModule, ExitModule {
    /**
     * Created lazily from the first Activity passed to verifyLogin or pay and then reused, since
     * nothing shown sets it back to null; login, pay and each callback class show or dismiss this
     * one instance.
     */
    protected Dialog loadingDialog;
    /**
     * Lets a -104 order query be repeated once: PayRetryCallback clears it before the repeat and
     * sets it back to true on each final outcome (success, server failure, parse error, network
     * error).
     */
    protected boolean canRetry = true;
    /**
     * The main looper's handler; runOnMainThread and PayRetryCallback post to it.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posting rather than calling directly means the runnable runs later on the main thread, even
     * when this is called from the main thread.
     */
    protected void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        // The game's callback is wrapped so a channel-side success is checked with the server
        // (through LoginSuccessTask) before the game hears of it, while a channel failure goes
        // straight through.
        channelLogin(activity, new LoginCallbackWrapper(this, activity, callback));
    }

    /**
     * Only a response with code 1 counts as success, and the user handed to the game takes uid and
     * username from the server but keeps the token from the channel's userInfo; any other code
     * reaches callback with the server's msg, and a malformed body or a network failure both
     * become code -2.
     */
    protected void verifyLogin(final Activity activity, final IUserInfo userInfo, Map<String, Object> params, final LoginCallback callback) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(activity);
        }
        loadingDialog.show();
        ServerApi.getInstance().validateUser(activity, params, new HttpCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                // Dismissed before parsing so that every outcome handled below leaves the dialog
                // closed.
                loadingDialog.dismiss();
                JSONObject data = null;
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int code = jsonObject.getInt("code");
                    // Example: a body whose code is 0 reaches the game as onFaild(0, msg) without
                    // data ever being read.
                    if (code != 1) {
                        callback.onFaild(code, jsonObject.getString("msg"));
                        return;
                    }
                    data = jsonObject.getJSONObject("data");
                    // A missing second_channel, or any error reading it, does not fail login; the
                    // channel is set to "0" instead.
                    try {
                        String second_channel = data.getString("second_channel");
                        MarketManager.getInstance().setChannel(second_channel);
                    } catch (Exception e) {
                        MarketManager.getInstance().setChannel("0");
                    }
                    IUserInfo userInfo1 = new IUserInfo(data.getString("uid"), data.getString("username"), userInfo.getUserToken());
                    callback.onSuccess(userInfo1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFaild(-2, "服务器验签错误");
                }
            }

            @Override
            public void onFailure(String url, Throwable error) {
                loadingDialog.dismiss();
                // Uses the same -2 code and message as a malformed body, so the game cannot tell
                // the two apart.
                callback.onFaild(-2, "服务器验签错误");
            }
        });
    }

    /**
     * The default query body holds only the server orderId and the role's user id; subclasses can
     * override it to add fields from the create-order data, and if the query is repeated the same
     * map is passed again.
     */
    protected Map<String, Object> getQueryOrderParams(Activity activity, JSONObject data, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, IPayInfo iPayInfo, String sOrderId) {
        LogUtils.logDebug("getQueryOrderParams() called with: activity = [" + activity + "], data = [" + data + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], iPayInfo = [" + iPayInfo + "], sOrderId = [" + sOrderId + "]");
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", sOrderId);
        map.put("uid", gameRoleInfo.getUserId());
        return map;
    }

    @Override
    public void openUserCenter(Activity activity) {
        LogUtils.logDebug("updateGame() called");
    }

    /**
     * The dialog shown here stays up through order creation and is dismissed by PayOrderCallback,
     * PayResultCallback or PayRetryCallback, depending on where the flow ends.
     */
    @Override
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback callback) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(activity);
        }
        loadingDialog.show();
        String createOrderExtras = getCreateOrderExtras(activity, gameRoleInfo, orderInfo);
        ServerApi.getInstance().submitOrder(activity, gameRoleInfo, orderInfo, createOrderExtras, new PayOrderCallback(this, callback, activity, gameRoleInfo, orderInfo));
    }

    /**
     * Reached only when startChannelPay returned true, after the dialog is dismissed; the default
     * only logs and does not call callback.
     */
    protected void channelPay(Activity activity, JSONObject data, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback callback) {
        LogUtils.logDebug("channelPay() called with: activity = [" + activity + "], data = [" + data + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], callback = [" + callback + "]");
    }


    /**
     * Returning true dismisses the dialog and calls channelPay right away; returning false leaves
     * the dialog up and the flow waits on the PayResultCallback passed in.
     */
    protected boolean startChannelPay(Activity activity, JSONObject data, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, IPayInfo iPayInfo, String sOrderId, PayCallback callback) {
        LogUtils.logDebug("channelPay() called with: activity = [" + activity + "], data = [" + data + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "], iPayInfo = [" + iPayInfo + "], sOrderId = [" + sOrderId + "], callback = [" + callback + "]");
        // With the default true, the PayResultCallback built by PayOrderCallback is ignored, so
        // the base flow does not query the order unless the subclass starts that itself.
        return true;
    }


    @Override
    public void attachBaseContext(Context base) {
        LogUtils.logDebug("attachBaseContext() called with: base = [" + base + "]");
    }

    /**
     * Subclasses start the channel SDK login here and report to the given callback; the default
     * only logs, so login() does not call back unless this is overridden.
     */
    protected void channelLogin(Activity activity, LoginCallback callback) {
        LogUtils.logDebug("channelLogin() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }


    @Override
    public void submitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // A type matching none of the four constants is ignored without any report.
        int type = gameRoleInfo.getType();
        switch (type) {
            case GameRoleInfo.CREATE:
                reportCreateRoleInfo(activity, gameRoleInfo);
                break;
            case GameRoleInfo.UPGRADE:
                reportUpgradeRoleInfo(activity, gameRoleInfo);
                break;
            case GameRoleInfo.ENTER_GAME:
                reportEnterGameRoleInfo(activity, gameRoleInfo);
                break;
            case GameRoleInfo.EXIT_GAME:
                reportExitGameRoleInfo(activity, gameRoleInfo);
                break;
        }
    }

    protected void reportExitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        LogUtils.logDebug("reportExitGameRoleInfo() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportEnterGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        LogUtils.logDebug("reportEnterGameRoleInfo() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportUpgradeRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        LogUtils.logDebug("reportUpgradeRoleInfo() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    protected void reportCreateRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        LogUtils.logDebug("reportCreateRoleInfo() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "]");
    }

    @Override
    public void deleteAccount(Activity activity, List<GameRoleInfo> allRoleInfo, DeleteAccountCallback callback) {
        LogUtils.logDebug("deleteAccount() called with: activity = [" + activity + "], allRoleInfo = [" + allRoleInfo + "], callback = [" + callback + "]");
        // Account deletion is reported as failed with code -1 unless a subclass overrides this.
        callback.onFailed(-1, "暂不支持");
    }

    @Override
    public boolean isSupportLogout() {
        return true;
    }

    @Override
    public void handIntent(Intent intent) {
        LogUtils.logInfo("handIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo("onActivityResult");
    }

    @Override
    public void onAttachedToWindow(Activity activity) {
        LogUtils.logInfo("onAttachedToWindow");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.logDebug("onConfigurationChanged() called with: newConfig = [" + newConfig + "]");
    }

    @Override
    public void onCreate(Activity activity) {
        LogUtils.logDebug("onCreate() called with: activity = [" + activity + "]");
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtils.logInfo("onDestroy");
        // Ends the whole app process whenever this hook runs, so any code a subclass places after
        // calling it does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDetachedFromWindow(Activity activity) {
        LogUtils.logInfo("onDetachedFromWindow");
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtils.logInfo("onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        LogUtils.logInfo("onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.logDebug("onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtils.logInfo("onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        LogUtils.logInfo("onResume");
    }

    @Override
    public void onStart(Activity activity) {
        LogUtils.logInfo("onStart");
    }

    @Override
    public void onStop(Activity activity) {
        LogUtils.logInfo("onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.logDebug("onWindowFocusChanged() called with: hasFocus = [" + hasFocus + "]");
    }

    /**
     * The returned text is passed to submitOrder as the order's extra data; the default is an
     * empty string.
     */
    public String getCreateOrderExtras(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo) {
        LogUtils.logDebug("getCreateOrderSExtrasParams() called with: activity = [" + activity + "], gameRoleInfo = [" + gameRoleInfo + "], orderInfo = [" + orderInfo + "]");
        return "";
    }

    // when true, the repeated order query is posted with a delay instead of sent at once
    protected boolean shouldRetryPay() {
        // With the default false, a -104 result repeats the query straight from the response
        // callback with no wait.
        return false;
    }

    @Override
    public boolean isSupportExitDialog() {
        return true;
    }


    /**
     * Each query response goes to a fresh PayRetryCallback carrying these same arguments, which is
     * how a -104 result can repeat this call with identical params.
     */
    protected void doPay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, IPayInfo iPayInfo, String sOrderId, Map<String, Object> params, PayCallback callback) {
        //检测订单
        ServerApi.getInstance().queryOrder(activity, params, new PayRetryCallback(this, activity, gameRoleInfo, orderInfo, sOrderId, callback, iPayInfo, params));
    }


    /**
     * The user id goes under uid, the name under two keys and the channel token under four keys
     * (token, auth, accessToken, access_token), each holding the same value.
     */
    protected Map<String, Object> buildUserParams(final Activity activity, IUserInfo userInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUserId());
        params.put("userName", userInfo.getUserName());
        params.put("username", userInfo.getUserName());
        params.put("token", userInfo.getUserToken());
        params.put("auth", userInfo.getUserToken());
        params.put("accessToken", userInfo.getUserToken());
        params.put("access_token", userInfo.getUserToken());
        return params;
    }

}
