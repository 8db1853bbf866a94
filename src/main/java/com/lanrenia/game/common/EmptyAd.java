/*
 * A loader that only logs each call; UcAdFactory returns it for an empty or null ad type, so
 * callers get an object instead of null.
 */
package com.lanrenia.game.common;

import android.app.Activity;
import android.util.Log;

/**
 * 空rewardAd  处理错误情况下漏洞
 */

public class EmptyAd extends AdLoader {

    private static final String TAG = "EmptyAd";

    @Override
    public String getAdType() {
        return AdCallback.UNKNOWN;
    }

    @Override
    public void loadAd(Activity activity, AdCallback callback) {
        Log.d(TAG, "loadAd() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    /**
     * Never calls adCallback, so a caller waiting for an event from it receives none.
     */
    @Override
    public void showAd(Activity activity, CommonAdParams adParams, AdCallback adCallback) {
        Log.d(TAG, "showAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + adCallback + "]");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
    }
}
