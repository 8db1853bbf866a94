package com.chuanqu.common;

/**
 * Called once the user has confirmed leaving the game.
 */
public interface ExitCallback {

    /**
     * There is no failure path, and XSdk maps this straight to the game's exit listener.
     */
    void exitFinish();
}
