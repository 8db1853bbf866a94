package com.seldenix.base.listener;

/**
 * Result of a logout; setLogout marks the user logged out without a message.
 */
public interface LogoutListener {
    void onSuccess(String rawData);

    void onFailed(String message, String rawData);

    void setLogout();
}
