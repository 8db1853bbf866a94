/*
 * Adapts the game's init, login, payment, logout, exit and role-data calls onto
 * UCGameSdk.defaultSdk(). Each request method stores its callback in a static field and then calls
 * the SDK. Results arrive later through the annotated methods of eventReceiver, which read those
 * same static fields. Exceptions the SDK throws at call time go to the callback at once with code
 * -2, while failures delivered as events use -1. init registers the receiver, so it must run
 * before the other calls; release unregisters it.
 */
package com.lanrenia.sdk.market.uc;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.SDKYXCallback;
import com.chuanqu.common.data.IPayInfo;
import com.chuanqu.common.data.IUserInfo;

public class UcSdkApi {

    private static final String TAG = "UcApi";
    /**
     * The callbacks are static, so all instances share them. Each new request replaces the one
     * stored before it, and an event answers whichever callback was stored last.
     */
    private static InitCallback initCallback;
    private static LoginCallback loginCallback;
    private static PayCallback payCallback;
    private static LogoutCallback logoutCallback;
    private static ExitCallback exitCallback;
    /**
     * Kept from the latest pay call and handed back unchanged to onSuccess when the payment event
     * carries an order.
     */
    private static IPayInfo payInfo;

    private final SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSuccess() {
            // Only the init handlers check for a null callback. The login, pay, exit and logout
            // handlers below do not, so the matching request method must have stored a callback
            // before its event arrives.
            if (initCallback != null) initCallback.onSuccess();
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            if (initCallback != null) {
                initCallback.onFaild(-1, "初始化失败:" + msg);
            }
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            loginCallback.onFaild(-1, "登录失败：" + msg);
        }

        @Subscribe(event = 4)
        private void onLoginSuccess(String sid) {
            // Only the session id from the event is passed on; the first two IUserInfo arguments
            // are empty strings.
            loginCallback.onSuccess(new IUserInfo("", "", sid));
        }

        @Subscribe(event = 7)
        private void logOrderInfo(OrderInfo orderInfo) {
            if (orderInfo == null) return;
            // Joins four quoted fields with no separator. For example, order id A1 and amount 6
            // start the line as 'orderId':'A1''orderAmount':'6'. It is logged at error level and
            // does not touch payCallback.
            String sb = String.format("'orderId':'%s'", orderInfo.getOrderId()) +
                    String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()) +
                    String.format("'payWay':'%s'", orderInfo.getPayWay()) +
                    String.format("'payWayName':'%s'", orderInfo.getPayWayName());
            Log.e(TAG, sb);
        }

        @Subscribe(event = 8)
        private void onPaySuccess(OrderInfo orderInfo) {
            // A non-null order counts as success. The callback then receives the IPayInfo stored
            // by pay, not anything taken from the order.
            if (orderInfo != null) {
                payCallback.onSuccess(payInfo);
            } else {
                payCallback.onFaild(-1, "支付失败");
            }
        }

        @Subscribe(event = 15)
        private void onExitFinish() {
            exitCallback.exitFinish();
        }

        @Subscribe(event = 16)
        private void onUnusedEvent() {

        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            Log.d(TAG, "onLogoutFailed() called");
            logoutCallback.onFailed(-1, "退出账号失败");
        }

        @Subscribe(event = 13)
        private void onLogoutSuccess() {
            Log.d(TAG, "onLogoutSucc() called");
            logoutCallback.onSuccess();
        }

        @Subscribe(event = 23)
        private void onAccountSwitch(String sid) {
            Log.d(TAG, "onAccountSwitchRequest() called");
            // The session id is not used. The switch is forwarded as a channel logout through the
            // SDKYXCallback singleton, whose channel logout callback must already be set.
            SDKYXCallback.getInstance().getChannelLogoutCallback().channelLogout();
        }
    };

    /**
     * Unregisters the same receiver instance that init registered, so no later event reaches the
     * stored callbacks through this object.
     */
    public void release() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    /**
     * Registers the receiver before initSdk so the init result event can be delivered. Only
     * exactly SCREEN_ORIENTATION_LANDSCAPE maps to landscape; sensor-landscape or unspecified
     * requests become portrait.
     */
    public void init(Activity activity, int gameId, InitCallback callback) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        initCallback = callback;
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        gameParamInfo.setOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        //游戏已自行申请权限
        sdkParams.put("game_had_request_permission", true);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            // Only the missing-activity exception is caught here, and it is reported at once with
            // code -2.
            initCallback.onFaild(-2, "初始化异常");
        }
    }

    /**
     * Errors are only logged and no callback is involved, so the caller gets no signal that the
     * role data was rejected.
     */
    public void submitRoleData(Activity activity, SDKParams sdkParams) {
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "参数错误异常处理：" + e.getLocalizedMessage());
        } catch (AliNotInitException e) {
            Log.e(TAG, "未初始化或正在初始化时：" + e.getLocalizedMessage());
        } catch (AliLackActivityException e) {
            Log.e(TAG, "activity为空：" + e.getLocalizedMessage());
        }
    }

    /**
     * Stores the callback and pay info before calling the SDK, because the pay events read them
     * from the static fields. Argument, not-initialised and missing-activity exceptions go
     * straight to the passed callback with code -2.
     */
    public void pay(Activity activity, SDKParams sdkParams, IPayInfo payInfo, PayCallback callback) {
        payCallback = callback;
        UcSdkApi.payInfo = payInfo;
        try {
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (IllegalArgumentException e) {
            callback.onFaild(-2, "传\u2f0a参数错误异常");
        } catch (AliNotInitException e) {
            callback.onFaild(-2, "未初始化或正在初始化时");
        } catch (AliLackActivityException e) {
            callback.onFaild(-2, "activity为空");
        }
    }

    public void exit(Activity activity, ExitCallback callback) {
        exitCallback = callback;
        try {
            // Passes null params, so the outcome comes only through the exit event. A thrown
            // exception is swallowed and produces no callback.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (AliNotInitException | AliLackActivityException e) {
            // 退出异常
        }
    }

    /**
     * The login result comes through the login events. Only initialisation and missing-activity
     * exceptions are reported here, with code -2.
     */
    public void login(Activity activity, LoginCallback callback) {
        loginCallback = callback;
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliNotInitException e) {
            callback.onFaild(-2, "初始化异常");
        } catch (AliLackActivityException e) {
            callback.onFaild(-2, "activity为空");
        }
    }

    /**
     * Works like login: the outcome arrives through the logout events, and the two thrown
     * exceptions go to the stored callback with code -2.
     */
    public void logout(Activity activity, LogoutCallback callback) {
        logoutCallback = callback;
        try {
            UCGameSdk.defaultSdk().logout(activity, null);//注销
        } catch (AliNotInitException e) {
            logoutCallback.onFailed(-2, "未初始化或正在初始化时");
        } catch (AliLackActivityException e) {
            logoutCallback.onFailed(-2, "activity为空");
        }
    }
}
