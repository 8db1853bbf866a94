/*
 * Logs in, has the channel SDK switch account, and checks for a type-4 message with result 0, the
 * same message type that the logout test awaits.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class GameAccountSwitchTest extends GameTestBase {

    @Test
    public void channelAccountSwitchReachesTheGameAsALogout() throws Exception {
        startGameAndLogin();
        UCGameSdk.defaultSdk().switchAccount();
        Host.run(300);
        assertEquals(0, awaitMessage(4).getInt("result"));
    }
}
