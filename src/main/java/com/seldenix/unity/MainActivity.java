/*
 * Hosts the game inside GameActivity and connects it to the XSdk singleton. onCreate registers
 * every listener from one SdkCallback with XSdk, requests SDK init, then starts loading the online
 * config with the shared QosReport. Later lifecycle, input and result callbacks are forwarded to
 * XSdk, which can consume back, key and permission events before the superclass sees them.
 * Game-side requests enter through CallSDKFunc, which runs on the UI thread, and GetValueBySdk,
 * which runs on the caller's thread. Both go to XSdk first and fall back to local handling only
 * when XSdk reports the call unhandled.
 */
package com.seldenix.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.seldenix.XSdk;
import com.seldenix.adapter.GameActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameActivity {
    private SdkCallback sdkCallback;

    /**
     * Static handle to the live instance: set at the end of onCreate after the init request and
     * cleared in onDestroy, so it is null before creation finishes and after destruction.
     */
    public static MainActivity mActivity = null;
    /**
     * Created with the activity, so QoS elapsed times count from activity construction; the same
     * instance is handed to the online config loader.
     */
    public QosReport qosReport = new QosReport();

    // Appends the game id and resource url to the launch arguments
    @Override
    protected String updateCommandLineArguments(String str) {
        String fygameCdn = ResUtil.getString(this, "fygameCdn");
        String fygameId = ResUtil.getString(this, "fygameId");
        String cdn = XSdk.getInstance().getCDN(fygameCdn);
        String cmdline = String.format("--start_game?game_id=%s&res_url=%s", XSdk.getInstance().getGameId(fygameId), cdn);
        // Null or empty input yields only the start_game argument; otherwise it is appended after
        // one space, e.g. "-x" becomes "-x --start_game?game_id=...&res_url=...".
        return str != null && !str.isEmpty() ? str + " " + cmdline : cmdline;
    }

    private void loadOnlineCfg() {
        String address = ResUtil.getString(this, "fygameCdn");
        new LoadOnlineCfg(this, qosReport).load(address);
    }

    private void showTip(final JSONObject json) {
        // Missing keys fall back to the opt* defaults: empty text and duration 0, which is
        // Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(this, json.optString("text"), json.optInt("duration"));
        // Gravity and offsets are applied only when setpos is true; otherwise the toast keeps its
        // default position.
        if (json.optBoolean("setpos")) {
            toast.setGravity(json.optInt("gravity"), json.optInt("xOffset"), json.optInt("yOffset"));
        }
        toast.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d("onLowMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        XSdk.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LogUtil.d("mainActivity onCreate");
        JSONObject cfg = AppCfg.getCfg(this);
        // XSdk receives the activity before super.onCreate runs, so it is already set for anything
        // the superclass triggers during creation.
        XSdk.getInstance().setActivity(this);
        super.onCreate(savedInstanceState);

        sdkCallback = new SdkCallback(this);
        // Every listener comes from the same SdkCallback, whose state GetValueBySdk later reads
        // for isInited and isLogined. They are registered before initSdk is requested so that init
        // results reach them.
        XSdk.getInstance().setInitListener(sdkCallback.initListener).setLoginListener(sdkCallback.loginListener)
             .setLogoutListener(sdkCallback.logoutListener).setSwitchAccountListener(sdkCallback.switchAccountListener)
             .setPayListener(sdkCallback.payListener).setShareListener(sdkCallback.shareListener)
             .setRequestServersListener(sdkCallback.requestServersListener)
             .setAntiAddictionListener(sdkCallback.antiAddictionListener).setInviteListener(sdkCallback.inviteListener)
             .setBindPhoneListener(sdkCallback.bindPhoneListener).setExitListener(sdkCallback.exitListener)
             .setDeleteAccountListener(sdkCallback.deleteAccountListener).setCustomListener(sdkCallback.customListener)
             .setQueryProductsListener(sdkCallback.queryProductsListener)
             .setQueryQuestionnaireListener(sdkCallback.queryQuestionnaireListener)
             .setRegAccountListener(sdkCallback.regAccountListener).setPushListener(sdkCallback.pushListener)
             .setQueryNoticesListener(sdkCallback.queryNoticesListener)
             .setRewardedVideoListener(sdkCallback.rewardedVideoListener)
             .setLaunchReviewFlowListener(sdkCallback.launchReviewFlowListener)
             .setBindAccountListener(sdkCallback.bindAccountListener);

        // A missing debug flag in the app config yields false.
        XSdk.getInstance().setDebug(cfg.optBoolean(AppCfg.isDebug));
        XSdk.getInstance().onCreate();
        XSdk.getInstance().onCreate(savedInstanceState);

        // onCreate runs on the UI thread, so runOnUiThread executes this init request immediately
        // instead of queueing it, and it completes before mActivity is set.
        CallSDKFunc("initSdk", null);
        mActivity = this;

        loadOnlineCfg();
    }


    @Override
    protected void onStart() {
        super.onStart();
        XSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        LogUtil.d("onResume");
        super.onResume();
        XSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause start");
        super.onPause();
        LogUtil.d("onPause end");
        XSdk.getInstance().onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XSdk.getInstance().onWindowFocusChanged(hasFocus);
        // The navigation bar is hidden again each time the window regains focus.
        if (hasFocus) {
            com.seldenix.base.utils.System.hideNavigationBar(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        XSdk.getInstance().onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        XSdk.getInstance().onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XSdk.getInstance().onDetachedFromWindow();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        XSdk.getInstance().onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        XSdk.getInstance().onDestroy();
        mActivity = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int ret = XSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a 0 return from XSdk passes the result on to the superclass; any other value stops
        // it here.
        if (ret == 0) {
            LogUtil.d("super onRequestPermissionsResult");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // When XSdk returns true it has consumed the press, and the default back handling is
        // skipped; onKeyDown follows the same rule.
        if (XSdk.getInstance().onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        XSdk.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (XSdk.getInstance().onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // XSdk sees every touch but cannot consume it: any value it returns is ignored, and the
        // event always continues to the superclass.
        XSdk.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private JSONObject toJSONObject(String param) {
        try {
            // Null or empty input parses as an empty object, and malformed JSON also yields an
            // empty object, so callers never receive null.
            if (param == null || param.isEmpty()) param = "{}";
            return new JSONObject(param);
        } catch (JSONException exp) {
            LogUtil.e("toJSONObject exception:"+exp.toString());
            exp.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public int CallSDKFunc(final String method, final String param) {
        LogUtil.v("CallSDKFunc: method=" + method + ", param=" + (param == null ? "" : param));
        // The work is posted to the UI thread and 0 is returned at once, so the return value never
        // reflects the outcome of the call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = toJSONObject(param);
                XSdk.getInstance().CallSDKFunc(method, json);
                // When XSdk reports the method handled, the local fallback is skipped; showTip is
                // the only method handled locally.
                if (XSdk.getInstance().CallHandled()) return;
                if (method.equals("showTip")) {
                    showTip(json);
                }
            }
        });
        return 0;
    }

    @Override
    public String GetValueBySdk(String method, String param) {
        LogUtil.v("GetValueBySdk: method=" + method + ", param=" + (param == null ? "" : param));
        JSONObject json = toJSONObject(param);
        // Runs synchronously on the caller's thread, unlike CallSDKFunc.
        String ret = XSdk.getInstance().GetValueBySdk(method, json);
        if (XSdk.getInstance().CallHandled()) return ret;
        // The fallbacks answer with the strings true or false from SdkCallback state; any other
        // unhandled method yields an empty string.
        if (method.equals("isInited")) return sdkCallback.isInited() ? "true" : "false";
        else if (method.equals("isLogined")) return sdkCallback.isLogined() ? "true" : "false";
        else return "";
    }

    public String getVersion() {
        // The null param becomes an empty JSON object, and the result is an empty string if XSdk
        // does not handle getVersion.
        return GetValueBySdk("getVersion", null);
    }
}
