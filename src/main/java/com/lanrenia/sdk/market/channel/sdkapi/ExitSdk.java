package com.lanrenia.sdk.market.channel.sdkapi;

import android.app.Activity;

import com.chuanqu.common.ExitCallback;

/**
 * Lets a channel take over game exit when isSupportExitDialog returns true.
 */
public interface ExitSdk {

    boolean isSupportExitDialog();

    void exit2(Activity activity, ExitCallback exitCallback);

}
