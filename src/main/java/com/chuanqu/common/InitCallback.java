package com.chuanqu.common;

/**
 * Result of an SDK initialisation.
 */
public interface InitCallback {

    void onSuccess();

    /**
     * XSdk reports success to the game with "{}" and gives the code as a decimal string.
     */
    void onFaild(int code, String message);
}
