/*
 * Checks whether a package is installed by asking PackageManager for its application info. A
 * not-found result returns false quietly. Any other exception is logged and also returns false.
 */
package com.fy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageInstalled {
    public static boolean isInstalled(Context context, String pkgName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
            Log.d(FyUtil.TAG, "check package " + pkgName + " installed exception:" + e.toString());
        }
        return false;
    }
}
