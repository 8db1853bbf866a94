/*
 * Public entry point to the SDK: a lazily created singleton over IMixSDK whose overrides pass
 * their arguments through CommonUtil.requireNonNull and then delegate to the superclass. pay and
 * exit share one 500 ms debounce, so a second call of either shortly after an accepted one is
 * logged and dropped without touching its callback. pay and setGameRoleInfo stamp the caller's
 * GameRoleInfo with the current user id, user name and channel before passing it on.
 */
package com.lanrenia.sdk.market.api;

import android.app.Activity;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.lanrenia.sdk.market.core.IMixSDK;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.LogUtils;

import java.util.List;

/**
 * SDK user access
 */
public class MixSDKAPI extends IMixSDK {

    private static volatile MixSDKAPI instance;

    private MixSDKAPI() {
    }

    /**
     * Get class instance
     */
    public static MixSDKAPI getInstance() {
        // The main-thread check runs on every call, not only the first; double-checked locking on
        // the volatile field then creates the instance once.
        IMixSDK.throwIfNotOnMainThread("MixSDKAPI getInstance");
        if (instance == null) {
            synchronized (MixSDKAPI.class) {
                if (instance == null) {
                    instance = new MixSDKAPI();
                }
            }
        }

        return instance;
    }

    /**
     * Time of the last accepted invocation
     */
    private long mLastInvokeTime;

    /**
     * Whether this call came within 500 ms of the last accepted one
     */
    private boolean isFastDoubleInvoke() {
        // Example: with the last call accepted at t=1000, a call at 1300 (diff 300) is rejected
        // and mLastInvokeTime stays 1000, while a call at 1600 (diff 600) is accepted and stored.
        // The first call passes because the field starts at 0, and a diff of 0 or less also
        // passes.
        long current = System.currentTimeMillis();
        long timeDiff = current - mLastInvokeTime;
        if (0L < timeDiff && timeDiff < 500L) {
            LogUtils.logError("调用无效");
            return true;
        }

        mLastInvokeTime = current;
        return false;
    }

    /**
     * @deprecated Use {@link #init(Activity, InitCallback, ChannelLogoutCallback)}.
     */
    @Override
    @Deprecated
    public void init(Activity activity, InitCallback callback) {
        super.init(CommonUtil.requireNonNull(activity, "activity is null"),
                CommonUtil.requireNonNull(callback, "callback is null"));
    }

    @Override
    public void init(Activity activity, InitCallback callback, ChannelLogoutCallback logoutCallback) {
        super.init(CommonUtil.requireNonNull(activity, "activity is null"),
                CommonUtil.requireNonNull(callback, "callback is null"),
                CommonUtil.requireNonNull(logoutCallback, "logoutCallback is null"));
    }

    @Override
    public void login(LoginCallback callback) {
        super.login(CommonUtil.requireNonNull(callback, "callback is null"));
    }

    @Override
    public void deleteAccount(Activity activity, List<GameRoleInfo> gameRoleInfos, DeleteAccountCallback callback) {
        // gameRoleInfos is passed through unchecked, unlike the other arguments.
        super.deleteAccount(CommonUtil.requireNonNull(activity, "activity is null"),
                gameRoleInfos,
                CommonUtil.requireNonNull(callback, "callback is null"));
    }

    @Override
    public void logout(LogoutCallback callback) {
        super.logout(CommonUtil.requireNonNull(callback, "callback is null"));
    }

    @Override
    public void exit(ExitCallback callback) {
        // A debounced call returns silently, so its callback is not invoked.
        if (isFastDoubleInvoke()) {
            return;
        }

        super.exit(CommonUtil.requireNonNull(callback, "callback is null"));
    }

    @Override
    public void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback payCallback) {
        if (isFastDoubleInvoke()) {
            return;
        }

        // gameRoleInfo is checked first because the setters below dereference it; its user and
        // channel fields are overwritten with session values, and the other arguments are
        // validated only afterwards.
        CommonUtil.requireNonNull(gameRoleInfo, "gameRoleInfo is null");
        gameRoleInfo.setUserId(getUserInfo().getUserId());
        gameRoleInfo.setUsername(getUserInfo().getUserName());
        gameRoleInfo.setChannelName(getChannel());
        super.pay(CommonUtil.requireNonNull(activity, "activity is null"),
                gameRoleInfo,
                CommonUtil.requireNonNull(orderInfo, "orderInfo is null"),
                CommonUtil.requireNonNull(payCallback, "callback is null"));
    }

    @Override
    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        // Same stamping as pay but without the debounce, so repeated calls are all forwarded.
        CommonUtil.requireNonNull(gameRoleInfo, "gameRoleInfo is null");
        gameRoleInfo.setUserId(getUserInfo().getUserId());
        gameRoleInfo.setUsername(getUserInfo().getUserName());
        gameRoleInfo.setChannelName(getChannel());
        super.setGameRoleInfo(gameRoleInfo);
    }

}
