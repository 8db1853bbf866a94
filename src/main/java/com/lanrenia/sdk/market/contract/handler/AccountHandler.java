/*
 * Account operations an implementation supplies: a flag telling whether login is supported, login
 * against an Activity, account deletion for a list of game roles, and logout.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Activity;

import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

import java.util.List;

public interface AccountHandler {

    boolean isLoginSupported();

    void login(Activity activity, LoginCallback callback);

    void deleteAccount(Activity activity, List<GameRoleInfo> gameRoleInfos, DeleteAccountCallback callback);

    void logout(LogoutCallback callback);

}
