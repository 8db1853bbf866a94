/*
 * Logs in, calls logout, and checks for a type-4 message with result 0, after which the isLogined
 * query answers false.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;

import com.seldenix.laya.JSBridge;

import org.junit.Test;

public class GameLogoutTest extends GameTestBase {

    @Test
    public void logoutAnswersLoggedOut() throws Exception {
        startGameAndLogin();
        call("logout", null);
        assertEquals(0, awaitMessage(4).getInt("result"));
        assertEquals("false", JSBridge.GetValueBySdk("isLogined", null));
    }
}
