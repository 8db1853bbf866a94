/*
 * Receives the channel SDK's payment result for one created order. A failure closes the dialog and
 * goes straight to the game. A success does not reach the game directly; it starts the server
 * order query, whose PayRetryCallback gives the final answer.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;

import org.json.JSONObject;

class PayResultCallback implements PayCallback {

    final PayOrderCallback orderCallback;
    final String orderId;
    final JSONObject data;

    PayResultCallback(PayOrderCallback orderCallback, String orderId, JSONObject data) {
        this.orderCallback = orderCallback;
        this.orderId = orderId;
        this.data = data;
    }

    @Override
    public void onFaild(int code, String message) {
        // Channel failure codes and messages are passed through unchanged.
        this.orderCallback.channel.loadingDialog.dismiss();
        this.orderCallback.callback.onFaild(code, message);
    }

    @Override
    public void onSuccess(IPayInfo iPayInfo) {
        final Activity activity = orderCallback.activity;
        // The query params come from getQueryOrderParams, so subclasses can add channel fields
        // from the create-order data.
        orderCallback.channel.doPay(activity, orderCallback.roleInfo, orderCallback.orderInfo, iPayInfo, this.orderId, orderCallback.channel.getQueryOrderParams(activity, this.data, orderCallback.roleInfo, orderCallback.orderInfo, iPayInfo, this.orderId), orderCallback.callback);
    }

}
