package com.seldenix.base.listener;

/**
 * Result of a share.
 */
public interface ShareListener {
    void onSuccess(String rawData);

    /**
     * Failure carries a message and the raw answer; success carries only the raw answer.
     */
    void onFailed(String message, String rawData);
}
