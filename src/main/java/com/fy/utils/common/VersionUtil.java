/*
 * Compares dotted version strings numerically, and reads the running app's version name from the
 * package manager.
 */
package com.fy.utils.common;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionUtil {
    // 比较版本大小，大于返回正数，等于返回0，小于返回负数
    public static int compare(String verStrX, String verStrY) {
        String[] verStr_x = verStrX.split("\\.");
        String[] verStr_y = verStrY.split("\\.");

        for (int i = 0; i < verStr_x.length && i < verStr_y.length; i++) {
            int iVer_x = Integer.parseInt(verStr_x[i]);
            int iVer_y = Integer.parseInt(verStr_y[i]);
            if (iVer_x > iVer_y) {
                return 1;
            }
            if (iVer_x < iVer_y) {
                return -1;
            }
        }

        return verStr_x.length - verStr_y.length;
    }

    public static String getVersionName(Activity activity) {
        // Returned if the package lookup throws.
        String versionName = "0.0.0.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = activity.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Log.e("[XSDK]", "getVersionName Exception" + e.toString());
        }
        return versionName;
    }
}
