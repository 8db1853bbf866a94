/*
 * Delayed task from FloatManager.showFloat that builds the floating view on its first run, or
 * re-shows the view kept after pauseFloat, and then sets its icon. The view keeps the activity of
 * the task that created it, and its click listener uses that task.
 */
package com.lanrenia.sdk.market.config2;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrenia.sdk.market.app.widget.FloatView;

class ShowFloatTask implements Runnable {
    final FloatManager manager;
    final Activity activity;

    ShowFloatTask(FloatManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (manager.floatView == null) {
            manager.floatView = new FloatView(activity, new FloatClickListener(this));
        } else {
            manager.floatView.show();
        }

        if (!TextUtils.isEmpty(manager.iconUrl)) {
            // A value not starting with http gets https: prefixed, so a value starting with //
            // becomes an https URL.
            manager.floatView.setFloatIcon(
                    manager.iconUrl.startsWith("http") ? manager.iconUrl : "https:" + manager.iconUrl
            );
        }
    }
}
