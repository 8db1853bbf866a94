/*
 * Hooks mirroring Activity lifecycle and callback events, so an implementation can receive them
 * from a host Activity: creation through destruction, back presses, configuration and focus
 * changes, new intents, activity results and permission results. Some take the Activity, others
 * only the event data.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifecycleHandler {

    void onCreate(Activity activity);

    void onIntentChanged(Intent intent);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onPostCreate(Activity activity);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
