/*
 * Abstract base for channel ad strategies. initApplication checks its arguments, stores the
 * application context, loads channel_parameter.json into a JSON object, stores the params in
 * CacheHelper and resolves the channel id through ChannelUtil. Subclasses read channel values with
 * getParameter and fall back with getConfig, so they must do this only after the base init has
 * run. onActivityCreate is the only hook that does anything beyond logging: it stores the activity
 * in CacheHelper. Every ad and other lifecycle method just logs until a subclass overrides it.
 */
package com.lanrenia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.CommonAdParams;
import com.lanrenia.game.common.InitParams;
import com.lanrenia.game.common.helper.CacheHelper;
import com.lanrenia.game.sdk.utils.AssetsUtil;
import com.lanrenia.game.sdk.utils.ChannelUtil;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class BaseStrategy {
    private static final String TAG = "YXSDK";
    /**
     * Parsed channel parameters; null until saveConfig runs, and an empty object when the asset is
     * missing or malformed.
     */
    private JSONObject configJO;

    /**
     * Stays "default" until initChannel replaces it with the id from ChannelUtil.
     */
    protected String channel = "default";

    /**
     * 获取渠道参数
     *
     * @param content 具体参数key
     * @return 渠道参数值
     */
    protected String getParameter(String content) {
        // A missing key, or a configJO that is still null before init, throws an exception here;
        // it is caught, so callers get "" rather than an error.
        try {
            return configJO.getString(content);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取配置纠正后的参数值
     *
     * @param key          渠道参数值
     * @param defaultValue 默认值
     * @return 纠正后的值，key不为空返回key, 否则返回defaultValue
     */
    protected String getConfig(String key, String defaultValue) {
        // Example: when the config has no "AppId", getParameter gives "", so this returns
        // defaultValue; a non-empty key such as "123" is returned unchanged.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return key;
    }

    /**
     * 获取渠道标记
     */
    public abstract String getChannelTag();

    /**
     * onCreate application初始化
     *
     * @param application
     */
    public void initApplication(Application application) {
        // Delegates with a fresh InitParams so both overloads share one init path.
        this.initApplication(application, new InitParams());
    }

    /**
     * onCreate application初始化
     *
     * @param application
     */
    public void initApplication(Application application, InitParams params) {
        // Both null checks return before any state changes. Otherwise three steps follow in order:
        // storing the context, then saving the config and params, then resolving the channel.
        if (params == null) {
            Log.e(TAG, "初始化失败，params不能为空");
            return;
        }
        if (application == null) {
            Log.e(TAG, "初始化失败，application不能为空");
            return;
        }
        //第一步：setApplication save application
        CacheHelper.getInstance().setApplicationContext(application);
        //第二步：saveConfig 保存配置信息
        this.saveConfig(application.getApplicationContext(), params);

        //第三步：init 初始化具体渠道
        this.initChannel(application, params);
    }

    /**
     * 保存配置信息
     *
     * @param mContext
     * @param params
     */
    private void saveConfig(Context mContext, InitParams params) {
        String channelJson = AssetsUtil.getAssetsJson("channel_parameter.json", mContext);
        // An empty or missing asset and a parse failure both end with an empty JSONObject, so
        // getParameter later returns "" for every key instead of failing.
        if (TextUtils.isEmpty(channelJson)) {
            configJO = new JSONObject();
        } else {
            try {
                configJO = new JSONObject(channelJson);
            } catch (Exception e) {
                e.printStackTrace();
                configJO = new JSONObject();
            }
        }
        // Stores the caller's params object itself, so later changes a subclass makes to it are
        // visible through CacheHelper.
        CacheHelper.getInstance().setParams(params);
    }

    /**
     * 初始化渠道
     *
     * @param application
     * @param params
     */
    private void initChannel(Application application, InitParams params) {
        // Assigned before getChannel is called, so ChannelUtil has this caller-supplied default in
        // place during the lookup.
        ChannelUtil.defaultChannel = params.cpsDefaultChannel;
        //渠道id
        String channel = ChannelUtil.getChannel(application);

        this.channel = channel;
    }

    /**
     * 游戏自定义页面
     */
    public void jumpLeisureSubject() {
        Log.d(TAG, "jumpLeisureSubject() called");
    }

    /**
     * Activity的onCreate()过程中调用
     *
     * @param activity
     */
    public void onActivityCreate(Activity activity) {
        // Stores the activity weakly and recomputes the screen resolution; overrides should call
        // super to keep this.
        CacheHelper.getInstance().setActivity(activity);
    }

    /**
     * Activity的onPause()过程中调用
     *
     * @param activity
     */
    public void onActivityPause(Activity activity) {
        // Pause, resume, destroy, result and permission hooks only log here; a channel that needs
        // them must override.
        Log.d(TAG, "onActivityPause() called with: activity = [" + activity + "]");
    }

    /**
     * Activity的onResume()过程中调用
     *
     * @param activity
     */
    public void onActivityResume(Activity activity) {
        Log.d(TAG, "onActivityResume() called with: activity = [" + activity + "]");
    }


    /**
     * Activity的onDestroy()过程中调用
     */
    public void onActivityDestroy(Activity activity) {
        Log.d(TAG, "onActivityDestroy() called with: activity = [" + activity + "]");
    }

    /**
     * Activity的onDestroy()过程中调用
     */
    public void onActivityDestroy() {
        Log.d(TAG, "onActivityDestroy() called");
    }

    /**
     * Activity的onActivityResult()过程中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }

    /**
     * Activity 的onRequestPermissionsResult() 过程中调用
     *
     * @param activity      Activity
     * @param requestCode   权限请求的请求码
     * @param permissions   请求的权限列表
     * @param grantResults  权限授予结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Arrays.toString prints the array contents, or "null" for a null array.
        Log.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    /**
     * 预加载激励视频
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void preloadRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The base ad methods only log and never invoke the callback, so a caller gets no ad
        // result unless the subclass overrides the method.
        Log.d(TAG, "preloadRewardAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 积分墙/激励视频
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showRewardAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showRewardAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 插屏广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showInterstitialAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showInterstitialAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 开屏广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 热开屏广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showHotSplashAd(Activity activity, CommonAdParams adParams, AdCallback callback) {
        Log.d(TAG, "showHotSplashAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 横幅广告展示,Banner广告
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showBannerAd(final Activity activity, CommonAdParams adParams, AdCallback callback) {
        // The activity parameter is final here, though the base body only logs it.
        Log.d(TAG, "showBannerAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

    /**
     * 信息流
     *
     * @param activity
     * @param adParams
     * @param callback
     */
    public void showInformationFlowAd(final Activity activity, CommonAdParams adParams, AdCallback callback) {
        // Same log-only behaviour as the other ad methods.
        Log.d(TAG, "showInformationFlowAd() called with: activity = [" + activity + "], adParams = [" + adParams + "], callback = [" + callback + "]");
    }

}
