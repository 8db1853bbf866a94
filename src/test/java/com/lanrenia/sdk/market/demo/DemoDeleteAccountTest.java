/*
 * Checks that deleting the account after login fails and shows a toast with code -1 and the
 * channel's not-supported message.
 */
package com.lanrenia.sdk.market.demo;

import org.junit.Test;

import host.Host;

public class DemoDeleteAccountTest extends DemoTestBase {

    @Test
    public void deleteAccountIsNotSupported() {
        startDemo();
        login();
        Host.click(screen(), "注销账号");
        awaitToast("注销失败 code=-1, msg=暂不支持");
    }
}
