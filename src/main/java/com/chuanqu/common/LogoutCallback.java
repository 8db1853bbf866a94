package com.chuanqu.common;

/**
 * Result of a logout asked for by the game.
 */
public interface LogoutCallback {

    void onSuccess();

    /**
     * XSdk passes the code to the game as a decimal string.
     */
    void onFailed(int code, String message);
}
