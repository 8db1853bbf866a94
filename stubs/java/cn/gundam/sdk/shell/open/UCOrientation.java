package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the channel SDK's screen orientation setting.
 */
public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
