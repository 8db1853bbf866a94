/*
 * Dialog button listener that resumes a pay after the user confirms, handing the stored activity,
 * role, order and order id back to the channel's doPay with a param map. Everything it needs is
 * captured in final fields at construction.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;

import java.util.HashMap;
import java.util.Map;

class PayConfirmListener implements DialogInterface.OnClickListener {
    final JiuyouChannel channel;
    final PayCallback callback;
    final String orderId;
    final GameRoleInfo roleInfo;
    final Activity activity;
    final OrderInfo orderInfo;

    PayConfirmListener(JiuyouChannel channel, String orderId, GameRoleInfo gameRoleInfo, Activity activity, OrderInfo orderInfo, PayCallback payCallback) {
        this.channel = channel;
        this.orderId = orderId;
        this.roleInfo = gameRoleInfo;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = payCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The map carries the order id and the role's user id; doPay receives it alongside the
        // same order id.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        params.put("uid", this.roleInfo.getUserId());
        // IPayInfo is built from the order's product id, CP order id and product name, with an
        // empty string as its fourth value.
        this.channel.doPay(this.activity, this.roleInfo, this.orderInfo, new IPayInfo(this.orderInfo.getProductID(), this.orderInfo.getCPOrderID(), this.orderInfo.getProductName(), ""), this.orderId, params, this.callback);
    }
}
