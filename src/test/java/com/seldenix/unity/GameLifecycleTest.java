/*
 * Checks that the activity lifecycle reaches the channel library by watching its FloatView among
 * the window manager's root views. The view is hidden on pause, visible again on resume, and gone
 * after destroy.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.lanrenia.sdk.market.app.widget.FloatView;

import org.junit.Test;

import host.Host;

public class GameLifecycleTest extends GameTestBase {

    @Test
    public void lifecycleReachesTheChannelLibrary() {
        openGame();
        Host.await(() -> floatView() != null);
        controller.pause();
        assertEquals(View.GONE, floatView().getVisibility());
        controller.resume();
        Host.await(() -> floatView().getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        Host.run(200);
        assertTrue(floatView() == null);
    }

    /**
     * Scans every window root view and returns the first FloatView, or null when none is attached.
     */
    private static FloatView floatView() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatView) {
                return (FloatView) view;
            }
        }
        return null;
    }
}
