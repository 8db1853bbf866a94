package com.seldenix.base.listener;

/**
 * Result of the platform's anti-addiction check.
 */
public interface AntiAddictionListener {
    void onSuccess(int status, int age, String rawData);

    /**
     * Failure has no code, only a message and the raw data.
     */
    void onFailed(String message, String rawData);
}
