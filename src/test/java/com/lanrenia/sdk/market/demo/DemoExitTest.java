/*
 * Checks that the exit button ends the process with status 0 after login; the click and a
 * Host.run(500) wait both run inside Host.trapExit, whose status is returned.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.Host;

public class DemoExitTest extends DemoTestBase {

    @Test
    public void exitEndsTheProcessAfterTheChannelExit() {
        startDemo();
        login();
        int status = Host.trapExit(() -> {
            Host.click(screen(), "退出游戏");
            Host.run(500);
        });
        assertEquals(0, status);
    }
}
