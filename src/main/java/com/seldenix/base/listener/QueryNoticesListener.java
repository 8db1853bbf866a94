/*
 * Declares the callbacks for a notice query: success delivers a list of Notice records with the
 * raw response beside it, and failure delivers a message.
 */
package com.seldenix.base.listener;

import java.util.List;

/**
 * The notices the platform shows.
 */
public interface QueryNoticesListener {
    void onSuccess(List<Notice> notices, String rawData);

    void onFailed(String message, String rawData);

    /**
     * Plain public field holder for one notice; its start and end dates are kept as text, and
     * is_top is the one boolean flag.
     */
    class Notice {
        public String id;
        public String category;
        public String title;
        public String content;
        public boolean is_top;
        public String start_date;
        public String end_date;
    }
}
