/*
 * Loads and shows one reward video through the NGAdSdk ad manager and keeps at most one loaded ad
 * in mNGRewardVideoAd. loadAd requests an ad for the configured placement and stores it when the
 * SDK reports it loaded or cached. showAd plays the ad if it is ready, clears the reference, and
 * reloads after close or when nothing was ready. SDK events are logged and forwarded, with null
 * network and type, to the callback saved by the latest showAd.
 */
package com.lanrenia.game.channel.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;

import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.helper.CacheHelper;

public class UcRewardAd extends AdLoader {

    private static final String TAG = "UcRewardAd";

    /**
     * Null until a load succeeds and again right after a show, so a second showAd without a fresh
     * load takes the failure branch.
     */
    private NGRewardVideoAd mNGRewardVideoAd;
    /**
     * Set only in showAd but read by both the load listener and the play listener, so load results
     * also go to the last show's callback; while it is null, events are only logged.
     */
    private AdCallback mCallback;

    @Override
    public String getAdType() {
        return AdCallback.REWARD_AD;
    }

    @Override
    public void loadAd(final Activity activity, AdCallback callback) {
        // 竖屏传 1，其余传 2
        AdPlacement adPlacement = new AdPlacement.Builder()
                .setCodeId(CacheHelper.getInstance().getParams().ucRewardVideoId)
                .setOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        1 : 2)
                .build();
        // The callback parameter is not used here; results go through mCallback instead.
        NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adPlacement, new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError() called with: code = [" + code + "], message = [" + message + "]");
                if (mCallback != null) {
                    mCallback.onError(null, null, "" + code, message);
                }
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd ngRewardVideoAd) {
                Log.d(TAG, "onRewardVideoCached() called with: ad = [" + ngRewardVideoAd + "]");
                // Caching only stores the ad and sends no event, unlike onRewardVideoAdLoad.
                mNGRewardVideoAd = ngRewardVideoAd;
            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd ngRewardVideoAd) {
                Log.d(TAG, "onRewardVideoAdLoad() called with: ad = [" + ngRewardVideoAd + "]");
                mNGRewardVideoAd = ngRewardVideoAd;
                if (mCallback != null) {
                    mCallback.onAdLoadSuccess(null, null);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks guard the destroy, since nothing may be loaded or the ad may carry no
        // mediation manager.
        if (mNGRewardVideoAd != null && mNGRewardVideoAd.getMediationManager() != null) {
            mNGRewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public void showAd(final Activity activity, CommonAdParams adParams,final AdCallback callback) {
        mCallback = callback;
        if(mNGRewardVideoAd != null && mNGRewardVideoAd.getMediationManager().isReady()){
            mNGRewardVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow() called");
                    if (mCallback != null) {
                        mCallback.onAdShow(null, null, "");
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "onAdVideoBarClick() called");
                    if (mCallback != null) {
                        mCallback.onAdClicked(null, null, "");
                    }
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose() called");
                    if (mCallback != null) {
                        mCallback.onAdClose(null, null, "");
                    }
                    // Starts loading the next ad as soon as this one closes, so the following
                    // showAd can succeed.
                    loadAd(activity, callback);
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError() called");
                    if (mCallback != null) {
                        mCallback.onError(null, null, "", "");
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Finishing the video sends nothing; completion is reported only from
                    // onRewardArrived.
                    Log.d(TAG, "onVideoComplete() called");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo() called");
                    if (mCallback != null) {
                        mCallback.onAdSkippedVideo(null, null);
                    }
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    Log.d(TAG, "onRewardArrived() called with: isRewardValid = [" + isRewardValid + "], rewardType = [" + rewardType + "], extraInfo = [" + extraInfo + "]");
                    // Only a valid reward counts as completion; an invalid one is logged and
                    // dropped.
                    if (isRewardValid) {
                        if (mCallback != null) {
                            mCallback.onAdCompleted(null, null, "");
                        }
                    }
                }
            });
            mNGRewardVideoAd.showRewardVideoAd(activity);
            // Cleared right after playback starts so the same ad is not shown twice; an onDestroy
            // after this point has nothing to release.
            mNGRewardVideoAd = null;
        }else{
            // Reported directly on the passed callback with a fixed message, then a load starts so
            // a later call may find an ad ready.
            callback.onAdShowFailed(null, null, "广告未缓存");
            loadAd(activity, callback);
        }
    }
}
