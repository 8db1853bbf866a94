/*
 * Looks up app resources by name through a singleton that keeps the most recent non-null Context
 * passed to getInstance. All typed getters go through getResId, and the string helpers build on
 * it, so a Context must be supplied before any of them runs.
 */
package com.fy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResUtil {

    private Context mContext;

    private static ResUtil ins;
    public static ResUtil getInstance() {
        return getInstance(null);
    }
    /**
     * A null context keeps the Context stored earlier, which is how the no-argument getInstance
     * reuses it.
     */
    public static ResUtil getInstance(Context context) {
        if (ins == null) {
            ins = new ResUtil();
        }
        if (context != null) {
            ins.mContext = context;
        }
        return ins;
    }

    public String formatStringByAppNameAndDate(String resName) {
        String str = getString(resName);
        // Every ${name} becomes the app label, and every ${date} becomes today's date as
        // yyyy-MM-dd in the default time zone. A missing string resource gives an empty result.
        str = str.replace("${name}", ResUtil.getInstance().getAppName());
        str = str.replace("${date}", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        return str;
    }

    /**
     * The label as the launcher shows it, from its resource or as literal text.
     */
    public String getAppName() {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getDrawable(String name) {
        return getResId("drawable", name);
    }

    public int getId(String name) {
        return getResId("id", name);
    }

    public int getLayout(String name) {
        return getResId("layout", name);
    }

    public int getRaw(String name) {
        return getResId("raw", name);
    }

    public int getResId(String resType, String resName) {
        try {
            // getIdentifier returns 0 for an unknown name. -1 comes only from an exception, such
            // as a Context that was never set.
            return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
        } catch (Exception e) {
        }
        return -1;
    }

    public String getString(String name) {
        try {
            // An unknown name gives id 0, which makes getString throw, so an empty string is
            // returned.
            return mContext.getResources().getString(getResId("string", name));
        } catch (Exception e) {
        }
        return "";
    }

    public int getStyle(String name) {
        return getResId("style", name);
    }

    public String getVersionName() {
        // Returned only when the package lookup throws.
        String versionName = "0.0.0.0";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
