/*
 * Declares the callbacks for a platform login: a UserInfo on success, a message and raw data on
 * failure, a bare cancel, and an agreement flag.
 */
package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

/**
 * Result of a platform login.
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String rawData);

    void onCancel();

    void onAgree(boolean agree);
}
