package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the channel SDK's event receiver: subclasses declare handlers with {@link Subscribe}.
 */
public abstract class SDKEventReceiver {
}
