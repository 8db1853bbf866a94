/*
 * Module form of the account calls: login with an activity, a logout support check, logout, and
 * account deletion for a list of roles, each result returning through its callback.
 */
package com.lanrenia.sdk.market.api.module;

import android.app.Activity;

import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

import java.util.List;

public interface UserModule {

    void login(Activity activity, LoginCallback callback);

    boolean isSupportLogout();

    void logout(LogoutCallback callback);

    void deleteAccount(Activity activity, List<GameRoleInfo> gameRoleInfo, DeleteAccountCallback callback);
}
