/*
 * Checks that a newer published game version stops start-up at an update dialog. After the privacy
 * dialog is agreed to, the update button must start an ACTION_VIEW intent for the market details
 * URI. Closing the dialog must leave the init unfinished: no dialog remains, no init toast appears
 * and no install report is sent.
 */
package com.lanrenia.sdk.market.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.lanrenia.sdk.market.demo.DemoTestBase;
import com.lanrenia.sdk.market.demo.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends DemoTestBase {

    /**
     * The newer version is put into the init data before any test builds the activity, so start-up
     * reads it.
     */
    @BeforeClass
    public static void publishNewerVersion() throws Exception {
        // 1.0.0.10 is newer than the app's 1.0.0.3 only when the parts are compared as numbers
        Backend.start().initData.put("gameVersionName", "1.0.0.10");
    }

    @Test
    public void newerVersionStopsTheInitAtTheUpdateDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.await(() -> Host.latestDialog() != null);
        // The update dialog is only awaited after the privacy dialog is agreed to, so the version
        // check comes after privacy in this flow.
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        Host.await(() -> Host.texts(Host.latestDialog().getWindow().getDecorView()).contains("发现新版本"));

        Host.click(Host.latestDialog().getWindow().getDecorView(), "更新");
        // getNextStartedActivity takes the intent that the update click started, and its action
        // and data URI are then checked.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fy.seabraves.mb.jy", store.getDataString());

        // After the close click and Host.run(1000), three checks show that the init never resumed:
        // no dialog, a latest toast other than the init one, and zero /user/install requests.
        Host.click(Host.latestDialog().getWindow().getDecorView(), "关闭");
        Host.run(1000);
        assertNull(Host.latestDialog());
        assertNotEquals("Activity初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/user/install").size());
    }
}
