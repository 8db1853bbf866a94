/*
 * Static entry point that forwards configuration, feature-switch, game-key and current-activity
 * queries to the MarketManager singleton and runs the privacy-aware startup. initApplication
 * prepares resources and MarketManager from the Application before any activity exists.
 * initWithPrivacy then asks MarketManager to initialise: on failure it shows a network toast and
 * calls the callback's onFailed, and on success it hands the same callback to PrivacyChecker. The
 * two inner click listeners turn a privacy-dialog choice into that callback: agreeing enables
 * startup reporting, stores the agreed flag and reports success, while rejecting reports failure.
 */
package com.lanrenia.sdk.market.config;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Toast;

import com.chuanqu.common.EventCallback;
import com.chuanqu.common.InitCallback;
import com.lanrenia.sdk.market.config2.MarketManager;
import com.lanrenia.sdk.market.config2.PrivacyChecker;
import com.lanrenia.sdk.market.core.CpsStartupReporter;
import com.lanrenia.sdk.market.core.JiuyouChannel;
import com.lanrenia.sdk.market.core.ServerApi;
import com.lanrenia.sdk.market.util.LogUtils;
import com.lanrenia.sdk.market.util.ResourceUtil;
import com.lanrenia.sdk.market.util.SpUtil;

public class MarketFacade {

    public static final String VERSION_NAME = "1.3.0";
    public static final int VERSION_CODE = 130;
	public static boolean debugMode = false;
	/**
	 * httpScheme and apiHost are computed from debugMode once, at class load, so assigning
	 * debugMode afterwards leaves both unchanged.
	 */
	public static final String httpScheme =  debugMode ? "http://" : "https://";
	public static final String apiHost = debugMode ? "market-api-dev.example/" : "market-api.example/";

	/**
	 * Read once from the JiuyouChannel singleton when this class loads; getChannel always returns
	 * this cached value.
	 */
	private static final String channelName = JiuyouChannel.getInstance().getChannel();

	public static String getChannel() {
		return channelName;
	}

    public static String getConfigValue(String property) {
		return MarketManager.getInstance().getDataString(property);
	}

	/**
	 * The caller's callback is not called on MarketManager success; PrivacyChecker decides when
	 * onSuccess or onFailed fires.
	 */
	public static void initWithPrivacy(Activity activity, EventCallback callback) {
		MarketManager.getInstance().init(activity, new InitCallback() {
			@Override
			public void onFaild(int msg, String s) {
				Toast.makeText(activity, "请检测网络是否正常", Toast.LENGTH_SHORT).show();
				callback.onFailed();
			}

			@Override
			public void onSuccess() {
				PrivacyChecker.getInstance().checkPrivacy(activity, callback);
			}
		}); 
	}

	/**
	 * Resources are initialised before MarketManager setup, and the version line is logged last.
	 */
	public static void initApplication(final Application application) {
		ResourceUtil.init(application.getApplicationContext());
		MarketManager.getInstance().setup(application);
		LogUtils.logInfo("versionCode:" + VERSION_CODE + ",versionName:" + VERSION_NAME);
	}

	public static Activity getCurrentActivity() {
		return MarketManager.getInstance().getCurrentActivity();
	}

	public static boolean hasFeature(String property) {
		return MarketManager.getInstance().isAppSwitchOn(property);
	}

	public static String getGameKey() {
		return MarketManager.getInstance().getGameKey();
	}

	public static String getPlatformValue(String property) {
		return MarketManager.getInstance().getChannelParam(property);
	}

	public static boolean isFeatureEnabled(String property) {
		return MarketManager.getInstance().isChannelSwitchOn(property);
	}


	/**
	 * Inner non-static class, so it can only be built with an enclosing MarketFacade instance; the
	 * facade argument is not kept.
	 */
	class PrivacyAgreeListener implements View.OnClickListener {
		final Activity activity;
		final EventCallback callback;

		PrivacyAgreeListener(MarketFacade facade, Activity activity, EventCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public void onClick(View view) {
			// Reporting is switched on before the startup event is sent, and the stored flag lets
			// IMixSDK.onApplicationCreate switch it on again on later launches.
			CpsStartupReporter.getInstance().enabled = true;
			CpsStartupReporter.getInstance().reportSimpleEvent(this.activity, CpsStartupReporter.startUpGameEvent);
			SpUtil.putBoolean(this.activity, ServerApi.PRIVACY_AGREED_KEY, true);
			this.callback.onSuccess();
		}
	}

	/**
	 * Rejecting only calls onFailed; no flag is stored, so the agreed key stays unset.
	 */
	class PrivacyRejectListener implements View.OnClickListener {
		final EventCallback callback;

		PrivacyRejectListener(MarketFacade facade, EventCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onClick(View view) {
			this.callback.onFailed();
		}
	}



}
