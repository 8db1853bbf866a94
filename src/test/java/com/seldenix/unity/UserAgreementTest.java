/*
 * Covers the stored agreement flag. Going through the dialog sets userAgreedKey, and with the flag
 * set beforehand, LaunchActivity shows no dialog and goes straight to MainActivity.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.seldenix.base.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.Host;

public class UserAgreementTest extends GameTestBase {

    @Test
    public void agreeingAsksForThePermissionsAndOpensTheGame() {
        startGame();
        assertTrue(LocalStorage.getBoolean(game, "userAgreedKey"));
    }

    @Test
    public void storedAgreementSkipsTheDialog() {
        LocalStorage.put(RuntimeEnvironment.getApplication(), "userAgreedKey", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // latestDialog returns only a dialog that is showing, so null here also means no other
        // dialog is up.
        assertFalse(Host.latestDialog() instanceof AgreeDialog);
        assertNull(Host.latestDialog());
        assertTrue(shadowOf(launch).getNextStartedActivity().getComponent().getClassName().endsWith("unity.MainActivity"));
    }
}
