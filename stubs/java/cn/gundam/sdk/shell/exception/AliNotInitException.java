package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the channel SDK's exception for a call made before the SDK was initialised.
 */
public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("sdk not initialised");
    }
}
