/*
 * Handles the server's answer to an order query and decides the pay flow's final result. Code 1
 * reports the payment and passes the channel's IPayInfo to the game. Code -104 triggers one repeat
 * of the same query, now or after a delay depending on shouldRetryPay. Any other code, a parse
 * error or a network failure ends in failure. Every doPay argument is kept so that a repeat,
 * direct or through PayRetryTask, can rebuild the identical query.
 */
package com.lanrenia.sdk.market.core;

import android.app.Activity;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.http.HttpCallback;
import com.lanrenia.sdk.market.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayRetryCallback implements HttpCallback {

    final BaseChannel channel;
    final Activity activity;
    final GameRoleInfo roleInfo;
    final OrderInfo orderInfo;
    final String orderId;
    final PayCallback callback;
    final IPayInfo payInfo;
    final Map params;

    PayRetryCallback(BaseChannel channel, Activity activity, GameRoleInfo roleInfo, OrderInfo orderInfo, String orderId, PayCallback callback, IPayInfo payInfo, Map params) {
        this.channel = channel;
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
        this.callback = callback;
        this.payInfo = payInfo;
        this.params = params;
    }


    @Override
    public void onSuccess(String url, Object response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            int code = jsonObject.getInt("code");
            // Example: a first -104 clears canRetry and repeats the query; a second -104 then
            // finds it false, dismisses the dialog and reports -104 with the server's msg.
            if (code == 1) {
                channel.loadingDialog.dismiss();
                channel.canRetry = true;
                CpsReporter.getInstance().reportPay(activity, roleInfo, orderInfo, orderId);
                callback.onSuccess(payInfo);
            } else if (code == -104) {
                // query the order once more before reporting the failure
                if (channel.canRetry) {
                    channel.canRetry = false;
                    if (channel.shouldRetryPay()) {
                        // Sends a second query after 3 * 1000 = 3000 ms.
                        channel.mainHandler.postDelayed(new PayRetryTask(this), 3 * 1000);
                    } else {
                        // The direct repeat makes doPay build a new PayRetryCallback with the same
                        // params map.
                        channel.doPay(activity, roleInfo, orderInfo, payInfo, orderId, params, callback);
                    }
                } else {
                    channel.loadingDialog.dismiss();
                    channel.canRetry = true;
                    callback.onFaild(code, jsonObject.getString("msg"));
                }
            } else {
                channel.loadingDialog.dismiss();
                channel.canRetry = true;
                callback.onFaild(code, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            channel.loadingDialog.dismiss();
            channel.canRetry = true;
            // A malformed body and a network failure both report -1 with the same message, unlike
            // order creation, which uses -2.
            callback.onFaild(-1, "支付失败");
        }
    }

    @Override
    public void onFailure(String url, Throwable error) {
        LogUtils.logError(url + error);
        channel.loadingDialog.dismiss();
        channel.canRetry = true;
        callback.onFaild(-1, "支付失败");
    }
}
