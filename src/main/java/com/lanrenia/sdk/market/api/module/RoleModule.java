/*
 * Channel name, start-up with an activity and InitCallback, opening the user centre, and handing
 * role information to the channel.
 */
package com.lanrenia.sdk.market.api.module;

import android.app.Activity;

import com.chuanqu.common.InitCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

public interface RoleModule {

    String getChannel();

    void init(Activity context, InitCallback callback);

    void openUserCenter(Activity activity);

    void submitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

}
