package com.lanrenia.sdk.market.core;

/**
 * Runnable that repeats the order query from the values stored in a PayRetryHolder.
 */
class PayRetryHolderTask implements Runnable {


    final PayRetryHolder holder;

    PayRetryHolderTask(PayRetryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PayRetryHolder retry = this.holder;
        retry.channel.doPay(retry.activity, retry.roleInfo, retry.orderInfo, retry.payInfo, retry.orderId, retry.params, retry.callback);
    }
}
