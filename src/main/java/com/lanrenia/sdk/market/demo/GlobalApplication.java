/*
 * Application class that only runs MixSDKApplication's own start-up.
 */
package com.lanrenia.sdk.market.demo;

import com.lanrenia.sdk.MixSDKApplication;

public class GlobalApplication extends MixSDKApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
