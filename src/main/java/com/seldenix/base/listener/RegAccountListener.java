package com.seldenix.base.listener;

/**
 * Result of an account registration.
 */
public interface RegAccountListener {
    void onSuccess(String rawData);

    /**
     * Failure carries a message and the raw answer; success carries only the raw answer.
     */
    void onFailed(String message, String rawData);
}
