/*
 * Base class for the merged SDK that passes lifecycle, account, payment, role and exit calls to
 * module interfaces, all backed by the JiuyouChannel singleton, and adds reports through
 * CpsReporter and CpsStartupReporter. Login, logout, exit, pay and role submission are posted to
 * the main thread and read the activity field, which onResume, onPause, pay and a successful init
 * keep current. Initialisation is a chain of nested callbacks: MarketFacade.initWithPrivacy, then
 * PrivacyChecker.checkUpdate, then the role module's init, with the caller's InitCallback hearing
 * only the final result.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.EventCallback;
import com.chuanqu.common.ExitCallback;
import com.chuanqu.common.InitApplicationCallback;
import com.chuanqu.common.InitCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.PayCallback;
import com.chuanqu.common.SDKYXCallback;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.api.AccountSdk;
import com.lanrenia.sdk.market.api.ActivityLifecycleListener;
import com.lanrenia.sdk.market.api.ApplicationLifecycle;
import com.lanrenia.sdk.market.api.ChannelSdk;
import com.lanrenia.sdk.market.api.ExitSdk;
import com.lanrenia.sdk.market.api.PaySdk;
import com.lanrenia.sdk.market.api.module.ActivityModule;
import com.lanrenia.sdk.market.api.module.ApplicationModule;
import com.lanrenia.sdk.market.api.module.ExitModule;
import com.lanrenia.sdk.market.api.module.PaymentModule;
import com.lanrenia.sdk.market.api.module.RoleModule;
import com.lanrenia.sdk.market.api.module.UserModule;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.config2.FloatManager;
import com.lanrenia.sdk.market.config2.MarketManager;
import com.lanrenia.sdk.market.config2.PrivacyChecker;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.List;

/**
 * 融合SDK的接口和父类
 */
