package com.seldenix.base.listener;

import java.util.List;

/**
 * The push topics of the user.
 */
public interface PushListener {
    /**
     * topics is the user's whole list, not a change to it.
     */
    void onSuccess(List<String> topics, String rawData);

    void onFailed(String message, String rawData);
}
