/*
 * Dialog button listener that performs a test login: it sends a fixed test uid and access token to
 * the server's user validation endpoint and, when the request succeeds, reports a fixed test user
 * to the login callback, otherwise code -1. The response body is not read.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

class LoginConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final LoginCallback callback;

    LoginConfirmListener(JiuyouChannel channel, Activity activity, LoginCallback loginCallback) {
        this.activity = activity;
        this.callback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", "tester01");
        params.put("accessToken", "123456");
        ServerApi.getInstance().validateUser(this.activity, params, new HttpCallback() {
            public void onSuccess(String str, Object obj) {
                callback.onSuccess(new IUserInfo("tester01", "测试账号", "123456"));
            }

            public void onFailure(String str, Throwable th) {
                callback.onFaild(-1, "服务器验签错误");
            }
        });
    }
}
