/*
 * Builds the full endpoint URLs the SDK calls by joining the scheme and host from MarketFacade
 * with fixed paths. App init, order and user-check calls go to the main API host, while install,
 * login, pay-log, role and event reports go to a separate report host.
 */
package com.lanrenia.sdk.market.config;

public class ApiUrls {

	private static final String baseApiHost = MarketFacade.httpScheme + MarketFacade.apiHost;

	public static final String appInitUrl = baseApiHost + "app/getAppInit";
	public static final String queryOrderUrl = baseApiHost + "pay/queryOrder";
	public static final String createOrderUrl = baseApiHost + "pay/createOrder";
	public static final String validUserUrl = baseApiHost +"member/validUser";



	/**
	 * The host is picked from debugMode once, when this class loads, so setting debugMode later
	 * does not change any of these strings.
	 */
	private static final String reportApiHost = MarketFacade.httpScheme + (MarketFacade.debugMode ? "market-report-dev.example/" : "market-report.example/");
	public static final String installUrl = reportApiHost + "user/install";
	public static final String loginUrl = reportApiHost + "user/login";
	public static final String payLogUrl = reportApiHost + "pay/paylog";
	public static final String roleInfoUrl = reportApiHost + "user/roleinfo_v1";
	public static final String reportEventUrl = reportApiHost + "user/reportEvent";

}
