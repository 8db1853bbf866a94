package com.lanrenia.sdk.market.core;

import android.content.DialogInterface;

import com.chuanqu.common.PayCallback;

/**
 * Dialog button that reports a test payment failure to the callback with code -1.
 */
class PayFailListener implements DialogInterface.OnClickListener {
    final PayCallback callback;

    PayFailListener(JiuyouChannel channel, PayCallback payCallback) {
        this.callback = payCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onFaild(-1, "测试支付失败");
    }
}
