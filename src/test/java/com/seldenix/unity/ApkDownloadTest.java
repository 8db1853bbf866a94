/*
 * Checks the upgrade path. After the game starts, the offered download dialog is confirmed, the
 * file is written under the app's external download directory, and an ACTION_VIEW intent of the
 * package-archive type is started through a content URI. It then calls DownLoader directly: an
 * offer without dialog texts shows nothing, while an offer with a confirm text shows it, and
 * clicking it opens the URL and closes the dialog.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import host.Host;

public class ApkDownloadTest extends GameTestBase {

    @Test
    public void confirmedUpgradeIsDownloadedAndHandedToTheInstaller() throws Exception {
        // the install-time grants of a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        startGame();
        Host.await(() -> Host.latestDialog() instanceof DownloadDialog);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "立即更新");
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it; the
        // wait is needed because the download finishes off the main looper.
        Host.await(() -> shadowOf(game).peekNextStartedActivity() != null);

        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fy.seabraves.mb.jy.fydownloadapkprovider/download/last.apk", install.getDataString());
        File apk = new File(game.getExternalFilesDir("download"), "last.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("stand-in APK"));

        // a later offer without dialog texts shows nothing; one with texts shows them, usable
        String url = "https://game-cdn.example/apk/game.apk";
        DownLoader.getInstance().download(false, "download", url, new JSONObject());
        // 200 ms of real time, up to about 1 s of looper time, is left for a dialog to appear
        // before the test checks that none did.
        Host.run(200);
        assertNull(Host.latestDialog());
        JSONObject desc = new JSONObject().put("downloadDlg", new JSONObject().put("confirm", "去下载"));
        DownLoader.getInstance().download(false, "goto", url, desc);
        Host.await(() -> Host.latestDialog() instanceof DownloadDialog);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "去下载");
        assertEquals(url, shadowOf(game).getNextStartedActivity().getDataString());
        assertNull(Host.latestDialog());
    }
}
