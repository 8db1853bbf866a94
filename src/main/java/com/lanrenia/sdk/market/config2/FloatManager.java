/*
 * Singleton that shows a floating icon and its notice dialog, driven by the floatInfo object and
 * the float_show channel switch in MarketManager's init data. showFloat schedules a ShowFloatTask,
 * pauseFloat hides the view and removeFloat destroys it, and all three do nothing while
 * floatEnabled is false.
 */
package com.lanrenia.sdk.market.config2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrenia.sdk.market.app.widget.FloatView;
import com.lanrenia.sdk.market.app.dialog.FloatDialog;

import org.json.JSONObject;

public class FloatManager {

    private static volatile FloatManager instance;

    private FloatManager() {
    }

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }

        // Reloading while iconUrl is empty means the float stays off until MarketManager.init has
        // stored its data and a later getInstance call picks it up.
        if (TextUtils.isEmpty(instance.iconUrl)) {
            instance.loadFloatInfo();
        }

        return instance;
    }

    private boolean floatEnabled = false;

    String iconUrl;
    private String title;
    private String content;

    private void loadFloatInfo() {
        JSONObject floatInfo = MarketManager.getInstance().getDataObject("floatInfo");
        try {
            title = floatInfo.getString("float_title");
            content = floatInfo.getString("float_content");
            iconUrl = floatInfo.getString("float_image");
        } catch (Exception e) {
            e.printStackTrace();
            // A null floatInfo or any missing field lands here. Title and content are reset to
            // empty, and iconUrl stays null or empty, so floatEnabled ends up false.
            title = "";
            content = "";
        }
        floatEnabled = !TextUtils.isEmpty(iconUrl) && MarketManager.getInstance().isChannelSwitchOn("float_show");
    }

    FloatView floatView;

    public void removeFloat() {
        if (!floatEnabled) return;

        if (floatView == null) return;

        floatView.destroy();
        floatView = null;
    }

    public void showFloat(Activity activity) {
        if (!floatEnabled) return;

        // The no-argument Handler posts to the calling thread's Looper, so call this from a thread
        // that has one; the task runs one second later.
        new Handler().postDelayed(new ShowFloatTask(this, activity), 1000);
    }

    public void pauseFloat() {
        if (!floatEnabled) return;

        if (floatView == null) return;

        floatView.hide();
    }

    private FloatDialog noticeDialog;

    final void showNotice(Activity activity) {
        noticeDialog = new FloatDialog(activity, title, content, new FloatDialog.Callback() {
            @Override
            public void onNoMoreShow() {
                // removeFloat must run before floatEnabled is cleared, because it returns early
                // when the flag is false. Afterwards the float stays off for the process, since
                // getInstance only reloads while iconUrl is empty.
                dismissNotice();
                removeFloat();
                floatEnabled = false;
            }
        });

        noticeDialog.show();
    }

    private void dismissNotice() {
        if (noticeDialog == null) return;

        noticeDialog.dismiss();
        noticeDialog = null;
    }
}
