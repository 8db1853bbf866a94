/*
 * Click handler for the floating icon that opens FloatManager's notice dialog on the task's
 * activity.
 */
package com.lanrenia.sdk.market.config2;

import android.view.View;

class FloatClickListener implements View.OnClickListener {
    final ShowFloatTask task;

    FloatClickListener(ShowFloatTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.manager.showNotice(task.activity);
    }
}
