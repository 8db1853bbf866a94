package com.chuanqu.common;

/**
 * Outcome of one step of the start-up chain.
 */
public interface EventCallback {

    void onSuccess();

    /**
     * Failure carries no code or message, so a caller can only tell that the step failed.
     */
    void onFailed();
}
