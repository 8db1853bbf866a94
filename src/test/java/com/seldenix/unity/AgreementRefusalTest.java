package com.seldenix.unity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import host.Host;

public class AgreementRefusalTest extends GameTestBase {

    @Test
    public void refusingTheUserAgreementEndsTheApp() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Host.await(() -> Host.latestDialog() instanceof AgreeDialog);
        int status = Host.trapExit(() -> Host.click(Host.latestDialog().getWindow().getDecorView(), "不同意"));
        assertEquals(0, status);
    }
}
