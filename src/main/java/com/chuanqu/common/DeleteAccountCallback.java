package com.chuanqu.common;

/**
 * Result of an account deletion.
 */
public interface DeleteAccountCallback {

    void onSuccess();

    /**
     * XSdk hands the code on to the game as a decimal string.
     */
    void onFailed(int code, String message);
}
