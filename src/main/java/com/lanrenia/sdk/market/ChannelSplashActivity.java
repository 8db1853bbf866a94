/*
 * Channel splash screen that shows its layout, goes fullscreen, and after a 3-second delay calls
 * MarketFacade.initWithPrivacy. On success it reads the game's main Activity class name from the
 * application's manifest meta-data, starts that Activity and finishes itself; on failure it only
 * finishes. The Handler created in onCreate holds the delayed task, and onDestroy and onKeyDown
 * both clear it so the check cannot fire afterwards.
 */
package com.lanrenia.sdk.market;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.chuanqu.common.EventCallback;
import com.lanrenia.sdk.market.config.MarketFacade;

/**
 * 渠道闪屏页
 */
public class ChannelSplashActivity extends Activity {
    /**
     * Created in onCreate; onKeyDown and onDestroy use it to cancel the pending channel check.
     */
    private Handler handler;

    /**
     * 全屏处理
     */
    private void applyFullscreen() {
        // FLAG_FULLSCREEN hides the status bar; on API 16 and later the decor view flags also let
        // the layout extend beneath it.
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // From API 28 the window may draw into display cutouts on the short edges; the
        // setAttributes call below is what applies the changed params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 启动游戏主界面
     */
    private void launchGame() {
        String gameMainActivityName = null;
        try {
            // Reads the GameMainActivity string from the application's meta-data; if the package
            // lookup fails, the name stays null and the check below throws.
            gameMainActivityName = getApplication()
                    .getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("GameMainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (gameMainActivityName == null) {
            throw new NullPointerException("GameMainActivity is null");
        }
        Intent intent = new Intent();
        // The class name is resolved inside this app's own package, and finish ensures Back from
        // the game does not return to the splash.
        intent.setClassName(this, gameMainActivityName);
        startActivity(intent);
        finish();
    }

    /**
     * 延迟启动渠道检测
     */
    private void scheduleSplash() {
        // Posted on the main-thread Handler, so startChannelCheck runs 3000 ms after onCreate
        // unless onDestroy or onKeyDown removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startChannelCheck();
            }
        }, 3000);
    }

    /**
     * 启动渠道检测
     */
    private void startChannelCheck() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MarketFacade.initWithPrivacy(ChannelSplashActivity.this, new EventCallback() {

                    @Override
                    public void onFailed() {
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        // Posts to the UI thread so launchGame starts the Activity there,
                        // whichever thread delivers onSuccess.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launchGame();
                            }
                        });
                    }

                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is looked up by name at runtime rather than through a generated constant.
        setContentView(getResources().getIdentifier("mix_activity_splash_channel", "layout", getPackageName()));
        // Handler() binds to the calling thread's Looper, here the main thread, so posted tasks
        // run on the UI thread.
        handler = new Handler();
        // 全屏处理
        applyFullscreen();
        // 延迟启动渠道检测
        scheduleSplash();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed check so it cannot run against a destroyed Activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }

        // Cancels the pending check before System.exit ends the whole process, so any key press on
        // the splash quits the app.
        handler.removeCallbacksAndMessages(null);

        System.exit(0);
        return true;
    }

}
