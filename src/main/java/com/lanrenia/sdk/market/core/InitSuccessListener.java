/*
 * Dialog button listener that reports a successful init by calling onSuccess on the callback it
 * was built with, for any clicked button.
 */
package com.lanrenia.sdk.market.core;

import android.content.DialogInterface;

import com.chuanqu.common.InitCallback;

class InitSuccessListener implements DialogInterface.OnClickListener {
    final InitCallback callback;

    InitSuccessListener(JiuyouChannel channel, InitCallback initCallback) {
        this.callback = initCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onSuccess();
    }
}
