package com.tencent.bugly.library;

/**
 * Stand-in for the "pro" crash-report client's log levels.
 */
public final class BuglyLogLevel {
    public static final int LEVEL_DEBUG = 3;

    private BuglyLogLevel() {
    }
}
