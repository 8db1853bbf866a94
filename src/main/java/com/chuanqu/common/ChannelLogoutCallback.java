package com.chuanqu.common;

/**
 * A logout that the channel starts itself, such as an account switch from its float menu.
 */
public interface ChannelLogoutCallback {

    /**
     * XSdk reports this to the game the same way as a successful logout it asked for, with an
     * empty string.
     */
    void channelLogout();
}
