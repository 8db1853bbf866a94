package com.seldenix.base.listener;

/**
 * Result of the platform's exit flow.
 */
public interface ExitListener {
    /**
     * onExit takes no data; the exit flow has finished when it is called.
     */
    void onExit();

    void onFailed(String message, String rawData);
}
