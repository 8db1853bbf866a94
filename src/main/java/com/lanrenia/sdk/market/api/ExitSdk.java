/*
 * Lets a caller ask whether the channel shows its own exit dialog, then exit.
 */
package com.lanrenia.sdk.market.api;

import com.chuanqu.common.ExitCallback;

public interface ExitSdk {

    boolean isSupportExitDialog();

    void exit(ExitCallback callback);

}
