/*
 * Declares the callbacks for an invitation: success carries the request id, the recipient list and
 * the raw response, and failure carries a message.
 */
package com.seldenix.base.listener;

import java.util.List;

/**
 * Result of an invitation.
 */
public interface InviteListener {
    void onSuccess(String requestId, List<String> recipients, String rawData);

    void onFailed(String message, String rawData);
}
