/*
 * Channel name and start-up. init takes the activity and reports through InitCallback; its second
 * form also registers the callback for logouts the channel starts, and setGameRoleInfo hands role
 * data over.
 */
package com.lanrenia.sdk.market.api;

import android.app.Activity;

import com.chuanqu.common.ChannelLogoutCallback;
import com.chuanqu.common.InitCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

public interface ChannelSdk {
    String getChannel();

    void init(Activity activity, InitCallback callback);

    void init(Activity activity, InitCallback callback, ChannelLogoutCallback logoutCallback);

    void setGameRoleInfo(GameRoleInfo gameRoleInfo);

}
