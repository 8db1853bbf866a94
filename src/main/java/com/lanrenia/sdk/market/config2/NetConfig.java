/*
 * Shared, mutable network timeouts in milliseconds, each defaulting to ten seconds.
 */
package com.lanrenia.sdk.market.config2;

public class NetConfig {

    public static int connectTimeout = 10 * 1000;

    public static int readTimeout = 10 * 1000;
}
