/*
 * Logs in through the channel and checks the type-3 answer against the uid the server saw at
 * /user/login. The checks cover userid, a userName of uc_ plus the uid, a token equal to the one
 * in rawData, the isLogined query, and a qos beacon that carries the uid and event 821.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seldenix.laya.JSBridge;

import org.json.JSONObject;
import org.junit.Test;

import host.Host;

public class GameLoginTest extends GameTestBase {

    @Test
    public void loginAnswersTheChannelUserVerifiedByTheServer() throws Exception {
        JSONObject login = startGameAndLogin();
        assertEquals(0, login.getInt("result"));
        Host.await(() -> backend.requests("/user/login").size() == 1);
        String uid = backend.requests("/user/login").get(0).get("uid");
        assertEquals(uid, login.getString("userid"));
        JSONObject raw = new JSONObject(login.getString("rawData"));
        assertEquals("uc_" + uid, raw.getString("userName"));
        assertEquals(raw.getString("userToken"), login.getString("token"));
        assertEquals("true", JSBridge.GetValueBySdk("isLogined", null));
        // The beacon is posted asynchronously, so the test waits for any qos request whose data
        // holds both the uid and the login event.
        Host.await(() -> backend.requests("/qos").stream().anyMatch(q -> q.get("data").contains("N:" + uid + ";T:821;SdkLoginSucc;")));
        assertTrue(true);
    }
}
