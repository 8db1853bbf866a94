package com.fy.utils.system;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class ScreenAdapterUtil {

    /**
     * Whether the display has a cutout where the activity's window lies; false before API 28 or
     * before the window is attached.
     */
    public static boolean hasNotchScreen(Activity activity) {
        // DisplayCutout and getDisplayCutout only exist from API 28, so older devices are reported
        // as having no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets returns null until the decor view is attached, so call this from
        // onAttachedToWindow or later.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
