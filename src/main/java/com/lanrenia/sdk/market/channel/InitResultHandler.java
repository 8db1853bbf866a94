/*
 * Relays the result of SDK initialization: on success it continues to MarketFacade.initWithPrivacy
 * with the same activity and callback, and on failure it shows a short network-check toast and
 * reports onFailed to the caller's callback.
 */
package com.lanrenia.sdk.market.channel;

import android.app.Activity;
import android.widget.Toast;

import com.chuanqu.common.EventCallback;
import com.chuanqu.common.InitCallback;
import com.lanrenia.sdk.market.config.MarketFacade;

class InitResultHandler implements InitCallback {

    private final EventCallback callback;
    private final Activity activity;

    InitResultHandler(Activity activity, EventCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        MarketFacade.initWithPrivacy(activity, callback);
    }

    @Override
    public void onFaild(int errorCode, String errorMsg) {
        Toast.makeText(activity, "请检测网络是否正常", Toast.LENGTH_SHORT).show();
        callback.onFailed();
    }
}
