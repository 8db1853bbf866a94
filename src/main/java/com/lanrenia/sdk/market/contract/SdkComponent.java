/*
 * Member-less interface; implementers take on no obligations from it.
 */
package com.lanrenia.sdk.market.contract;

public interface SdkComponent {
}
