/*
 * Strategy for the "uc" channel. During application init it forces the default channel to "uc",
 * runs the base init, and then replaces the app id and reward video id with values from
 * channel_parameter.json when those values are non-empty. On activity creation it initializes
 * NGAdSdk with the app id from CacheHelper, starts the SDK once init succeeds, and then preloads a
 * reward ad through UcAdApi. Showing a reward ad is delegated to UcAdApi.
 */
package com.lanrenia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.config.NGAdConfig;

import com.lanrenia.game.channel.UcAdApi;
import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;

public class YXSDK extends BaseStrategy{
    private static final String TAG = "YXSDK";
    private static volatile YXSDK INSTANCE;
    private InitParams initParams;

    public static YXSDK getInstance() {
        if (null == INSTANCE) {
            synchronized (YXSDK.class) {
                if (null == INSTANCE) {
                    INSTANCE = new YXSDK();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public void initApplication(Application application, InitParams params) {
        // Set before super so initChannel passes "uc" to ChannelUtil as the default channel.
        params.cpsDefaultChannel = "uc";
        super.initApplication(application, params);
        // Must run after super, because configJO is only loaded there; an empty "AppId" keeps the
        // caller's ucAppId.
        params.ucAppId = this.getConfig(this.getParameter("AppId"), params.ucAppId);
        params.ucRewardVideoId = this.getConfig(this.getParameter("RewardVideoId"), params.ucRewardVideoId);
        this.initParams = params;
    }

    private void initAd(Activity activity) {
        // Reads the app id through CacheHelper, which holds this same params object, so it sees
        // the id resolved in initApplication; that means initApplication must run before the first
        // activity is created.
        NGAdConfig ngAdConfig = new NGAdConfig.Builder()
                .setAppId(CacheHelper.getInstance().getParams().ucAppId)
                .setDebug(BuildConfig.DEBUG)
                .build();
        // NGAdSdk初始化
        NGAdSdk.init(activity, ngAdConfig, new NGAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // A failed init is only logged, so the SDK is not started and no ad is preloaded.
                Log.d(TAG, "fail() called with: code = [" + code + "], msg = [" + msg + "]");
            }

            @Override
            public void success() {
                Log.d(TAG, "success() called");
                // start is only called after init reports success.
                NGAdSdk.start(new NGAdSdk.Callback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i(TAG, "fail: code = " + code + " msg = " + msg);
                    }

                    @Override
                    public void success() {
                        Log.i(TAG, "success: " + NGAdSdk.isSdkReady());
                        // The reward ad is preloaded only after both init and start succeed, using
                        // the activity passed to onActivityCreate.
                        UcAdApi.getInstance().loadRewardAd(activity);
                    }
                });
            }
        });
    }

    /**
     * 获取渠道标记
     */
    @Override
    public String getChannelTag() {
        return "uc";
    }

    /**
     * Activity的onCreate()过程中调用
     *
     * @param activity
     */
    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // Runs on every onActivityCreate, so each created activity starts the NGAdSdk init chain
        // again.
        this.initAd(activity);
    }

    /**
     * 积分墙/激励视频
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    @Override
    public void showRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // Replaces the base log-only version, passing the callback straight to UcAdApi.
        UcAdApi.getInstance().showRewardAd(activity, adParams,callback);
    }
}
