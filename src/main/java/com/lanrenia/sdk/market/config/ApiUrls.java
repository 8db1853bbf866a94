package com.lanrenia.sdk.market.config;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lanrenia.sdk.market.app.widget.FloatView;
import com.lanrenia.sdk.market.app.dialog.FloatDialog;

public class ApiUrls {

	/**
	 * Built from MarketFacade's static finals, so these URLs follow the debugMode value seen at
	 * class initialization.
	 */
	private static final String baseApiHost = MarketFacade.httpScheme + MarketFacade.apiHost;

	public static final String appInitUrl = baseApiHost + "app/getAppInit";
	public static final String queryOrderUrl = baseApiHost + "pay/queryOrder";
	public static final String createOrderUrl = baseApiHost + "pay/createOrder";
	public static final String validUserUrl = baseApiHost +"member/validUser";



	/**
	 * Report endpoints use a separate host from the API above but share the same scheme and debug
	 * switch.
	 */
	private static final String cvApiHost = MarketFacade.httpScheme + (MarketFacade.debugMode ? "market-report-dev.example/" : "market-report.example/");
	public static final String installUrl = cvApiHost + "user/install";
	public static final String loginUrl = cvApiHost + "user/login";
	public static final String payLogUrl = cvApiHost + "pay/paylog";
	public static final String roleInfoUrl = cvApiHost + "user/roleinfo_v1";
	public static final String reportEventUrl = cvApiHost + "user/reportEvent";

	class FloatIconRunnable implements Runnable {

		final Activity activity;

		FloatIconRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The float view is created on the first run only; later runs show the existing view
			// again.
			if (ApiUrls.getFloatView(ApiUrls.this) == null) {
				ApiUrls.setFloatView(ApiUrls.this, new FloatView(this.activity, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ApiUrls.showFloat(ApiUrls.this, activity);
					}
				}));
			} else {
				ApiUrls.getFloatView(ApiUrls.this).show();
			}
			if (!TextUtils.isEmpty(ApiUrls.getIconUrl(ApiUrls.this))) {
				ApiUrls.getFloatView(ApiUrls.this).setFloatIcon(ApiUrls.getIconUrl(ApiUrls.this).startsWith("http") ? ApiUrls.getIconUrl(ApiUrls.this) : "https:" + ApiUrls.getIconUrl(ApiUrls.this));
			}
		}
	}

	class FloatIconCallback implements FloatDialog.Callback {
		final ApiUrls urls;

		FloatIconCallback(ApiUrls urls) {
			this.urls = urls;
		}

		@Override
		public void onNoMoreShow() {
			// The notice is dismissed before the float is removed, and the float is then disabled
			// so it is not shown again.
			ApiUrls.dismissNotice(urls);
			urls.removeFloat();
			ApiUrls.setFloatEnabled(urls, false);
		}
	}


}
