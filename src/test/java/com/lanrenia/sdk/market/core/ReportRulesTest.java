/*
 * Checks the report rules of CpsReporter and CpsStartupReporter against a Backend that records
 * request parameters by path. Level-up reports are thinned, a login report that fails is kept in
 * preferences and sent along with the next one, and event reports stop once the stored device flag
 * turns false. A plain Robolectric Activity is used here instead of the demo screen.
 */
package com.lanrenia.sdk.market.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrenia.sdk.market.config.ApiUrls;
import com.lanrenia.sdk.market.data.model.GameRoleInfo;
import com.lanrenia.sdk.market.data.model.OrderInfo;
import com.lanrenia.sdk.market.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * A bare activity is built for each test instance and serves as the Context for preferences
     * and reporting.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sets only the type and the level, the two fields that the assertions read back as roleType
     * and roleLevel.
     */
    private static GameRoleInfo role(int type, int level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setType(type);
        role.setGameRoleLevel(level);
        return role;
    }

    @Test
    public void levelUpReportsAreThinnedToLowRoundAndHighLevels() {
        Backend backend = Backend.start();
        // Of the levels 3, 7, 10, 199 and 203, the expected set keeps 3, 10 and 203 and drops 7
        // and 199.
        for (int level : new int[]{3, 7, 10, 199, 203}) {
            CpsReporter.getInstance().reportRoleEvent(activity, role(GameRoleInfo.UPGRADE, level));
        }
        // A create report at level 7 must still be sent, so level 7 is thinned for upgrades but
        // not for creates.
        CpsReporter.getInstance().reportRoleEvent(activity, role(GameRoleInfo.CREATE, 7));
        // Four reports are expected; Host.run(500) after the count is reached gives any extra
        // report time to arrive, and the set ignores order.
        Host.await(() -> backend.requests("/user/roleinfo_v1").size() >= 4);
        Host.run(500);
        Set<String> sent = new TreeSet<>();
        for (Map<String, String> report : backend.requests("/user/roleinfo_v1")) {
            // Each key joins type and level, so upgrade with level 3 gives upgrade3.
            sent.add(report.get("roleType") + report.get("roleLevel"));
        }
        assertEquals(new TreeSet<>(List.of("upgrade3", "upgrade10", "upgrade203", "create7")), sent);
    }

    @Test
    public void failedReportIsStoredAndResentWithTheNextOne() {
        // With the Backend stopped, the login report fails and its data is stored under the login
        // URL key, which the await then sees as non-empty.
        Backend.stop();
        CpsReporter.getInstance().reportLogin(activity, "u1", "first");
        Host.await(() -> !SpUtil.getString(activity, ApiUrls.loginUrl, "").isEmpty());
        // Saving and resending a pending payment while the Backend is stopped must end with a
        // non-empty payPatchingFlagKey entry.
        CpsReporter.getInstance().savePendingPay(activity, role(GameRoleInfo.ENTER_GAME, 1), new OrderInfo(), "o1");
        CpsReporter.getInstance().resendPendingPay(activity);
        Host.await(() -> !SpUtil.getString(activity, CpsReporter.payPatchingFlagKey, "").isEmpty());

        // Once the Backend runs again, the next login report must also deliver the stored one: two
        // /user/login requests carrying u1 and u2, and a stored entry that ends up empty.
        Backend backend = Backend.start();
        CpsReporter.getInstance().reportLogin(activity, "u2", "second");
        Host.await(() -> backend.requests("/user/login").size() == 2);
        Host.await(() -> SpUtil.getString(activity, ApiUrls.loginUrl, "").isEmpty());
        List<String> uids = new ArrayList<>();
        for (Map<String, String> report : backend.requests("/user/login")) {
            uids.add(report.get("uid"));
        }
        assertTrue(uids.containsAll(List.of("u1", "u2")));
    }

    @Test
    public void eventsStopOnceTheServerKnowsTheDevice() {
        Backend backend = Backend.start();
        CpsStartupReporter reporter = CpsStartupReporter.getInstance();
        // After the first startUpGame the stored device flag reads "true", and the init event that
        // follows is still sent, making two events.
        reporter.reportSimpleEvent(activity, CpsStartupReporter.startUpGameEvent);
        Host.await(() -> "true".equals(SpUtil.getString(activity, CpsStartupReporter.deviceFlagKey, null)));
        reporter.reportSimpleEvent(activity, CpsStartupReporter.initEvent);
        Host.await(() -> backend.requests("/user/reportEvent").size() == 2);

        // After a second startUpGame the flag reads "false", so the initSuccess that follows must
        // not be sent.
        reporter.reportSimpleEvent(activity, CpsStartupReporter.startUpGameEvent);
        Host.await(() -> "false".equals(SpUtil.getString(activity, CpsStartupReporter.deviceFlagKey, null)));
        reporter.reportSimpleEvent(activity, CpsStartupReporter.initSuccessEvent);
        // Host.run(500) gives a wrongly sent event time to arrive, and the list is compared in
        // order: startUpGame, init, startUpGame.
        Host.run(500);
        List<String> events = new ArrayList<>();
        for (Map<String, String> report : backend.requests("/user/reportEvent")) {
            events.add(report.get("eventType"));
        }
        assertEquals(List.of("startUpGame", "init", "startUpGame"), events);
    }
}
