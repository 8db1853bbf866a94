package com.seldenix.base.listener;

/**
 * Result of an account deletion.
 */
public interface DeleteAccountListener {
    void onSuccess(String rawData);

    /**
     * Failure carries a message and the raw answer; success carries only the raw answer.
     */
    void onFailed(String message, String rawData);
}
