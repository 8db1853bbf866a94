package com.seldenix.base.listener;

/**
 * The number of open questionnaires.
 */
public interface QueryQuestionnaireListener {
    /**
     * num is a count of open questionnaires.
     */
    void onSuccess(int num, String rawData);

    void onFailed(String message, String rawData);
}
