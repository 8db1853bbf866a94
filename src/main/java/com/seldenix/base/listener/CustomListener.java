package com.seldenix.base.listener;

/**
 * A platform result that has no listener of its own.
 */
public interface CustomListener {
    /**
     * json carries the whole result, so a result with no listener of its own needs no new type.
     */
    void onResult(String json);
}
