/*
 * Persists and reads one boolean user-agreement flag through LocalStorage under a fixed key, using
 * the given activity for access.
 */
package com.seldenix.unity;

import android.app.Activity;

import com.seldenix.base.utils.LocalStorage;

class UserAgreeLocalStorage {
    private static String userAgreedKey = "userAgreedKey";

    public static void setUserAgreed(Activity activity, boolean agreed) {
        LocalStorage.put(activity, userAgreedKey, agreed);
    }

    public static boolean userAgreed(Activity activity) {
        return LocalStorage.getBoolean(activity, userAgreedKey);
    }
}
