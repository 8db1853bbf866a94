/*
 * Exit contract: reports whether it has its own exit dialog, and exits.
 */
package com.lanrenia.sdk.market.contract.handler;

import android.app.Activity;

import com.chuanqu.common.ExitCallback;

public interface ExitHandler {

    boolean hasExitDialog();

    void exit(Activity activity, ExitCallback callback);

}
