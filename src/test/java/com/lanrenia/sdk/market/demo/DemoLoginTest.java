/*
 * Checks login end to end. The session id sent to /member/validUser must belong to an account the
 * channel SDK knows, the tips show the channel user name, and the uid reported to /user/login is
 * the userId shown.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class DemoLoginTest extends DemoTestBase {

    @Test
    public void loginChecksTheChannelUserWithTheServerAndReportsIt() {
        startDemo();
        login();
        // The sid of the first validUser request is looked up in the channel SDK, showing that the
        // server check used a session the channel issued.
        String sid = backend.requests("/member/validUser").get(0).get("sid");
        assertNotNull(UCGameSdk.accountOf(sid));
        assertTrue(tips(), tips().contains("userName='uc_1000"));
        Host.await(() -> backend.requests("/user/login").size() == 1);
        List<Map<String, String>> logins = backend.requests("/user/login");
        assertTrue(tips().contains("userId='" + logins.get(0).get("uid") + "'"));
    }
}
