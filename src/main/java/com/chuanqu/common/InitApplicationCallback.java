package com.chuanqu.common;

/**
 * Result of the application-level start of a channel.
 */
public interface InitApplicationCallback {

    void onSuccess();

    /**
     * Unlike EventCallback, failure here carries a code and a message.
     */
    void onFaild(int code, String message);
}
