/*
 * Holds a lazily created singleton that stores the host Activity. init passes that Activity on to
 * the asset, system-info, clipboard, resource and download helpers. init must run before
 * hideSystemUI, which reads the stored Activity.
 */
package com.fy.utils;

import android.app.Activity;
import android.view.View;

import com.fy.utils.apkdownloader.DownLoader;
import com.fy.utils.common.AssetLoader;
import com.fy.utils.system.Clipboard;
import com.fy.utils.system.SystemInfo;

import org.json.JSONObject;

public class FyUtil {
    public static final String TAG = "[XSDK]";

    private static FyUtil ins;
    private Activity activity;
    private JSONObject appcfg = null;

    private FyUtil(){}

    public static FyUtil getInstance() {
        if (ins == null) {
            ins = new FyUtil();
        }
        return ins;
    }

    public String getVersion() {
        return "1.0.1";
    }

    public void hideSystemUI() {
        // These flags hide the status and navigation bars, lay content out beneath them, and let
        // the bars show only briefly after a swipe.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void init(Activity act) {
        activity = act;
        AssetLoader.getInstance().init(activity);
        SystemInfo.getInstance().init(activity);
        Clipboard.getInstance().init(activity);
        ResUtil.getInstance(activity);
        DownLoader.getInstance().init(activity);
    }
}
