/*
 * Checks a first start-up: one app-init request, one install report, an initSuccess event, and the
 * logged-in section still hidden.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanrenia.sdk.market.util.ResourceUtil;

import org.junit.Test;

import host.Host;

public class DemoStartUpTest extends DemoTestBase {

    @Test
    public void startUpRunsServerInitPrivacyAndChannelInit() {
        startDemo();
        // The init request is counted straight away because startDemo already waited for the init
        // toast; the install and event reports may arrive later, so those are awaited.
        assertEquals(1, backend.requests("/app/getAppInit").size());
        Host.await(() -> backend.requests("/user/install").size() == 1);
        Host.await(() -> backend.requests("/user/reportEvent").stream().anyMatch(r -> "initSuccess".equals(r.get("eventType"))));
        assertEquals(View.GONE, activity.findViewById(ResourceUtil.getIdId("demo_sv_inside")).getVisibility());
    }
}
