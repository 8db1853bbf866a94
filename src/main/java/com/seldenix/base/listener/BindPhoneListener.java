package com.seldenix.base.listener;

/**
 * Result of binding a phone number.
 */
public interface BindPhoneListener {
    /**
     * status is handed on as a number, with rawData beside it for anything this interface does not
     * name.
     */
    void onSuccess(int status, String rawData);

    /**
     * message is for display; rawData keeps the whole answer.
     */
    void onFailed(String message, String rawData);
}
