/*
 * Checks the call dispatch of XSdkBase and several shell helpers, each in its own test.
 * CallSDKFunc drops an initSdk while one is pending and replays a login success that arrived
 * early. QosReport turns report data types into beacons, VersionUtil compares versions part by
 * part as numbers, AppCfg merges the configuration, and JSBridge queues messages until the game's
 * receiver is registered.
 */
package com.seldenix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.seldenix.XSdk;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.utils.VersionUtil;
import com.seldenix.laya.JSBridge;
import com.seldenix.unity.QosReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import standin.Backend;

/**
 * The rules that the game shell's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    /** A platform adapter that only counts the platform calls it is asked for. */
    private static class CountingSdk extends XSdkBase {
        /**
         * The counters let each test see whether CallSDKFunc reached the platform call or handled
         * the request itself.
         */
        int inits;
        int logins;

        @Override
        protected void initSdk() {
            inits++;
        }

        @Override
        protected void login() {
            logins++;
        }
    }

    @Test
    public void secondInitSdkWhileOneIsInFlightIsDropped() throws Exception {
        CountingSdk sdk = new CountingSdk();
        List<String> results = new ArrayList<>();
        sdk.setInitListener(new InitListener() {
            @Override
            public void onSuccess(String rawData) {
                results.add("ok");
            }

            @Override
            public void onFailed(String message, String rawData) {
                results.add("failed");
            }
        });
        // The second initSdk arrives before any result, so it must not reach initSdk a second
        // time.
        sdk.CallSDKFunc("initSdk", new JSONObject());
        sdk.CallSDKFunc("initSdk", new JSONObject());
        assertEquals(1, sdk.inits);
        // Invoking the adapter's own initListener plays the platform's result; it must clear the
        // in-flight state and forward the result to the listener set above.
        sdk.initListener.onSuccess("{}");
        // After the result, a new initSdk reaches the platform again, while the game's listener
        // has received exactly one result, ok.
        sdk.CallSDKFunc("initSdk", new JSONObject());
        assertEquals(2, sdk.inits);
        assertEquals(List.of("ok"), results);
    }

    @Test
    public void loginSuccessBeforeTheGamesLoginIsHeldAndReplayed() {
        CountingSdk sdk = new CountingSdk();
        List<UserInfo> users = new ArrayList<>();
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                users.add(userInfo);
            }

            @Override
            public void onFailed(String message, String rawData) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onAgree(boolean agree) {
            }
        });
        UserInfo early = new UserInfo();
        early.setUserId("u1");
        early.setRawData("not json");
        // A success delivered before the game asks to log in is held, so the game's listener sees
        // nothing yet.
        sdk.loginListener.onSuccess(early);
        assertTrue(users.isEmpty());

        // The game's login call then replays the held user instead of calling the platform, and
        // the raw data, which is not valid JSON, reaches the game as {}.
        sdk.CallSDKFunc("login", new JSONObject());
        assertEquals(0, sdk.logins);
        assertEquals("u1", users.get(0).getUserId());
        assertEquals("{}", users.get(0).getRawData());
        // The held user is used only once, so the next login call goes to the platform.
        sdk.CallSDKFunc("login", new JSONObject());
        assertEquals(1, sdk.logins);
    }

    @Test
    public void qosBeaconsFollowTheReportDataTypes() throws Exception {
        Backend backend = Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XSdk.getInstance().setActivity(activity);
        QosReport qos = new QosReport();
        qos.setUrl("https://game-qos.example/qos");
        qos.setUser("u1");
        qos.report(new JSONObject("{\"dataType\":2,\"serverId\":\"s9\"}"));
        qos.report(new JSONObject("{\"dataType\":28,\"qosstep\":250,\"qosdata\":\"Patch\"}"));
        qos.report(new JSONObject("{\"dataType\":1}"));
        qos.report(new JSONObject("{\"dataType\":13,\"serverId\":\"s9\"}"));
        // The test waits for three /qos requests, then Host.run(500) gives any further one time to
        // arrive before the set is built.
        Host.await(() -> backend.requests("/qos").size() >= 3);
        Host.run(500);
        Set<String> beacons = new TreeSet<>();
        for (java.util.Map<String, String> request : backend.requests("/qos")) {
            String data = request.get("data");
            // Each beacon is cut down to its W: part, between ;W: and ;U:, and its T: part,
            // between ;T: and ;AGENT; the +1 skips the leading semicolon, so ;W:s9;U: yields W:s9.
            beacons.add(data.substring(data.indexOf(";W:") + 1, data.indexOf(";U:")) + " "
                    + data.substring(data.indexOf(";T:") + 1, data.indexOf(";AGENT")));
        }
        // Data type 28 takes its T: number and name from qosstep and qosdata, 250 and Patch, and
        // its W: is 0 without a serverId; W:s9 appears in only one beacon, although two reports
        // carry serverId s9.
        assertEquals(new TreeSet<>(List.of("W:s9 T:600;CreateRoleSucc", "W:0 T:250;Patch", "W:0 T:700;LoginGame")), beacons);
    }

    @Test
    public void upgradeIsOfferedOnlyForANewerFixedVersion() {
        // The parts compare as numbers: 3 is below 10, although as text "3" would sort after "10".
        assertTrue(VersionUtil.compare("1.0.0.3", "1.0.0.10") < 0);
        // A missing fourth part ranks below an explicit 0, so 1.0.0 is older than 1.0.0.0.
        assertTrue(VersionUtil.compare("1.0.0", "1.0.0.0") < 0);
        assertEquals(0, VersionUtil.compare("1.0.0.3", "1.0.0.3"));
        // The first part that differs decides, so 1 against 0 in the third place outweighs 0
        // against 9 in the fourth.
        assertTrue(VersionUtil.compare("1.0.1.0", "1.0.0.9") > 0);
    }

    @Test
    public void appConfigMergesTheTwoFilesAndBlanksPlaceholders() throws Exception {
        // The merged configuration must give channelId jy and an empty id string, with both
        // permission flags true and isDebug false.
        JSONObject cfg = AppCfg.getCfg(RuntimeEnvironment.getApplication());
        assertEquals("jy", cfg.getString(AppCfg.channelId));
        assertEquals("", cfg.getString(AppCfg.buglyId));
        assertTrue(cfg.getBoolean(AppCfg.getHighPermission));
        assertTrue(cfg.getBoolean(AppCfg.skipAlertWndPermission));
        assertFalse(cfg.getBoolean(AppCfg.isDebug));
    }

    @Test
    public void messagesBeforeTheGamesReceiverAreQueuedInOrder() {
        // Messages sent before nativeMessageCallback registers a receiver are held, so nothing
        // reaches ExportJavaFunction even after Host.run(100).
        JSBridge.nativeSendMessage("first");
        JSBridge.nativeSendMessage("second");
        Host.run(100);
        assertTrue(ExportJavaFunction.received().isEmpty());
        // Registering, here with an empty callback name, releases the held messages; a message
        // sent afterwards also arrives, and all three come in sending order.
        JSBridge.nativeMessageCallback("");
        JSBridge.nativeSendMessage("third");
        Host.run(100);
        assertEquals(List.of("first", "second", "third"), ExportJavaFunction.received());
    }
}
