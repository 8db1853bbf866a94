package com.chuanqu.common;

/**
 * Process-wide holder of the game's channel-logout callback, so that a channel adapter can reach
 * it from its own event handlers.
 */
public class SDKYXCallback {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SDKYXCallback instance = new SDKYXCallback();

    private ChannelLogoutCallback channelLogoutCallback;

    private SDKYXCallback() {
    }

    public static SDKYXCallback getInstance() {
        return instance;
    }

    /**
     * Returns null until setChannelLogoutCallback has been called.
     */
    public ChannelLogoutCallback getChannelLogoutCallback() {
        return channelLogoutCallback;
    }

    /**
     * A later call replaces the earlier callback; only one is held at a time.
     */
    public void setChannelLogoutCallback(ChannelLogoutCallback channelLogoutCallback) {
        this.channelLogoutCallback = channelLogoutCallback;
    }
}
