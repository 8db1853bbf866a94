/*
 * Checks that an account switch started from the channel SDK logs the demo in again, with a new
 * login toast, changed tips while logged in, and a second /user/login report.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class DemoAccountSwitchTest extends DemoTestBase {

    @Test
    public void accountSwitchFromTheChannelLogsInAgain() {
        startDemo();
        login();
        // The tips text from before the switch is kept to show that the second login replaced it.
        String before = tips();
        UCGameSdk.defaultSdk().switchAccount();
        awaitToast("登录成功");
        Host.await(() -> !tips().equals(before) && loggedIn());
        assertNotEquals(before, tips());
        Host.await(() -> backend.requests("/user/login").size() == 2);
    }
}
