/*
 * Sits between the channel SDK's login result and the game's callback: failures pass straight
 * through, while a success is posted to the main thread as a LoginSuccessTask that checks the user
 * with the server first.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.data.IUserInfo;

class LoginCallbackWrapper implements LoginCallback {
    final BaseChannel channel;
    final Activity activity;
    final LoginCallback callback;

    LoginCallbackWrapper(BaseChannel channel, Activity activity, LoginCallback callback) {
        this.channel = channel;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFaild(int code, String message) {
        this.callback.onFaild(code, message);
    }

    @Override
    public void onSuccess(final IUserInfo iUserInfo) {
        channel.runOnMainThread(new LoginSuccessTask(this, iUserInfo));
    }

}
