/*
 * Abstract base for an ad plug-in. A caller puts a scene and a placement in CommonAdParams and
 * passes them to showAd, then hears the ad's life-cycle events through AdCallback; onLoginSuccess
 * is a second entry point that is told when a login completes.
 */
package com.seldenix.base.plugin.ad;

import android.app.Activity;

/**
 * An ad plug-in as PluginMgr holds it: it shows an ad for a scene and reports through the
 * callback.
 */
public abstract class AdLoader {

    public static class CommonAdParams {
        public String scene;
        public String placement;
    }

    /**
     * Every event except onRewardedVerify carries the ad type and placement; only show, close,
     * click and completion also carry the scene, and onError alone adds a numeric code.
     */
    public interface AdCallback {
        void onAdLoadSuccess(String adType, String placement);

        void onAdShow(String adType, String placement, String scene);

        void onAdClose(String adType, String placement, String scene);

        void onAdClicked(String adType, String placement, String scene);

        void onAdShowFailed(String error, String adType, String placement);

        void onAdSkippedVideo(String adType, String placement);

        void onAdCompleted(String adType, String placement, String scene);

        void onError(int errorCode, String error, String adType, String placement);

        void onRewardedVerify();
    }

    public abstract void showAd(Activity activity, CommonAdParams params, AdCallback callback);

    public abstract void onLoginSuccess(Activity activity);
}
