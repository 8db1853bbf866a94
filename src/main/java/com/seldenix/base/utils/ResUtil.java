package com.seldenix.base.utils;

import android.content.Context;

/**
 * Resource lookups by name for the shell, over the helpers' ResUtil.
 */
public class ResUtil {

    /**
     * "" when no string of that name exists, so callers can compare the result.
     */
    public static String getString(Context context, String name) {
        return com.fy.utils.ResUtil.getInstance(context).getString(name);
    }

    /**
     * The id is found by name at run time rather than through R.
     */
    public static int getDrawable(Context context, String name) {
        return com.fy.utils.ResUtil.getInstance(context).getDrawable(name);
    }

    public static int getLayout(Context context, String name) {
        return com.fy.utils.ResUtil.getInstance(context).getLayout(name);
    }

    public static int getId(Context context, String name) {
        return com.fy.utils.ResUtil.getInstance(context).getId(name);
    }

    public static String getVersionName(Context context) {
        return com.fy.utils.ResUtil.getInstance(context).getVersionName();
    }

    /**
     * The version code as text, the form the crash-report builder takes; "0" when unknown.
     */
    public static String getVersionCode(Context context) {
        // A missing package or any other failure falls through to "0" instead of throwing.
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
}
