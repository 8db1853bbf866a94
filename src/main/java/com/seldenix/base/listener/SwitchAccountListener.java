package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

/**
 * Result of a platform account switch.
 */
public interface SwitchAccountListener {
    /**
     * Same callbacks as LoginListener, here for the account switched to.
     */
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String rawData);

    void onCancel();

    void onAgree(boolean agree);
}
