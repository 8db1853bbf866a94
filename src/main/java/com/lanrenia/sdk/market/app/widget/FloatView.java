/*
 * A draggable floating button is added as a child window of the activity and moved by updating its
 * WindowManager layout params. It starts expanded and collapses after the delay: it turns half
 * transparent and the icon scrolls half out of view toward its edge. A press cancels the pending
 * collapse and expands the button. A move past a small threshold drags it. Release or cancel snaps
 * it to the nearer edge and schedules the collapse again. Clicks reach the supplied listener only
 * for a plain tap on an already expanded button.
 */
package com.lanrenia.sdk.market.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrenia.sdk.market.util.CommonUtil;
import com.lanrenia.sdk.market.util.ResourceUtil;

@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout implements View.OnTouchListener {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private Handler handler;

    private ImageView floatIcon;

    private final View.OnClickListener clickListener;

    private Point initialPosition;

    /**
     * Fixed at construction; it picks the axis used for the initial position, edge snapping and
     * collapse scrolling.
     */
    private final boolean verticalScreen;//横竖屏
    private int screenWidth;
    private int screenHeight;
    /**
     * In landscape, true means the button snapped to the bottom edge rather than the right.
     */
    private boolean onRightSide = false;

    private float touchOffsetX;//点击位置偏移
    private float touchOffsetY;

    private boolean expanded;//是否展开
    /**
     * Milliseconds.
     */
    private final int autoHideDelay = 3 * 1000;//自动折叠时间

    public FloatView(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        expanded = true;
        this.clickListener = clickListener;
        this.handler = new Handler();
        this.verticalScreen = CommonUtil.isPortrait(activity);
        // Must run after handler and verticalScreen are set, because measureScreen reads
        // verticalScreen and showFloat posts to handler.
        showFloat(activity);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setExpanded(false);
        }
    };

    //创建悬浮按钮
    private View createView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId("mix_view_float"), null);
        floatIcon = view.findViewById(ResourceUtil.getIdId("mix_float_ic_iv"));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A touch that started on the collapsed button only expands it, so clicks are
                // forwarded only while expanded.
                if (expanded)
                    clickListener.onClick(v);
            }
        });
        view.setOnTouchListener(this);

        return view;
    }

    //设置展开或者折叠
    private void setExpanded(boolean isExpanded) {
        // Repeated calls with the same state are ignored, so the icon is not scrolled again.
        if (expanded == isExpanded) return;
        expanded = isExpanded;
        if (isExpanded) {
            setAlpha(1);
            // Expanding resets only the axis that collapsing changed and keeps the other scroll
            // offset.
            if (verticalScreen)//竖屏
                floatIcon.scrollTo(0, floatIcon.getScrollY());
            else//横屏
                floatIcon.scrollTo(floatIcon.getScrollX(), 0);

        } else {
            setAlpha(0.5f);
            // Scrolling content by a positive x moves it left. For a 100 px icon on the left edge,
            // scrollTo(50, y) hides its left half, and on the right edge scrollTo(-50, y) hides
            // its right half.
            if (verticalScreen)//竖屏
                if (onRightSide)
                    floatIcon.scrollTo(-(int) (floatIcon.getWidth() / 2f), floatIcon.getScrollY());
                else
                    floatIcon.scrollTo((int) (floatIcon.getWidth() / 2f), floatIcon.getScrollY());
            else {//横屏
                if (onRightSide)
                    floatIcon.scrollTo(floatIcon.getScrollX(), -(int) (floatIcon.getHeight() / 2f));
                else
                    floatIcon.scrollTo(floatIcon.getScrollX(), (int) (floatIcon.getHeight() / 2f));
            }

        }
    }

    private void showFloat(Activity activity) {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕尺寸
        measureScreen();

        layoutParams = new WindowManager.LayoutParams();
        // An attached-dialog window uses the activity's window token, so it is tied to that
        // activity rather than shown as a system overlay.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//悬浮窗不获取焦点
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = initialPosition.x;
        layoutParams.y = initialPosition.y;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 创建并添加 floatIcon 到 WindowManager
        addView(createView(activity));
        try {
            // A failure to add the window is ignored, but the collapse is still scheduled below.
            windowManager.addView(this, layoutParams);
        } catch (Exception ignore) {

        }

        //3s后自动折叠
        handler.postDelayed(hideRunnable, autoHideDelay);
    }

    private void measureScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

        //计算初始化显示位置
        if (verticalScreen) {//竖屏
            // For a 1080x1920 portrait screen this gives (0, 384). For 1920x1080 landscape it
            // gives (1440, 0), since 1920 / 4 = 480 and 480 * 3 = 1440.
            initialPosition = new Point(0, screenHeight / 5);
        } else {//横屏
            initialPosition = new Point(screenWidth / 4 * 3, 0);
        }
    }

    /**
     * 销毁view
     */
    public void destroy() {
        try {
            // Pending collapse posts are removed before the window is detached.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * 隐藏窗口
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 显示窗口
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    private float downRawX, downRawY;
    /**
     * Returned from onTouch; when true, the view's click listener does not fire for this gesture.
     */
    private boolean consumeTouch;//拖动或折叠时按下,不触发点击

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending collapse, so the button stays expanded while it
                // is held. A touch that begins on the collapsed button only expands it.
                consumeTouch = !expanded;
                // A held button must not collapse under the finger, so any scheduled hideRunnable
                // is dropped.
                handler.removeCallbacksAndMessages(null);
                setExpanded(true);
                // These are offsets inside the view; subtracting them from the raw position while
                // dragging keeps the grabbed point under the finger.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement must exceed 3 px on some axis. With a press at rawX 200, moving to 203
                // is still a tap, while 204 starts a drag.
                if (Math.abs(rawX - downRawX) > 3 || Math.abs(rawY - downRawY) > 3) {
                    consumeTouch = true;
                    // 移动悬浮窗口
                    layoutParams.x = (int) (rawX - touchOffsetX);
                    layoutParams.y = (int) (rawY - touchOffsetY);
                    windowManager.updateViewLayout(FloatView.this, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (verticalScreen) {//竖屏
                    // Screen width 1080 gives a midpoint of 540, so releasing at rawX 600 snaps to
                    // the right edge and collapses toward the right.
                    if (rawX > screenWidth / 2) {//右半屏幕
                        onRightSide = true;
                        layoutParams.x = screenWidth;
                    } else {
                        onRightSide = false;
                        layoutParams.x = 0;
                    }
                } else {//横屏
                    if (rawY > screenHeight / 2) {//下半屏幕
                        onRightSide = true;
                        layoutParams.y = screenHeight;
                    } else {
                        onRightSide = false;
                        layoutParams.y = 0;
                    }
                }
                windowManager.updateViewLayout(FloatView.this, layoutParams);
                // Every release restarts the full collapse delay.
                handler.postDelayed(hideRunnable, autoHideDelay);
                break;
        }
        // A tap on the expanded button goes on to the click listener; a drag, or a touch that began
        // on the collapsed button, is consumed here.
        return consumeTouch;
    }

    public void setFloatIcon(String icUrl) {
        CommonUtil.loadImage(icUrl, floatIcon);
    }
}
