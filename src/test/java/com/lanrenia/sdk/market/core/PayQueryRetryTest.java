/*
 * Checks the order-query retry on the channel. A failed demo payment leaves a pending order in
 * preferences, and doPay is then called directly for that order. An unpaid answer must lead to
 * exactly two queries, failure code -104 with its message, and canRetry still true.
 */
package com.lanrenia.sdk.market.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chuanqu.common.PayCallback;
import com.chuanqu.common.data.IPayInfo;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.demo.DemoTestBase;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import host.Host;

public class PayQueryRetryTest extends DemoTestBase {

    @Test
    public void notPaidAnswerGetsOneMoreQueryAndThenFails() throws Exception {
        startDemo();
        login();
        Host.click(screen(), "支付");
        awaitToast("支付失败");
        // The pending order is read back from the JSON stored under payPatchingFlagKey after the
        // failed payment, and its orderid and uid become the query parameters.
        JSONObject pending = new JSONObject(SpUtil.getString(activity, CpsReporter.payPatchingFlagKey, ""));
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", pending.getString("orderid"));
        params.put("uid", pending.getString("uid"));
        // Index 0 holds the failure code and index 1 the message; success writes only index 1, so
        // waiting on index 1 ends on either outcome.
        final Object[] failure = new Object[2];
        JiuyouChannel channel = JiuyouChannel.getInstance();

        channel.doPay(activity, new GameRoleInfo(), new OrderInfo(), new IPayInfo("1", "cp", "p"),
                pending.getString("orderid"), params, new PayCallback() {
                    @Override
                    public void onSuccess(IPayInfo payInfo) {
                        failure[1] = "paid";
                    }

                    @Override
                    public void onFaild(int code, String message) {
                        failure[0] = code;
                        failure[1] = message;
                    }
                });
        Host.await(() -> failure[1] != null);

        assertEquals(-104, failure[0]);
        assertEquals("订单未支付", failure[1]);
        // Two queries mean that the first unpaid answer got exactly one more query before the call
        // gave up.
        assertEquals(2, backend.requests("/pay/queryOrder").size());
        assertTrue(channel.canRetry);
    }
}
