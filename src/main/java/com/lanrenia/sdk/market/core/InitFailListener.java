/*
 * Dialog button listener that reports a failed init to the stored callback with code -1 and a
 * fixed message, for any clicked button.
 */
package com.lanrenia.sdk.market.core;

import android.content.DialogInterface;

import com.chuanqu.common.InitCallback;

class InitFailListener implements DialogInterface.OnClickListener {
    final InitCallback callback;

    InitFailListener(JiuyouChannel channel, InitCallback initCallback) {
        this.callback = initCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onFaild(-1, "测试初始化失败");
    }
}
