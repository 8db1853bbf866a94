/*
 * Checks the floating icon. Once its image has loaded, a tap opens a notice dialog with the
 * welcome text, and its close button dismisses it. A drag opens nothing, and choosing no-more-show
 * removes the float view from the window list.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.lanrenia.sdk.market.app.widget.FloatView;
import com.lanrenia.sdk.market.util.ResourceUtil;

import org.junit.Test;

import host.Host;

public class DemoFloatTest extends DemoTestBase {

    @Test
    public void floatIconOpensItsNoticeThatClosesUntilNoMoreShow() {
        startDemo();
        // The float view may appear only after start-up, so the test waits for it among the window
        // manager's root views.
        Host.await(() -> floatView() != null);
        // The FloatView's first child is used as the icon that receives the touches and clicks.
        View icon = ((ViewGroup) floatView()).getChildAt(0);
        // Waiting until the icon's image is set ensures the icon's content has loaded before the
        // first tap.
        Host.await(() -> ((ImageView) icon.findViewById(ResourceUtil.getIdId("mix_float_ic_iv"))).getDrawable() != null);
        Dialog notice = tap(icon);
        String texts = Host.texts(notice.getWindow().getDecorView());
        assertTrue(texts, texts.contains("公告") && texts.contains("欢迎来到游戏"));
        Host.click(notice.getWindow().getDecorView(), "关闭");
        assertFalse(notice.isShowing());
        // dragging the icon moves it and opens nothing
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving from (10,10) to (20,20) between the down and up events makes this a drag rather
        // than a tap.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 20, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        Host.run(300);
        assertEquals(null, Host.latestDialog());
        notice = tap(icon);
        assertTrue(notice.isShowing());
        // Choosing no-more-show must remove the whole float view, which is checked after
        // Host.run(300).
        notice.findViewById(ResourceUtil.getIdId("mix_dialog_float_no_more_show_ll")).performClick();
        Host.run(300);
        assertEquals(null, floatView());
    }

    /** A tap: the touch expands a collapsed icon, then the click opens the notice. */
    private static Dialog tap(View icon) {
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.performClick();
        return Host.latestDialog();
    }

    /**
     * Scans the window manager's root views for the first FloatView and returns null when none is
     * attached.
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
