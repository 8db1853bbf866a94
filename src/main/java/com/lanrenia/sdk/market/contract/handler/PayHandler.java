/*
 * Payment contract taking the calling Activity, the game role, the order details and a
 * PayCallback.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

public interface PayHandler {

    void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback payCallback);

}
