/*
 * Application subclass that forwards the process's two earliest hooks to the MixSDKAPI singleton,
 * attachBaseContext first and then onCreate, each after the framework's own handling.
 */
package com.lanrenia.sdk;

import android.app.Application;
import android.content.Context;

import com.chuanqu.common.InitApplicationCallback;
import com.lanrenia.sdk.market.api.MixSDKAPI;

public class MixSDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MixSDKAPI.getInstance().attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both callback methods are empty, so the outcome of application-level initialization is
        // ignored here.
        MixSDKAPI.getInstance().onApplicationCreate(this, new InitApplicationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFaild(int errorCode, String errorMessage) {
            }
        });
    }

}
