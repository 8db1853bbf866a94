/*
 * Checks that the version button shows, on two lines of one toast, the library's version code 130
 * and version name 1.3.0.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Host;

public class DemoVersionTest extends DemoTestBase {

    @Test
    public void versionIsShown() {
        startDemo();
        Host.click(screen(), "版本号");
        assertEquals("MixSDK版本号:130\nMixSDK版本名:1.3.0", ShadowToast.getTextOfLatestToast());
    }
}
