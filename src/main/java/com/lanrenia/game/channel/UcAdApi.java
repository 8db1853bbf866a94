/*
 * Exposes one process-wide entry point for the reward video ad: a lazily built singleton asks
 * UcAdFactory for a reward-ad loader once and keeps it. loadRewardAd preloads through that loader.
 * showRewardAd shows the ad and wraps the caller's AdCallback, so each event arrives tagged with
 * the factory name and the loader's ad type instead of the nulls the loader passes. The factory
 * and loader are shared by all callers, so a load or show from one screen changes the cached ad
 * that the next caller sees.
 */
package com.lanrenia.game.channel;

import android.app.Activity;

import com.lanrenia.game.channel.ads.UcAdFactory;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;

public class UcAdApi {

    /**
     * volatile makes the fully constructed instance visible to other threads once the
     * double-checked assignment in getInstance publishes it.
     */
    private static volatile UcAdApi instance = null;
    //工厂
    private AdFactory adFactory;
    private AdLoader rewardAdLoader;

    private UcAdApi() {
        adFactory = new UcAdFactory();
        // Created once here; the loader keeps the loaded ad between loadRewardAd and showRewardAd,
        // so replacing it would drop an ad that is already loaded.
        rewardAdLoader = adFactory.createAdLoader(AdCallback.REWARD_AD);
    }

    public static UcAdApi getInstance() {
        if (instance == null) {
            synchronized (UcAdApi.class) {
                if (instance == null) {
                    instance = new UcAdApi();
                }
            }
        }

        return instance;
    }

    public void loadRewardAd(Activity activity) {
        // Passes no callback, so load results reach only the callback given to the latest
        // showRewardAd; before any show they are only logged.
        rewardAdLoader.loadAd(activity, null);
    }

    public void showRewardAd(Activity activity, final CommonAdParams adParams, final AdCallback callback) {
        // Rewrites the first two arguments of every event. For example, onAdShow(null, null, "")
        // from the loader reaches the caller as onAdShow("uc", "rewardAd", ""), while codes,
        // messages and eCPM text pass through unchanged.
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onError(String adFactoryName, String adType, String errCode, String errMsg) {
                callback.onError(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), errCode, errMsg);
            }

            @Override
            public void onAdLoadSuccess(String adFactoryName, String adType) {
                callback.onAdLoadSuccess(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }

            @Override
            public void onAdShow(String adFactoryName, String adType, String eCpmInfo) {
                callback.onAdShow(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), eCpmInfo);
            }

            @Override
            public void onAdClicked(String adFactoryName, String adType, String eCpmInfo) {
                callback.onAdClicked(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), eCpmInfo);
            }

            @Override
            public void onAdCompleted(String adFactoryName, String adType, String eCpmInfo) {
                callback.onAdCompleted(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), eCpmInfo);
            }

            @Override
            public void onAdSkippedVideo(String adFactoryName, String adType) {
                callback.onAdSkippedVideo(adFactory.getAdFactoryName(), rewardAdLoader.getAdType());
            }

            @Override
            public void onAdShowFailed(String adFactoryName, String adType, String errMsg) {
                callback.onAdShowFailed(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), errMsg);
            }

            @Override
            public void onAdClose(String adFactoryName, String adType, String eCpmInfo) {
                callback.onAdClose(adFactory.getAdFactoryName(), rewardAdLoader.getAdType(), eCpmInfo);
            }
        };
        rewardAdLoader.showAd(activity, adParams, adCallback);
    }
}
