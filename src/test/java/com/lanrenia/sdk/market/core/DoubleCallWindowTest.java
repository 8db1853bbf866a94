/*
 * Checks that two pay clicks in immediate succession create only one order; the second click falls
 * inside the 500 ms window named by the test and is dropped.
 */
package com.lanrenia.sdk.market.core;

import static org.junit.Assert.assertEquals;

import com.lanrenia.sdk.market.demo.DemoTestBase;

import org.junit.Test;

import host.Host;

public class DoubleCallWindowTest extends DemoTestBase {

    @Test
    public void secondPayWithin500msIsIgnored() {
        startDemo();
        login();
        Host.click(screen(), "支付");
        Host.click(screen(), "支付");
        awaitToast("支付失败");
        // Running on after the failure toast gives a late second order request time to show up
        // before the orders are counted.
        Host.run(1000);
        assertEquals(1, backend.requests("/pay/createOrder").size());
    }
}
