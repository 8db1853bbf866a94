/*
 * Checks the channel splash. No app-init request is made in the first 2900 ms of looper time;
 * after that the request is sent once and a dialog appears. Agreeing to the dialog starts
 * LaunchActivity and finishes the splash.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrenia.sdk.market.ChannelSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.Host;

public class GameSplashTest extends GameTestBase {

    @Test
    public void splashRunsServerInitAndPrivacyThenOpensTheGame() {
        ChannelSplashActivity splash = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
        // idleFor moves the looper clock without real waiting, so only the tasks due within 2900
        // ms have run at this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(backend.requests("/app/getAppInit").isEmpty());
        Host.await(() -> Host.latestDialog() != null);
        assertEquals(1, backend.requests("/app/getAppInit").size());
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        assertEquals(LaunchActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
