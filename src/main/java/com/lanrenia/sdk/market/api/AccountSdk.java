/*
 * Account operations a channel offers to the game: login, a logout support check and logout, the
 * current user, account deletion for a list of roles, and a hook for logouts the channel starts on
 * its own. Results come back through the callback each call takes.
 */
package com.lanrenia.sdk.market.api;

import android.app.Activity;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.DeleteAccountCallback;
import com.chuanqu.common.LoginCallback;
import com.chuanqu.common.LogoutCallback;
import com.chuanqu.common.data.IUserInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

import java.util.List;

public interface AccountSdk {

    void login(LoginCallback callback);

    void setChannelLogoutCallback(ChannelLogoutCallback logoutCallback);

    boolean isSupportLogout();

    void logout(LogoutCallback callback);

    IUserInfo getUserInfo();

    void deleteAccount(Activity activity, List<GameRoleInfo> gameRoleInfo, DeleteAccountCallback callback);
}
