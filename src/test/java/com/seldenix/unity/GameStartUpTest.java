/*
 * Starts the game from its launcher with onePerXOpenAnr set to 0 in the online config. It checks
 * that the upgrade dialog shows its three texts, that onlinecfg.json was fetched once, that the
 * first qos beacon is the app-start event 100, and that a device id was stored.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldenix.base.utils.LocalStorage;

import org.junit.Test;

import host.Host;

public class GameStartUpTest extends GameTestBase {

    @Test
    public void hostStartsTheEngineLoadsItsOnlineConfigAndOffersTheUpgrade() throws Exception {
        backend.onlineCfg.put("onePerXOpenAnr", 0);
        startGame();
        Host.await(() -> Host.latestDialog() instanceof DownloadDialog);
        String offer = Host.texts(Host.latestDialog().getWindow().getDecorView());
        // The collected dialog text is the assertion message, so a failure prints everything the
        // dialog shows.
        assertTrue(offer, offer.contains("更新安装包") && offer.contains("立即更新") && offer.contains("稍后"));
        assertEquals(1, backend.requests("/assets/android/onlinecfg.json").size());
        Host.await(() -> !backend.requests("/qos").isEmpty());
        assertTrue(backend.requests("/qos").get(0).get("data").contains("T:100;AppStart;"));
        assertFalse(LocalStorage.getString(game, "bugly-deviceid").isEmpty());
    }
}
