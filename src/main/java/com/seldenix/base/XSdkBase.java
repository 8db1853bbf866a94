/*
 * Adapts a game to a platform SDK through string commands. CallSDKFunc sends action commands to
 * overridable protected methods, GetValueBySdk sends query commands and returns the answer as a
 * string, and CallHandled reports whether the latest command of either kind matched. Subclasses
 * override the no-op or fixed defaults and the has* capability flags. Listeners are set through
 * chained setters. The init, login and logout listeners are wrapped in inner hook classes, which
 * block a repeated init while one is pending, hold a login success that arrives outside a game
 * login, and clear the gaming flag on logout.
 */
package com.seldenix.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldenix.base.listener.AntiAddictionListener;
import com.seldenix.base.listener.BindAccountListener;
import com.seldenix.base.listener.BindPhoneListener;
import com.seldenix.base.listener.CustomListener;
import com.seldenix.base.listener.DeleteAccountListener;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.InviteListener;
import com.seldenix.base.listener.LaunchReviewFlowListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.PushListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.listener.QueryQuestionnaireListener;
import com.seldenix.base.listener.RegAccountListener;
import com.seldenix.base.listener.RequestServersListener;
import com.seldenix.base.listener.RewardedVideoListener;
import com.seldenix.base.listener.ShareListener;
import com.seldenix.base.listener.SwitchAccountListener;
import com.seldenix.base.plugin.PluginMgr;
import com.seldenix.base.plugin.ad.AdLoader;
import com.fy.utils.PackageInstalled;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class XSdkBase {

    /**
     * Set by setActivity and read by packageInstalled, getChannelId, playRewardedVideo and the
     * login hook, so it must be set before any of those run.
     */
    protected Activity activity;
    protected AntiAddictionListener antiAddictionListener;
    protected BindAccountListener bindAccountListener;
    protected BindPhoneListener bindPhoneListener;
    protected CustomListener customListener;
    protected DeleteAccountListener deleteAccountListener;
    protected ExitListener exitListener;
    /**
     * Null until setInitListener is called, and innerInitSdk does nothing while it is null, so an
     * "initSdk" command sent before that is dropped.
     */
    protected HookInitListener initListener;
    protected InviteListener inviteListener;
    protected LaunchReviewFlowListener launchReviewFlowListener;
    /**
     * innerLogin reads this without a null check, so setLoginListener must be called before the
     * first "login" command.
     */
    protected HookLoginListener loginListener;
    protected HookLogoutListener logoutListener;
    protected PayListener payListener;
    protected PushListener pushListener;
    protected QueryNoticesListener queryNoticesListener;
    protected QueryProductsListener queryProductsListener;
    protected QueryQuestionnaireListener queryQuestionnaireListener;
    protected RegAccountListener regAccountListener;
    protected RequestServersListener requestServersListener;
    /**
     * The rewarded-video ad callbacks call this without a null check, so it must be set before
     * "playRewardedVideo" is sent.
     */
    protected RewardedVideoListener rewardedVideoListener;
    protected ShareListener shareListener;
    protected SwitchAccountListener switchAccountListener;
    protected UserInfo userInfo;

    protected boolean isDebug;

    /**
     * Stays null until setOnlineCfg is called; a subclass that reads it earlier must handle null.
     */
    protected JSONObject onlineCfg;

    /**
     * Both dispatch methods share this flag. It is set to true on entry and cleared only when no
     * command matches, so it describes only the most recent call.
     */
    protected boolean callHandled;

    /**
     * True from a "login" command until a logout success. HookLoginListener uses it to choose
     * between forwarding a success to the game and holding it.
     */
    private boolean gaming;

    public XSdkBase() {
        gaming = false;
        userInfo = new UserInfo();
        isDebug = false;
        onlineCfg = null;
        callHandled = false;
    }

    /**
     * The config is stored before the hook runs, so an override of onSetOnlineCfg can already read
     * onlineCfg.
     */
    public final void setOnlineCfg(JSONObject cfg) {
        onlineCfg = cfg;
        onSetOnlineCfg();
    }

    protected void onSetOnlineCfg() {

    }

    /**
     * Of the capability defaults, only hasLogout answers true; GetValueBySdk turns each flag into
     * the string "true" or "false".
     */
    protected boolean hasLogout() {
        return true;
    }

    protected boolean hasExit() {
        return false;
    }

    protected boolean hasGameCenter() {
        return false;
    }

    protected boolean hasUserCenter() {
        return false;
    }

    protected boolean hasDeleteAccount() {
        return false;
    }

    protected boolean hasShare() {
        return false;
    }

    protected boolean hasLaunchReviewFlow() {
        return false;
    }

    protected boolean hasRewardedVideo() {
        return false;
    }

    /**
     * Returns true at the first listed package found installed and stops checking. An empty array,
     * a missing or non-array "packages" key, or any exception gives false. For example, with
     * ["a","b"] and only b installed, a is checked, then b returns true.
     */
    protected boolean packageInstalled(JSONObject param) {
        try {
            JSONArray packages = param.getJSONArray("packages");
            for (int i = 0; i < packages.length(); ++i) {
                String packagename = packages.getString(i);
                if (PackageInstalled.isInstalled(activity, packagename)) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return false;
    }

    protected String getChannelId() {
        String result = AppCfg.getCfg(activity).optString(AppCfg.channelId);
        // An empty value and the literal text ${channelId} both map to "0", so callers always get
        // a non-empty id.
        if (result.isEmpty()) {
            result = "0";
        } else if (result.equals("${channelId}")) {
            result = "0";
        }
        return result;
    }

    /**
     * Final, so subclasses can change only getSdkVersion and not this value.
     */
    protected final String getVersion() {
        return "1.3";
    }

    protected String getSdkVersion() {
        return "1.0";
    }

    /**
     * Every build-related field is an empty string, and only country and lang are filled. A failed
     * put is swallowed, so the JSON built so far is still returned.
     */
    protected String getDeviceInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("board", "");
            obj.put("bootloader", "");
            obj.put("brand", "");
            obj.put("cpu_abi", "");
            obj.put("cpu_abi2", "");
            obj.put("device", "");
            obj.put("display", "");
            obj.put("radioversion", "");
            obj.put("fingerprint", "");
            obj.put("hardware", "");
            obj.put("host", "");
            obj.put("id", "");
            obj.put("manufacturer", "");
            obj.put("model", "");
            obj.put("serial", "");
            obj.put("product", "");
            obj.put("tags", "");
            obj.put("time", "");
            obj.put("type", "");
            obj.put("user", "");
            obj.put("country", com.seldenix.base.utils.System.getCountry());
            obj.put("lang", com.seldenix.base.utils.System.getLanguage());
        } catch (Exception e) {
        }
        return obj.toString();
    }

    /**
     * The lowercased Locale.toString is searched for a script tag. For example, zh_CN_#Hans gives
     * "zh_cn_#hans", which contains "hans" and yields "zh-hans-CN", while en_US yields "en-US".
     * With no country the result ends in a hyphen, as in "en-".
     */
    protected String getSysLang() {
        String language = "";
        String system = Locale.getDefault().toString().toLowerCase();
        String local = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (system.contains("hans")) {
            language = local + "-hans-" + country;
        } else if (system.contains("hant")) {
            language = local + "-hant-" + country;
        } else {
            language = local + "-" + country;
        }
        return language;
    }

    /**
     * Called only through innerInitSdk, which has already checked initListener. The default
     * reports success with "{}" at once, and that clears the hook's initing flag.
     */
    protected void initSdk() {
        if (initListener != null) {
            initListener.onSuccess("{}");
        }
    }

    /**
     * innerLogin calls this overload and then login(param), so a subclass may override either one,
     * but overriding both starts two logins.
     */
    protected void login() {
    }

    protected void login(JSONObject param) {
    }

    protected void logout() {
    }

    protected void pay(JSONObject param) {
    }

    protected void refreshOrder() {
    }

    protected void queryProducts(JSONObject param) {
    }

    protected void exit() {
    }

    protected void addPushTopic(JSONObject param) {

    }

    protected void deletePushTopic(JSONObject param) {

    }

    protected void getUserPushTopics(JSONObject param) {

    }

    protected void openWebview(JSONObject param) {
    }

    protected void openGameCenter(JSONObject param) {
    }

    protected void openUserCenter(JSONObject param) {
    }

    protected void reportData(JSONObject param) {
    }

    protected void requestPermission(JSONObject param){
    }

    protected void queryNotices(JSONObject param) {
    }

    protected void queryQuestionnaire(JSONObject param) {
    }

    protected void openQuestionnaire(JSONObject param) {
    }

    protected void eventReport(JSONObject param) {
    }

    protected void setLanguage(JSONObject param) {
    }

    protected void initRewardedVideo(JSONObject param) {
    }

    /**
     * A missing "scene" becomes "default", and a missing "placement" becomes the empty string that
     * optString returns.
     */
    protected void playRewardedVideo(JSONObject param) {
        AdLoader.CommonAdParams adParams = new AdLoader.CommonAdParams();
        adParams.scene = param.optString("scene", "default");
        adParams.placement = param.optString("placement");
        // Ad outcomes map to one retCode: 0 when the reward is verified, 1 for error codes 1 and
        // 2, and -1 with a message for other errors and failed shows. Load, show, close, click,
        // skip and complete are ignored.
        PluginMgr.getInstance().showRewardAd(activity, adParams, new AdLoader.AdCallback() {
            @Override
            public void onAdLoadSuccess(String adType, String placement) {

            }

            @Override
            public void onAdShow(String adType, String placement, String scene) {

            }

            @Override
            public void onAdClose(String adType, String placement, String scene) {

            }

            @Override
            public void onAdClicked(String adType, String placement, String scene) {

            }

            @Override
            public void onAdShowFailed(String error, String adType, String placement) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("retCode", -1);
                    obj.put("message", error);
                } catch (Exception e) {
                }
                // A failed show is reported with the same -1 shape as a general error.
                rewardedVideoListener.onResult(obj.toString());
            }

            @Override
            public void onAdSkippedVideo(String adType, String placement) {

            }

            @Override
            public void onAdCompleted(String adType, String placement, String scene) {

            }

            @Override
            public void onError(int errorCode, String error, String adType, String placement) {
                switch (errorCode) {
                    // Codes 1 and 2 share this branch and report retCode 1 with no message.
                    case 2:
                    case 1: {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("retCode", 1);
                        } catch (Exception e) {
                        }
                        rewardedVideoListener.onResult(obj.toString());
                    }
                    break;

                    default: {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("retCode", -1);
                            obj.put("message", error);
                        } catch (Exception e) {
                        }
                        rewardedVideoListener.onResult(obj.toString());
                    }
                    break;
                }
            }

            // This is the only path that reports retCode 0.
            @Override
            public void onRewardedVerify() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("retCode", 0);
                } catch (Exception e) {
                }
                rewardedVideoListener.onResult(obj.toString());
            }
        });
    }

    protected void launchReviewFlow(JSONObject param) {

    }

    protected void share(JSONObject param) {
    }

    protected void requestServers() {
    }

    protected void revokePrivateProtocol() {
    }

    protected void deleteAccount() {
    }

    protected void bindAccount() {
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    protected String toSafeString(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Each setter returns this, so a caller can chain the whole setup in one expression.
     */
    public XSdkBase setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public XSdkBase setAntiAddictionListener(AntiAddictionListener listener) {
        antiAddictionListener = listener;
        return this;
    }

    public XSdkBase setBindAccountListener(BindAccountListener listener) {
        bindAccountListener = listener;
        return this;
    }

    public XSdkBase setBindPhoneListener(BindPhoneListener listener) {
        bindPhoneListener = listener;
        return this;
    }

    public XSdkBase setCustomListener(CustomListener listener) {
        customListener = listener;
        return this;
    }

    public XSdkBase setDeleteAccountListener(DeleteAccountListener listener) {
        deleteAccountListener = listener;
        return this;
    }

    public XSdkBase setExitListener(ExitListener listener) {
        exitListener = listener;
        return this;
    }

    /**
     * A new hook is made on each call, so replacing the listener also resets the pending-init flag
     * to false.
     */
    public XSdkBase setInitListener(InitListener listener) {
        initListener = new HookInitListener(listener);
        return this;
    }

    public XSdkBase setInviteListener(InviteListener listener) {
        inviteListener = listener;
        return this;
    }

    public XSdkBase setLaunchReviewFlowListener(LaunchReviewFlowListener listener) {
        launchReviewFlowListener = listener;
        return this;
    }

    /**
     * Replacing the login listener discards any success held by the previous hook, because the new
     * hook starts with cacheUserInfo null.
     */
    public XSdkBase setLoginListener(LoginListener listener) {
        loginListener = new HookLoginListener(listener);
        return this;
    }

    /**
     * Wrapped so that a logout success also clears gaming before the caller hears of it.
     */
    public XSdkBase setLogoutListener(LogoutListener listener) {
        logoutListener = new HookLogoutListener(listener);
        return this;
    }

    public XSdkBase setPayListener(PayListener listener) {
        payListener = listener;
        return this;
    }

    public XSdkBase setPushListener(PushListener listener) {
        pushListener = listener;
        return this;
    }

    public XSdkBase setRegAccountListener(RegAccountListener listener) {
        regAccountListener = listener;
        return this;
    }

    public XSdkBase setRequestServersListener(RequestServersListener listener) {
        requestServersListener = listener;
        return this;
    }

    public XSdkBase setShareListener(ShareListener listener) {
        shareListener = listener;
        return this;
    }

    public XSdkBase setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
        return this;
    }

    public XSdkBase setQueryProductsListener(QueryProductsListener listener) {
        queryProductsListener = listener;
        return this;
    }

    public XSdkBase setQueryNoticesListener(QueryNoticesListener listener) {
        queryNoticesListener = listener;
        return this;
    }

    public XSdkBase setQueryQuestionnaireListener(QueryQuestionnaireListener listener) {
        queryQuestionnaireListener = listener;
        return this;
    }

    public XSdkBase setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        return this;
    }

    public XSdkBase setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public boolean CallHandled() {
        return callHandled;
    }

    /**
     * Commands match by exact, case-sensitive equals, and a null command throws
     * NullPointerException. param is passed through unchanged, and commands whose handler takes no
     * argument ignore it.
     */
    public void CallSDKFunc(String command, JSONObject param) {
        // Set before the checks so every matched branch counts as handled; only the final else
        // clears it.
        callHandled = true;
        if (command.equals("initSdk")) {
            // Goes through innerInitSdk rather than initSdk, so the null-listener and pending-init
            // guards apply.
            innerInitSdk();
        } else if (command.equals("login")) {
            // Goes through innerLogin, which sets gaming and may replay a held success instead of
            // starting a platform login.
            innerLogin(param);
        } else if (command.equals("logout")) {
            logout();
        } else if (command.equals("pay")) {
            pay(param);
        } else if (command.equals("share")) {
            share(param);
        } else if (command.equals("reportData")) {
            reportData(param);
        } else if (command.equals("requestServers")) {
            requestServers();
        } else if (command.equals("exit")) {
            exit();
        } else if (command.equals("queryProducts")) {
            queryProducts(param);
        } else if (command.equals("revokePrivateProtocol")) {
            revokePrivateProtocol();
        } else if (command.equals("deleteAccount")) {
            deleteAccount();
        } else if (command.equals("bindAccount")) {
            bindAccount();
        } else if (command.equals("openWebview")) {
            openWebview(param);
        } else if (command.equals("openGameCenter")) {
            openGameCenter(param);
        } else if (command.equals("openUserCenter")) {
            openUserCenter(param);
        } else if (command.equals("queryQuestionnaire")) {
            queryQuestionnaire(param);
        } else if (command.equals("openQuestionnaire")) {
            openQuestionnaire(param);
        } else if (command.equals("refreshOrder")) {
            refreshOrder();
        } else if (command.equals("eventReport")) {
            eventReport(param);
        } else if (command.equals("addPushTopic")) {
            addPushTopic(param);
        } else if (command.equals("deletePushTopic")) {
            deletePushTopic(param);
        } else if (command.equals("getUserPushTopics")) {
            getUserPushTopics(param);
        } else if (command.equals("queryNotices")) {
            queryNotices(param);
        } else if (command.equals("setLanguage")) {
            setLanguage(param);
        } else if (command.equals("initRewardedVideo")) {
            initRewardedVideo(param);
        } else if (command.equals("playRewardedVideo")) {
            playRewardedVideo(param);
        } else if (command.equals("launchReviewFlow")) {
            launchReviewFlow(param);
        } else if (command.equals("requestPermission")) {
            requestPermission(param);
        } else {
            callHandled = false;
        }
    }

    /**
     * An unknown command returns "" and leaves callHandled false. Boolean queries return the
     * strings "true" or "false", and packageInstalled is the only query that reads param.
     */
    public String GetValueBySdk(String command, JSONObject param) {
        String result = "";
        callHandled = true;
        // The two version queries are checked before the else block. The nesting changes only the
        // order of the checks, not the results.
        if (command.equals("getVersion")) {
            result = getVersion();
        } else if (command.equals("getSdkVersion")) {
            result = getSdkVersion();
        } else {
            if (command.equals("hasLogout")) {
                if (hasLogout()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("getChannelId")) {
                result = getChannelId();
            } else if (command.equals("hasGameCenter")) {
                if (hasGameCenter()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasUserCenter")) {
                if (hasUserCenter()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("getSysLang")) {
                result = getSysLang();
            } else if (command.equals("getDeviceInfo")) {
                result = getDeviceInfo();
            } else if (command.equals("packageInstalled")) {
                if (packageInstalled(param)) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasDeleteAccount")) {
                if (hasDeleteAccount()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasLaunchReviewFlow")) {
                if (hasLaunchReviewFlow()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasShare")) {
                if (hasShare()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasRewardedVideo")) {
                if (hasRewardedVideo()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else if (command.equals("hasExit")) {
                if (hasExit()) {
                    result = "true";
                } else {
                    result = "false";
                }
            } else {
                callHandled = false;
            }
        }
        return result;
    }

    /**
     * The default returns name unchanged, and so does getGameId below; subclasses override these
     * to map the name.
     */
    public String getCDN(String name) {
        return name;
    }

    public String getGameId(String name) {
        return name;
    }

    /**
     * The lifecycle and input hooks below do nothing by default. Those that return a boolean
     * return false, and onRequestPermissionsResult returns 0.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onCreate() {

    }

    public void onDestroy() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onPause() {

    }

    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return 0;
    }

    public void onRestart() {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onResume() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }

    /**
     * innerInitSdk sets initing before it calls initSdk, and either callback clears it, so further
     * "initSdk" commands are dropped until a result arrives. The wrapped listener is called
     * without a null check.
     */
    public class HookInitListener implements InitListener {
        private InitListener listener;
        private boolean initing = false;

        public HookInitListener(InitListener l) {
            listener = l;
        }

        public boolean isIniting() {
            return initing;
        }

        public void setIniting() {
            initing = true;
        }

        @Override
        public void onFailed(String errCode, String errInfo) {
            initing = false;
            listener.onFailed(errCode, errInfo);
        }

        @Override
        public void onSuccess(String ext) {
            initing = false;
            listener.onSuccess(ext);
        }
    }

    /**
     * Unlike the other hooks, this one tolerates a null wrapped listener and then drops the
     * callbacks. cacheUserInfo is public so innerLogin can replay and clear it.
     */
    public class HookLoginListener implements LoginListener {
        private LoginListener listener;
        public UserInfo cacheUserInfo = null;

        public HookLoginListener(LoginListener l) {
            listener = l;
        }

        @Override
        public void onAgree(boolean agree) {
            if (listener != null) {
                listener.onAgree(agree);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onFailed(String errCode, String errInfo) {
            if (listener != null) {
                listener.onFailed(errCode, errInfo);
            }
        }

        /**
         * Runs on every success, even one that is only cached, so PluginMgr sees each platform
         * login exactly once; the replay of a cached success does not tell it again.
         */
        @Override
        public void onSuccess(UserInfo userInfo) {
            if (userInfo != cacheUserInfo) {
                PluginMgr.getInstance().onLoginSuccess(activity);
            }

            if (gaming) {
                if (listener != null) {
                    // Raw data that does not start with "{" is replaced before it is forwarded.
                    // For example, an empty string becomes "{}", so the game always receives an
                    // object-shaped string.
                    if (!userInfo.getRawData().startsWith("{")) {
                        userInfo.setRawData("{}");
                    }
                    listener.onSuccess(userInfo);
                }
            } else {
                // Outside a game login, only the latest success is kept, replacing any earlier
                // one, and it waits for the next "login" command.
                cacheUserInfo = userInfo;
            }
        }
    }

    /**
     * The success path clears gaming, so a later login success is held rather than forwarded until
     * the game sends "login" again. Callbacks are forwarded without a null check.
     */
    public class HookLogoutListener implements LogoutListener {
        private LogoutListener listener;

        public HookLogoutListener(LogoutListener l) {
            listener = l;
        }

        @Override
        public void onFailed(String errCode, String errInfo) {
            listener.onFailed(errCode, errInfo);
        }

        @Override
        public void setLogout() {
            listener.setLogout();
        }

        @Override
        public void onSuccess(String ext) {
            gaming = false;
            listener.onSuccess(ext);
        }
    }

    /**
     * Returns silently when there is no init listener or when an init is already pending.
     */
    private void innerInitSdk() {
        if (initListener == null) {
            return;
        }
        if (initListener.isIniting()) {
            return;
        }
        // This must run before initSdk. The default initSdk calls onSuccess synchronously, which
        // clears the flag, so setting it afterwards would leave initing true and block every later
        // init.
        initListener.setIniting();
        initSdk();
    }

    private void innerLogin(JSONObject param) {
        // Set first, so both a replayed success and any success reported during login() or
        // login(param) go straight to the game.
        gaming = true;

        // When a success is held, it is replayed and no platform login starts. Because the
        // argument is the held object itself, onSuccess skips PluginMgr and, with gaming true,
        // forwards it to the game.
        if (loginListener.cacheUserInfo != null) {
            loginListener.onSuccess(loginListener.cacheUserInfo);
            // Cleared after the replay so that the next "login" command starts a real platform
            // login.
            loginListener.cacheUserInfo = null;
        } else {
            login();
            login(param);
        }
    }
};
