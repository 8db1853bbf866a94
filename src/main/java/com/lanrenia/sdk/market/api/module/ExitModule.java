/*
 * Exit support check plus an exit that, unlike ExitSdk, also takes the activity.
 */
package com.lanrenia.sdk.market.api.module;

import android.app.Activity;

import com.chuanqu.common.ExitCallback;

public interface ExitModule {

    boolean isSupportExitDialog();

    void exit(Activity activity, ExitCallback exitCallback);

}
