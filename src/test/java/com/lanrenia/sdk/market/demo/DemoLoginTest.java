package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;

public class DemoLoginTest extends DemoTestBase {

    @Test
    public void loginChecksTheChannelUserWithTheServerAndReportsIt() {
        startDemo();
        login();
        String uid = backend.requests("/member/validUser").get(0).get("sid");
        assertNotNull(UCGameSdk.accountOf(uid));
        assertTrue(tips(), tips().contains("userName='uc_1000"));
        List<Map<String, String>> logins = backend.requests("/user/login");
        assertEquals(1, logins.size());
        assertTrue(tips().contains("userId='" + logins.get(0).get("uid") + "'"));
    }
}
