package com.lanrenia.sdk.market.demo;

import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.market.util.ResourceUtil;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import standin.Backend;

/**
 * Runs the demo program from its start against the stand-ins. Each job has a class of its own,
 * so that it runs in a process of its own, as the library's singletons expect one screen a
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public abstract class DemoTestBase {

    /**
     * Static and started once a class, as each class runs in a process of its own.
     */
    protected static Backend backend;
    protected MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** Start-up as a first run: privacy dialog, agree, then the rest of the init. */
    protected void startDemo() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a first run the privacy dialog must be agreed before the init goes on.
        Host.await(() -> Host.latestDialog() != null);
        Host.click(Host.latestDialog().getWindow().getDecorView(), "同意");
        // This toast marks the end of start-up.
        Host.await(() -> "Activity初始化成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    protected View screen() {
        return activity.getWindow().getDecorView();
    }

    protected String tips() {
        return ((TextView) activity.findViewById(ResourceUtil.getIdId("demo_tv_tips"))).getText().toString();
    }

    protected boolean loggedIn() {
        // Logged-in state is read from whether the account actions are visible.
        return activity.findViewById(ResourceUtil.getIdId("demo_sv_inside")).getVisibility() == View.VISIBLE;
    }

    protected void login() {
        Host.click(screen(), "登录");
        Host.await(this::loggedIn);
    }

    protected void awaitToast(String prefix) {
        // Prefix match, as result toasts append codes and messages after a fixed start.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
    }

}
