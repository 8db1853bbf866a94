/*
 * Module form of the payment call, matching PaySdk: activity, role and order go in, PayCallback
 * reports product or failure.
 */
package com.lanrenia.sdk.market.api.module;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

public interface PaymentModule {

    void pay(Activity activity, GameRoleInfo gameRoleInfo, OrderInfo orderInfo, PayCallback callback);
}
