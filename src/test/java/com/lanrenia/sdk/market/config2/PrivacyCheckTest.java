/*
 * Checks the privacy gate at start-up. With an agreement flag already stored, initialisation
 * finishes without showing any dialog; when the user refuses in the dialog, the process exit is
 * trapped and its status must be 0.
 */
package com.lanrenia.sdk.market.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrenia.sdk.market.demo.DemoTestBase;
import com.lanrenia.sdk.market.demo.MainActivity;
import com.lanrenia.sdk.market.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class PrivacyCheckTest extends DemoTestBase {

    @Test
    public void storedAgreementSkipsTheDialog() {
        // The preference is written before the activity is built, so start-up reads it as an
        // earlier agreement.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "MIX_SDK_IS_AGREE_PRIVACY", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the init toast shows that start-up ran to the end, which is what makes the
        // later check for no dialog meaningful.
        Host.await(() -> "Activity初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.latestDialog());
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.await(() -> Host.latestDialog() != null);
        // The click on the refuse button runs inside Host.trapExit, and the status it returns is
        // compared with 0.
        int status = Host.trapExit(() -> Host.click(Host.latestDialog().getWindow().getDecorView(), "不同意"));
        assertEquals(0, status);
    }
}
