package com.seldenix.base.listener;

/**
 * Result of the platform SDK's initialisation.
 */
public interface InitListener {
    /**
     * An initSdk dropped while another is in flight gets no result of its own; this one call
     * answers it.
     */
    void onSuccess(String rawData);

    void onFailed(String message, String rawData);
}
