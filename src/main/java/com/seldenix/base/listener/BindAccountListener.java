package com.seldenix.base.listener;

/**
 * Result of binding another account.
 */
public interface BindAccountListener {
    /**
     * channel names the account that was bound.
     */
    void onSuccess(String channel, String rawData);

    void onFailed(String message, String rawData);
}
