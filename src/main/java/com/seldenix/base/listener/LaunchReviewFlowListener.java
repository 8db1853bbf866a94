package com.seldenix.base.listener;

/**
 * Result of the store review flow.
 */
public interface LaunchReviewFlowListener {
    /**
     * Success carries only the raw answer; any detail of the flow is read from it.
     */
    void onSuccess(String rawData);

    void onFailed(String message, String rawData);
}
