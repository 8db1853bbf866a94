/*
 * Declares the callbacks for a payment, where every outcome carries a cpOrderID; success also
 * carries the SDK's order id and extras, and failure also carries a trace.
 */
package com.seldenix.base.listener;

/**
 * Result of a payment.
 */
public interface PayListener {
    void onSuccess(String sdkOrderId, String cpOrderID, String extrasParams, String rawData);

    void onFailed(String cpOrderID, String message, String trace, String rawData);

    void onCancel(String cpOrderID, String rawData);
}
