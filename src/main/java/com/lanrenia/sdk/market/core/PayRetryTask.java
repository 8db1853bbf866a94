/*
 * Delayed repeat of an order query, posted by PayRetryCallback; it calls doPay with that
 * callback's stored arguments, so the second query matches the first.
 */
package com.lanrenia.sdk.market.core;

class PayRetryTask implements Runnable {

    final PayRetryCallback retryCallback;

    PayRetryTask(PayRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    @Override
    public void run() {
        retryCallback.channel.doPay(retryCallback.activity, retryCallback.roleInfo, retryCallback.orderInfo, retryCallback.payInfo, retryCallback.orderId, retryCallback.params, retryCallback.callback);
    }
}
