/*
 * Routes ad requests from the game to whichever AdLoader was registered on the shared instance
 * through setAdLoader. Until a loader is set, or after it is set to null, login events are dropped
 * and reward requests succeed at once through the callback.
 */
package com.seldenix.base.plugin;

import android.app.Activity;

import com.seldenix.base.plugin.ad.AdLoader;
import com.seldenix.base.utils.LogUtil;

public class PluginMgr {
    private static PluginMgr ins = new PluginMgr();

    public static PluginMgr getInstance() {
        return ins;
    }

    public void onLoginSuccess(Activity context){
        if (adLoader != null) {
            LogUtil.d("ad onLoginSuccess");
            adLoader.onLoginSuccess(context);
        }
    }

    public void setAdLoader(AdLoader loader){
        LogUtil.d("setAdLoader");
        adLoader = loader;
    }

    private AdLoader adLoader;
    /**
     * With no loader, callback must be non-null, because onRewardedVerify is called directly and
     * the reward is granted without any ad being shown.
     */
    public void showRewardAd(final Activity context, AdLoader.CommonAdParams params, final AdLoader.AdCallback callback){
        if (adLoader != null) {
            adLoader.showAd(context, params, callback);
        } else {
            callback.onRewardedVerify();
        }
    }
}
