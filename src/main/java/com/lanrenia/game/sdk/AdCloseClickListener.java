/*
 * Dialog button handler that reports the ad as closed to its callback with three empty strings,
 * whichever button was clicked.
 */
package com.lanrenia.game.sdk;

import android.content.DialogInterface;

import com.lanrenia.game.common.AdCallback;

class AdCloseClickListener implements DialogInterface.OnClickListener {
    final YXSDK yxsdk;
    final AdCallback callback;

    AdCloseClickListener(YXSDK yxsdk, AdCallback callback) {
        this.yxsdk = yxsdk;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onAdClose("", "", "");
    }
}
