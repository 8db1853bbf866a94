package com.seldenix.base.listener;

/**
 * Result of a rewarded video.
 */
public interface RewardedVideoListener {
    /**
     * One callback serves every outcome, so the result is read from rawData.
     */
    void onResult(String rawData);
}
