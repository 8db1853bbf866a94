/*
 * Singleton holding SDK state: channel parameters from the channel_parameter.json asset and the
 * game key, both read in setup; the server init data fetched by init; the last resumed activity;
 * the user info; and a channel string. Call setup(Application) first, then init. Until then the
 * lookup methods catch their errors and return null, an empty string or false instead of throwing.
 * FloatManager and PrivacyChecker read their switches through isChannelSwitchOn.
 */
package com.lanrenia.sdk.market.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chuanqu.common.InitCallback;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.config.MarketFacade;
import com.lanrenia.sdk.market.core.ServerApi;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.AppInfoUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketManager {

    private static volatile MarketManager instance;

    private WeakReference<Activity> currentActivity;

    /**
     * Only onActivityResumed records anything, and the WeakReference lets the tracked activity be
     * collected after it is destroyed.
     */
    private void trackActivities(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    public static MarketManager getInstance() {
        if (instance == null) {
            synchronized (MarketManager.class) {
                if (instance == null) instance = new MarketManager();
            }
        }
        return instance;
    }

    private JSONObject channelParams;
    private String gameKey;

    /**
     * currentActivity is null until some activity resumes after setup, so this throws before then.
     * After that it can return null once the activity has been collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * 激活
     */
    public void setup(Application app) {
        Context context = app.getApplicationContext();

        trackActivities(app);

        String channelParam = AppInfoUtil.readAssetText(context, "channel_parameter.json");
        // If the asset text is not valid JSON, channelParams stays null and getChannelParam falls
        // back to an empty string, except for game_id in debug mode.
        try {
            channelParams = new JSONObject(channelParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gameKey=AppInfoUtil.getAppMetaData(context,"CQ_GAME_KEY");

        // The literal string null counts as a missing key. The default key depends on debugMode,
        // and outside debug mode a game_id of 5, 6, 7, 8, 12 or 22 selects its own key. For
        // example, game_id 12 gives the GAME_KEY_12 value, while game_id 9 keeps the generic one.
        if (TextUtils.isEmpty(gameKey) || gameKey.equals("null")) {
            gameKey = MarketFacade.debugMode ? "DEBUG_GAME_KEY_PLACEHOLDER" : "GAME_KEY_PLACEHOLDER";
            if (!MarketFacade.debugMode && getChannelParam("game_id").equals("5")) {
                gameKey = "GAME_KEY_5_PLACEHOLDER";
            } else if (!MarketFacade.debugMode && getChannelParam("game_id").equals("6")) {
                gameKey = "GAME_KEY_6_PLACEHOLDER";
            } else if (!MarketFacade.debugMode && getChannelParam("game_id").equals("7")) {
                gameKey = "GAME_KEY_7_PLACEHOLDER";
            } else if (!MarketFacade.debugMode && getChannelParam("game_id").equals("8")) {
                gameKey = "GAME_KEY_8_PLACEHOLDER";
            } else if (!MarketFacade.debugMode && getChannelParam("game_id").equals("12")) {
                gameKey = "GAME_KEY_12_PLACEHOLDER";
            }
            else if (!MarketFacade.debugMode && getChannelParam("game_id").equals("22")) {
                gameKey = "GAME_KEY_22_PLACEHOLDER";
            }
        }
    }

    private JSONObject initData;
    private JSONObject appSwitch;
    private JSONObject channelSwitch;

    /**
     * Returns null when init has not stored data yet, or when the key is missing or is not an
     * object.
     */
    public JSONObject getDataObject(String key) {
        try {
            return initData.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化数据
     */
    public void init(Activity activity, InitCallback callback) {

        // Once data is stored, later calls succeed at once without a new request.
        if (initData != null) {
            callback.onSuccess();
            return;
        }

        ServerApi.getInstance().requestInit(activity, new HttpCallback() {
            @Override
            public void onSuccess(String tag, Object obj) {
                // Parse failures are only logged, and onSuccess is still called. If data is
                // missing, initData stays null and the next init retries. If data exists but
                // channelSwitch is missing, initData is kept, so no retry happens and every
                // isChannelSwitchOn returns false.
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    initData = json.getJSONObject("data");
                    appSwitch = initData.getJSONObject("appSwitch");
                    channelSwitch = initData.getJSONObject("channelSwitch");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onSuccess();
            }

            @Override
            public void onFailure(String tag, Throwable e) {
                // A failed request reports code -1 with the exception text and leaves initData
                // null, so init can be called again.
                callback.onFaild(-1, e.toString());
            }
        });
    }


    /**
     * 获取游戏标识
     */
    public String getGameKey() {
        return gameKey;
    }

    public String getDataString(String key) {
        try {
            return initData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String channel = "";

    public String getChannel() {
        return channel;
    }

    public boolean isAppSwitchOn(String key) {
        try {
            return appSwitch.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private IUserInfo userInfo;

    public IUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(IUserInfo user) {
        this.userInfo = user;
    }

    public String getChannelParam(String key) {
        // Debug mode forces game_id to 3 whatever the asset says, which is why the per-game keys
        // in setup never apply in debug mode.
        if (MarketFacade.debugMode && key.equals("game_id")) {
            return "3";
        }
        try {
            return channelParams.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false for a missing key, and for every key before init has parsed channelSwitch.
     */
    public boolean isChannelSwitchOn(String key) {
        try {
            return channelSwitch.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
