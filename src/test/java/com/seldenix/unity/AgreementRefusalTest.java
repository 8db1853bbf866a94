/*
 * Drives LaunchActivity's agreement dialog: one test refuses it and traps the resulting
 * System.exit, the other recreates the activity while the dialog is up and checks that agreeing
 * still starts MainActivity.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.Host;

public class AgreementRefusalTest extends GameTestBase {

    @Test
    public void refusingTheUserAgreementEndsTheApp() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.await(() -> Host.latestDialog() instanceof AgreeDialog);
        // trapExit returns the status that reached System.exit and fails if the action returns
        // without one, so this line also proves the app ends.
        int status = Host.trapExit(() -> Host.click(Host.latestDialog().getWindow().getDecorView(), "不同意"));
        assertEquals(0, status);
    }

    @Test
    public void agreementAfterARotationGoesOnFromTheNewActivity() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.await(() -> Host.latestDialog() instanceof AgreeDialog);
        launch.recreate();
        Host.await(() -> Host.latestDialog() instanceof AgreeDialog);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        // After recreate, launch.get() returns the new activity, so the started intent has to come
        // from that instance rather than the first one.
        assertTrue(shadowOf(launch.get()).getNextStartedActivity().getComponent().getClassName().endsWith("unity.MainActivity"));
    }
}
