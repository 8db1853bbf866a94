/*
 * Keeps a static registry of activities keyed by class, one instance per key. Code can look up an
 * instance by type or finish all of them at once, and a later add for the same class replaces the
 * earlier entry.
 */
package com.lanrenia.sdk.market.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityStack {

    /**
     * LinkedHashMap keeps insertion order, so finishAll finishes activities in the order their
     * keys were first added.
     */
    private static final HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static <T extends Activity> T getActivity(Class<T> cls) {
        return (T) activities.get(cls);
    }

    public static void finishAll() {
        if (activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> activity : activities.entrySet()) {
                if (! activity.getValue().isFinishing()) {
                    activity.getValue().finish();
                }
            }
            activities.clear();
        }
    }

    public static void remove(Activity activity) {
        // The entry removed is the one under activity.getClass(), which is not necessarily the key
        // that was passed to add.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void add(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
    }

    @TargetApi (Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isActivityAlive(Class<T> cls) {
        Activity activity = getActivity(cls);
        // isDestroyed needs API 17, hence the TargetApi annotation.
        return activity != null && ! activity.isFinishing() && ! activity.isDestroyed();
    }

}
