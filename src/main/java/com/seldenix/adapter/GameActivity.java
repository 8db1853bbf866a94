/*
 * Game host Activity built on the engine's MainActivity. Its onCreate stores itself in both
 * JSBridge classes, runs the parent setup, then sets up a fullscreen window, a splash dialog, the
 * config.ini settings and LayaApp. The inited flag stays false until super.onCreate returns. Until
 * then finish is ignored, getIntent yields a synthetic MAIN/LAUNCHER intent and isTaskRoot reports
 * false. Pressing back sends a JSON message to the game.
 */
package com.seldenix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;
import com.seldenix.laya.JSBridge;

import demo.LayaApp;
import demo.MainActivity;
import demo.SplashDialog;

import java.io.InputStream;

import layaair.game.config.config;

import org.json.JSONObject;

public class GameActivity extends MainActivity {

    /**
     * False while super.onCreate runs; finish, getIntent and isTaskRoot read it to substitute
     * their values during that time.
     */
    private boolean inited = false;

    public static void sendGameMessage(String param) {
        JSBridge.nativeSendMessage(param);
    }

    public String GetValueBySdk(String method, String param) {
        return "";
    }

    public int CallSDKFunc(String method, String param) {
        return 0;
    }

    @Override
    public void finish() {
        if (inited) {
            super.finish();
        }
    }

    @Override
    public Intent getIntent() {
        if (inited) {
            return super.getIntent();
        }

        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        return intent;
    }

    @Override
    public boolean isTaskRoot() {
        if (inited) {
            return super.isTaskRoot();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JSBridge.mMainActivity = this;
        updateCommandLineArguments("");
        inited = false;
        super.onCreate(savedInstanceState);
        inited = true;

        // With inited now true, these calls see the real intent and task state. A MAIN/LAUNCHER
        // start that is not the task root finishes here, before the window or splash are set up.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null &&
                    action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        //取消标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        demo.JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        // The splash stays up only when the string resource hasSplashLogo is exactly "true"; any
        // other value hides it at once.
        if (!ResUtil.getString(this, "hasSplashLogo").equals("true"))
            mSplashDialog.hide();

        // 从assets读取配置文件
        InputStream maninfoStream = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(maninfoStream);

        LayaApp.init(this);

        LogUtil.d("xsdk init time " + System.currentTimeMillis());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", 39);
                sendGameMessage(json.toString());
            } catch (Exception e) {
            }
            // The back key never reaches super.onKeyDown: the game is sent message type 39 and
            // false is returned. A failure while building the JSON is swallowed.
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Hook that returns its argument unchanged; onCreate calls it with an empty string and
     * discards the result.
     */
    protected String updateCommandLineArguments(String args) {
        return args;
    }

}
