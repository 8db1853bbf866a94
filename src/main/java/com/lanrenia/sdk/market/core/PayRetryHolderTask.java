package com.lanrenia.sdk.market.core;

/**
 * Runnable that repeats the order query from the values stored in a PayRetryCallback.
 */
class PayRetryHolderTask implements Runnable {


    final PayRetryCallback holder;

    PayRetryHolderTask(PayRetryCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PayRetryCallback retry = this.holder;
        retry.channel.doPay(retry.activity, retry.roleInfo, retry.orderInfo, retry.payInfo, retry.orderId, retry.params, retry.callback);
    }
}
