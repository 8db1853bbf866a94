/*
 * Runs pay three times after login. The first order is refused because the channel SDK has not
 * paid it, the second succeeds after payNextOrder, and an empty parameter is refused with its own
 * message. Each answer is a type-5 message, and the server's createOrder request carries the
 * order's amount, product and role level.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class GamePayTest extends GameTestBase {

    /**
     * amount and roleLevel are JSON numbers here, and they reach createOrder as the strings "600"
     * and "7".
     */
    private static final String ORDER = "{\"cpOrderId\":\"cp-1\",\"productId\":\"gem60\",\"productName\":\"60 gems\","
            + "\"productDesc\":\"a bag of gems\",\"amount\":600,\"extras\":\"x1\",\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":7}";

    @Test
    public void payIsRefusedWhileUnpaidAnsweredOncePaidAndRefusedWithoutAnOrder() throws Exception {
        startGameAndLogin();
        call("pay", ORDER);
        JSONObject refused = awaitMessage(5);
        assertEquals(-1, refused.getInt("result"));
        assertEquals("cp-1", refused.getString("cp_order_id"));
        assertEquals("支付失败", refused.getString("message"));
        Map<String, String> order = backend.requests("/pay/createOrder").get(0);
        assertEquals("600", order.get("amount"));
        assertEquals("gem60", order.get("productId"));
        assertEquals("7", order.get("gameRoleLevel"));

        UCGameSdk.defaultSdk().payNextOrder();
        Host.run(600);
        call("pay", ORDER);
        Host.await(() -> messages(5).size() == 2);
        // messages(5) keeps every type-5 message since the game opened, so the second and third
        // answers sit at indexes 1 and 2.
        JSONObject paid = messages(5).get(1);
        assertEquals(0, paid.getInt("result"));
        assertEquals("cp-1", paid.getString("cp_order_id"));
        assertEquals("x1", paid.getString("extras"));

        Host.run(600);
        call("pay", "");
        Host.await(() -> messages(5).size() == 3);
        assertEquals(-1, messages(5).get(2).getInt("result"));
        assertEquals("金额错误", messages(5).get(2).getString("message"));
    }
}
