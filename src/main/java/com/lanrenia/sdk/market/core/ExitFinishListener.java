/*
 * Dialog button listener that ends an exit by calling exitFinish on the callback given at
 * construction, whichever button was pressed.
 */
package com.lanrenia.sdk.market.core;

import android.content.DialogInterface;

import com.chuanqu.common.ExitCallback;

class ExitFinishListener implements DialogInterface.OnClickListener {
    final ExitCallback callback;

    ExitFinishListener(JiuyouChannel channel, ExitCallback exitCallback) {
        this.callback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.exitFinish();
    }
}