public abstract class IMixSDK implements ApplicationLifecycle,
		ActivityLifecycleListener, AccountSdk, PaySdk, ExitSdk, ChannelSdk {


    public static final String VERSION_NAME = "1.3.0";
    public static final int VERSION_CODE = 130;

    /**
     * Created on the first runOnMainThread call and then reused; it is bound to the main looper.
     */
    private Handler mainHandler;

    /**
     * All six module fields hold the same JiuyouChannel instance, seen through different
     * interfaces.
     */
    protected final ApplicationModule applicationModule;
    protected final RoleModule roleModule;
    protected final ActivityModule activityModule;
    protected final UserModule userModule;
    protected final PaymentModule paymentModule;
    protected final ExitModule exitModule;
    /**
     * Last activity seen; it stays null until onResume, onPause, pay or a successful init sets it,
     * so login, logout, exit or setGameRoleInfo run before then pass null to the modules and
     * reporters.
     */
    protected Activity activity;

    protected IMixSDK() {
        this.applicationModule = JiuyouChannel.getInstance();
        this.roleModule = JiuyouChannel.getInstance();
        this.activityModule = JiuyouChannel.getInstance();
        this.userModule = JiuyouChannel.getInstance();
        this.paymentModule = JiuyouChannel.getInstance();
        this.exitModule = JiuyouChannel.getInstance();
    }





    /**
     * Compares the calling thread's looper with the main looper; for caller "login" off the main
     * thread the message is "login must be invoked from the main thread.".
     */
    public static void throwIfNotOnMainThread(String caller) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(caller + " must be invoked from the main thread.");
        }
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs on a later loop
     * pass and never inside the current call.
     */
    protected void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    @Deprecated
    public void attachBaseContext(Context context) {
        this.applicationModule.attachBaseContext(context);
    }

    @Override
    public void deleteAccount(Activity activity, List<GameRoleInfo> list, DeleteAccountCallback deleteAccountCallback) {
        this.userModule.deleteAccount(activity, list, deleteAccountCallback);
    }

    @Override
    public void exit(final ExitCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitModule.exit(activity, callback);
            }
        });

    }

    @Override
    public String getChannel() {
        return MarketFacade.getChannel();
    }

    @Override
    public IUserInfo getUserInfo() {
        return MarketManager.getInstance().getUserInfo();
    }

    @Override
    public void handIntent(Intent intent) {
        this.activityModule.handIntent(intent);
    }

    /**
     * Wraps the caller's callback in InitChainCallback so it is told the outcome only after
     * privacy, update check and channel init have all run.
     */
    @Override
    public void init(Activity activity, InitCallback initCallback) {
        MarketFacade.initWithPrivacy(activity, new InitChainCallback(this, activity, initCallback));
    }

    @Override
    public void init(Activity activity, InitCallback initCallback, ChannelLogoutCallback channelLogoutCallback) {
        // The activity module gets onCreate before init starts, and the channel logout callback is
        // registered after init has been started.
        this.activityModule.onCreate(activity);
        init(activity, initCallback);
        setChannelLogoutCallback(channelLogoutCallback);
    }

    @Override
    public boolean isSupportExitDialog() {
        return this.exitModule.isSupportExitDialog();
    }

    @Override
    public boolean isSupportLogout() {
        return this.userModule.isSupportLogout();
    }

    @Override
    public void login(final LoginCallback loginCallback) {
        // The login attempt is reported before posting, so it is sent even when the module's login
        // later fails.
        CpsStartupReporter.getInstance().reportSimpleEvent(this.activity, CpsStartupReporter.loginEvent);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                userModule.login(activity, new LoginCallback() {
                    @Override
                    public void onFaild(int code, String message) {
                        loginCallback.onFaild(code, message);
                    }

                    @Override
                    public void onSuccess(IUserInfo userInfo) {
                        // The user is stored in MarketManager before the reports and the caller's
                        // callback, so getUserInfo already returns it inside onSuccess.
                        MarketManager.getInstance().setUserInfo(userInfo);
                        CpsReporter.getInstance().reportLogin(activity, userInfo.getUserId(), userInfo.getUserName());
                        CpsStartupReporter.getInstance().reportSimpleLoginEvent(activity, CpsStartupReporter.loginSuccessEvent);
                        loginCallback.onSuccess(userInfo);
                    }
                });
            }
        });
    }

    @Override
    public void logout(final LogoutCallback logoutCallback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                userModule.logout(logoutCallback);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.activityModule.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @Deprecated
    public void onApplicationCreate(Application application, InitApplicationCallback initApplicationCallback) {
        MarketFacade.initApplication(application);
        // Startup reporting is enabled here only when the agreed flag was stored on an earlier
        // run; otherwise it stays as it is until the agree listener in MarketFacade sets it.
        if (SpUtil.getBoolean(application, ServerApi.PRIVACY_AGREED_KEY, false)) {
            CpsStartupReporter.getInstance().enabled = true;
            CpsStartupReporter.getInstance().reportSimpleEvent(application, CpsStartupReporter.startUpGameEvent);
        }
        this.applicationModule.onApplicationCreate(application, initApplicationCallback);
    }

    @Override
    public void onAttachedToWindow(Activity activity) {
        this.activityModule.onAttachedToWindow(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        this.activityModule.onConfigurationChanged(configuration);
    }

    /**
     * Does nothing; the activity module's onCreate is reached through the three-argument init
     * instead.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        this.activityModule.onDestroy(activity);
        FloatManager.getInstance().removeFloat();
    }

    @Override
    public void onDetachedFromWindow(Activity activity) {

        this.activityModule.onDetachedFromWindow(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.activityModule.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        // Pause and resume both record the activity so later posted calls use the latest one;
        // pause also pauses the floating view, resume shows it and onDestroy removes it.
        this.activity = activity;
        this.activityModule.onPause(activity);
        FloatManager.getInstance().pauseFloat();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.activityModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        this.activityModule.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
        this.activityModule.onResume(activity);
        FloatManager.getInstance().showFloat(activity);
    }

    @Override
    public void onStart(Activity activity) {
        this.activityModule.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        this.activityModule.onStop(activity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.activityModule.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void pay(final Activity activity, final GameRoleInfo gameRoleInfo, final OrderInfo orderInfo, final PayCallback payCallback) {
        // The field is updated for later calls, while the posted payment uses the activity
        // argument captured here.
        this.activity = activity;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                paymentModule.pay(activity, gameRoleInfo, orderInfo, payCallback);
            }
        });
    }

    @Override
    @Deprecated
    public void setChannelLogoutCallback(ChannelLogoutCallback channelLogoutCallback) {
        SDKYXCallback.getInstance().setChannelLogoutCallback(channelLogoutCallback);
    }

    @Override
    public void setGameRoleInfo(final GameRoleInfo gameRoleInfo) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The event type picks the startup report: ENTER_GAME sends enterGameEvent, CREATE
                // sends createRoleEvent and any other type sends none, while the role report and
                // the submission to the role module happen for every type.
                if (gameRoleInfo.getType() == GameRoleInfo.ENTER_GAME) {
                    CpsStartupReporter.getInstance().reportEvent(activity, gameRoleInfo, CpsStartupReporter.enterGameEvent);
                } else if (gameRoleInfo.getType() == GameRoleInfo.CREATE) {
                    CpsStartupReporter.getInstance().reportLoginEvent(activity, gameRoleInfo, CpsStartupReporter.createRoleEvent);
                }
                CpsReporter.getInstance().reportRoleEvent(activity, gameRoleInfo);
            roleModule.submitRoleInfo(activity, gameRoleInfo);
            }
        });
    }

    /**
     * First link of the init chain, passed to initWithPrivacy: failure becomes onFaild(-1, ...) on
     * the caller's callback, and success moves on to the update check.
     */
    class InitChainCallback implements EventCallback {

        final IMixSDK sdk;
        final InitCallback callback;
        final Activity activity;

        InitChainCallback(IMixSDK sdk, final Activity activity, final InitCallback callback) {
            this.sdk = sdk;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onFailed() {
            callback.onFaild(-1, "初始化失败");
        }

        @Override
        public void onSuccess() {
            // The update check gets the next link, which holds this chain to reach the activity,
            // the caller's callback and the SDK.
            PrivacyChecker.getInstance().checkUpdate(this.activity, new ChannelInitCallback(this));

        }

        class ChannelInitCallback implements EventCallback {
            final InitChainCallback chain;

            ChannelInitCallback(InitChainCallback chain) {
                this.chain = chain;
            }

            @Override
            public void onFailed() {
                // A failed update check opens the role module's user center and does not notify
                // the caller's InitCallback.
                chain.sdk.roleModule.openUserCenter(this.chain.activity);
            }

            @Override
            public void onSuccess() {
                // Install and init reports and the floating view come before the channel init, so
                // they happen whatever the channel init result is.
                CpsReporter.getInstance().reportInstall(this.chain.activity);
                CpsStartupReporter.getInstance().reportSimpleEvent(this.chain.activity, CpsStartupReporter.initEvent);
                FloatManager.getInstance().showFloat(this.chain.activity);
                // Setting the SDK's activity here lets login, exit and role calls made right after
                // init work before any onResume.
                this.chain.sdk.activity = this.chain.activity;
                // The channel init is posted rather than called, so it runs on the main thread
                // after this callback returns.
                this.chain.sdk.runOnMainThread(new InitPostRunnable(this));


            }


            class InitPostRunnable implements Runnable {
                final ChannelInitCallback channelCallback;

                InitPostRunnable(ChannelInitCallback channelCallback) {
                    this.channelCallback = channelCallback;
                }

                @Override
                public void run() {
                    // Starts the channel's own init; its result comes back through
                    // InitResultCallback.
                    this.channelCallback.chain.sdk.roleModule.init(this.channelCallback.chain.activity, new InitResultCallback(this));

                }


                class InitResultCallback implements InitCallback {
                    final InitPostRunnable postRunnable;

                    InitResultCallback(InitPostRunnable postRunnable) {
                        this.postRunnable = postRunnable;
                    }



                    @Override
                    public void onFaild(int code, String message) {
                        // A channel failure passes its code and message to the caller unchanged.
                        this.postRunnable.channelCallback.chain.callback.onFaild(code, message);
                    }

                    @Override
                    public void onSuccess() {
                        // On success the init-success event is reported, the agreed flag is stored
                        // and resendPendingPay runs before the caller is told init succeeded.
                        CpsStartupReporter.getInstance().reportSimpleEvent(this.postRunnable.channelCallback.chain.activity, CpsStartupReporter.initSuccessEvent);
                        SpUtil.putBoolean(this.postRunnable.channelCallback.chain.activity, ServerApi.PRIVACY_AGREED_KEY, true);
                        CpsReporter.getInstance().resendPendingPay(this.postRunnable.channelCallback.chain.activity);
                        this.postRunnable.channelCallback.chain.callback.onSuccess();

                    }
                }


            }
        }


    }


}
