/*
 * Reports role data and checks where it lands. dataType 2 posts one roleinfo_v1 request with
 * roleType create, reaches the channel SDK's submitted roles, and sends a qos beacon with the
 * server id and event 600. dataType 13 posts no further roleinfo_v1 request.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import cn.uc.gamesdk.UCGameSdk;
import host.Host;

public class GameReportDataTest extends GameTestBase {

    @Test
    public void roleReportsReachTheChannelAndTheQosBeacons() {
        startGameAndLogin();
        call("reportData", "{\"dataType\":2,\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":1}");
        Host.await(() -> backend.requests("/user/roleinfo_v1").size() == 1);
        Map<String, String> role = backend.requests("/user/roleinfo_v1").get(0);
        assertEquals("create", role.get("roleType"));
        assertEquals("r1", role.get("roleId"));
        assertEquals("r1", UCGameSdk.defaultSdk().submittedRoles().get(0).get("roleId"));
        Host.await(() -> backend.requests("/qos").stream().anyMatch(q -> q.get("data").contains("W:s1;") && q.get("data").contains("T:600;CreateRoleSucc;")));

        call("reportData", "{\"dataType\":13,\"serverId\":\"s1\",\"roleId\":\"r1\"}");
        // A fixed wait is used instead of await because the check is that nothing new arrives.
        Host.run(500);
        assertEquals(1, backend.requests("/user/roleinfo_v1").size());
    }
}
