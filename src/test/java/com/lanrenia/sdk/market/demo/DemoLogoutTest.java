/*
 * Checks that logging out after login hides the logged-in section of the demo screen.
 */
package com.lanrenia.sdk.market.demo;

import org.junit.Test;

import host.Host;

public class DemoLogoutTest extends DemoTestBase {

    @Test
    public void logoutHidesTheAccountActions() {
        startDemo();
        login();
        Host.click(screen(), "退出登录");
        Host.await(() -> !loggedIn());
    }
}
