package com.tencent.bugly.library;

import android.content.Context;

/**
 * Stand-in for the "pro" crash-report client, which is not served: it keeps its settings and the
 * user id and reports nothing.
 */
public final class Bugly {

    private static BuglyBuilder builder;

    private Bugly() {
    }

    public static boolean init(Context context, BuglyBuilder buglyBuilder) {
        builder = buglyBuilder;
        return true;
    }

    public static void updateUserId(Context context, String userId) {
        if (builder != null) {
            builder.userId = userId;
        }
    }
}
