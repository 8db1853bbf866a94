/*
 * Mutable, shared 10-second connect and read timeouts used by get and postBytes.
 */
package com.lanrenia.sdk.market.http;

public class HttpConfig {
	public static int CONNECT_TIMEOUT = 10 * 1000;
	public static int READ_TIMEOUT = 10 * 1000;
}
