/*
 * Runs on the main thread once the channel login succeeds, builds the request fields from the
 * channel's user and hands them, with the game's original callback, to verifyLogin.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.data.IUserInfo;

class LoginSuccessTask implements Runnable {

    final LoginCallbackWrapper wrapper;
    final IUserInfo userInfo;

    LoginSuccessTask(LoginCallbackWrapper wrapper, IUserInfo userInfo) {
        this.wrapper = wrapper;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        final BaseChannel channel = wrapper.channel;
        final Activity activity = wrapper.activity;

        channel.verifyLogin(activity, this.userInfo, channel.buildUserParams(activity, userInfo), this.wrapper.callback);
    }
}
