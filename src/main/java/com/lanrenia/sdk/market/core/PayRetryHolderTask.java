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
        holder.channel.doPay(holder.activity, holder.roleInfo, holder.orderInfo, holder.payInfo, holder.orderId, holder.params, holder.callback);
    }
}
