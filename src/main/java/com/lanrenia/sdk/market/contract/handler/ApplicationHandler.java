/*
 * Application-level hooks: attachBaseContext with the base Context, and onApplicationCreate with
 * the Application and an InitApplicationCallback.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Application;
import android.content.Context;

import com.chuanqu.common.InitApplicationCallback;

public interface ApplicationHandler {

    void onApplicationCreate(Application application, InitApplicationCallback initApplicationCallback);

    void attachBaseContext(Context context);

}
