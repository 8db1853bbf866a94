/*
 * Checks the fixed payment. The first attempt fails while the channel leaves the order unpaid.
 * After payNextOrder, the next attempt succeeds, logs one /pay/paylog request and creates its
 * order with amount 1 and productId 1.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class DemoPayTest extends DemoTestBase {

    @Test
    public void fixedPaymentIsRefusedWhileUnpaidAndSucceedsOncePaid() {
        startDemo();
        login();
        Host.click(screen(), "支付");
        awaitToast("支付失败，返回结果：code -1, 支付失败");

        UCGameSdk.defaultSdk().payNextOrder();
        // Host.run(600) spaces the second pay click from the first before paying again.
        Host.run(600);
        Host.click(screen(), "支付");
        awaitToast("支付成功");
        Host.await(() -> backend.requests("/pay/paylog").size() == 1);
        List<Map<String, String>> orders = backend.requests("/pay/createOrder");
        // Index 1 is the second order, the one that was paid.
        assertEquals("1", orders.get(1).get("amount"));
        assertEquals("1", orders.get(1).get("productId"));
    }
}
