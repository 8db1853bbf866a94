/*
 * Initialization contract: init with an Activity and InitCallback, attaching an Activity, and
 * passing game role information together with an Activity.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Activity;

import com.chuanqu.common.InitCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;

public interface SdkInitHandler {

    void init(Activity activity, InitCallback callback);

    void attachActivity(Activity activity);

    /**
     * Set game role information
     */
    void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

}
