/*
 * Application-level hooks of a channel: attachBaseContext with the base context, and
 * onApplicationCreate, which reports back through an InitApplicationCallback.
 */
package com.lanrenia.sdk.market.api;

import android.app.Application;
import android.content.Context;

import com.chuanqu.common.InitApplicationCallback;

public interface ApplicationLifecycle {

    void onApplicationCreate(Application application, InitApplicationCallback initApplicationCallback);

    void attachBaseContext(Context context);
}
