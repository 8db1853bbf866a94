package com.seldenix.base.listener;

/**
 * The game servers the platform lists.
 */
public interface RequestServersListener {
    /**
     * servers arrives as one string and is left for the caller to parse.
     */
    void onSuccess(String servers, String rawData);

    void onFailed(String message, String rawData);
}
