/*
 * Handles the server's create-order response: a code other than 1, a network error or a malformed
 * body ends the pay flow with a failure, while success records the pending order and hands control
 * to the channel. The channel gets a PayResultCallback bound to this object, the server orderId
 * and the response data, which later lets doPay query that order.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback implements HttpCallback {
    final BaseChannel channel;
    final PayCallback callback;
    final Activity activity;
    final GameRoleInfo roleInfo;
    final OrderInfo orderInfo;

    PayOrderCallback(BaseChannel channel, PayCallback callback, Activity activity, GameRoleInfo roleInfo, OrderInfo orderInfo) {
        this.channel = channel;
        this.callback = callback;
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onFailure(String url, Throwable error) {
        // Order-creation failures of its own use code -2, while server-reported failures keep the
        // server's code.
        channel.loadingDialog.dismiss();
        callback.onFaild(-2, "订单创建异常");
    }

    @Override
    public void onSuccess(final String url, Object response) {
        try {
            final JSONObject jsonObject = new JSONObject(response.toString());
            int code = jsonObject.getInt("code");
            if (code != 1) {
                channel.loadingDialog.dismiss();
                callback.onFaild(code, jsonObject.getString("msg"));
                return;
            }
            final JSONObject data = jsonObject.getJSONObject("data");
            final String orderId = data.getString("orderId");
            // The pending record is saved before the channel is asked to pay, so it exists even if
            // the channel flow then fails.
            CpsReporter.getInstance().savePendingPay(activity, roleInfo, orderInfo, orderId);
            IPayInfo payInfo = new IPayInfo(orderInfo.getProductID(), orderInfo.getCPOrderID(), orderInfo.getProductName());
            // If startChannelPay returns false, the dialog stays up here and is closed later by
            // PayResultCallback or PayRetryCallback.
            if (channel.startChannelPay(activity, data, roleInfo, orderInfo, payInfo, orderId, new PayResultCallback(this, orderId, data))) {
                channel.loadingDialog.dismiss();
                channel.channelPay(activity, data, roleInfo, orderInfo, callback);
            }
        } catch (JSONException e) {
            LogUtils.logError(url + e);
            e.printStackTrace();
            channel.loadingDialog.dismiss();
            callback.onFaild(-2, "订单创建异常，解析数据失败");
        }
    }

}
