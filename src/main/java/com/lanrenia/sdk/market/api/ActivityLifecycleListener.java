/*
 * Activity events a channel receives from the game's activity: the lifecycle steps, window focus,
 * attach and detach, new intents, activity and permission results, and configuration changes.
 */
package com.lanrenia.sdk.market.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 渠道Sdk回调：其他页面生命周期回调
 */
public interface ActivityLifecycleListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    /**
     * This call and the intent, result, configuration and permission calls below carry no
     * activity, so an implementation that needs one here has to keep it from an earlier call such
     * as onCreate.
     */
    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow(Activity activity);

    void onDetachedFromWindow(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void handIntent(Intent intent);
}
