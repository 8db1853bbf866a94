/*
 * Checks that the create, enter-game and upgrade role buttons each send a role report to the
 * server and submit a role to the channel SDK.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Set;
import java.util.Map;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class DemoRoleReportTest extends DemoTestBase {

    @Test
    public void roleReportsReachTheReportServerAndTheChannel() {
        startDemo();
        login();
        Host.click(screen(), "创建角色");
        Host.click(screen(), "进入游戏");
        Host.click(screen(), "角色升级");
        Host.await(() -> backend.requests("/user/roleinfo_v1").size() == 3);
        // Keying by roleType keeps one level for each type; with three reports and three distinct
        // types, none is lost.
        Map<String, String> levels = new HashMap<>();
        for (Map<String, String> role : backend.requests("/user/roleinfo_v1")) {
            levels.put(role.get("roleType"), role.get("roleLevel"));
        }
        assertEquals(Set.of("create", "enterGame", "upgrade"), levels.keySet());
        assertEquals("15", levels.get("upgrade"));
        assertEquals(3, UCGameSdk.defaultSdk().submittedRoles().size());
    }
}
