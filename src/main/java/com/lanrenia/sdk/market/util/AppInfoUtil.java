/*
 * Reads manifest meta-data for the current activity, a receiver, a service or the application
 * through PackageManager with GET_META_DATA, and reads a text asset into one string. The meta-data
 * getters convert values with String.valueOf, so a missing key gives the string "null", while a
 * lookup failure they catch gives null.
 */
package com.lanrenia.sdk.market.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppInfoUtil {

    public static String getActivityMetaData(Activity activity, String key) {
        PackageManager pckManager = activity.getPackageManager();
        ComponentName componentName = activity.getComponentName();
        try {
            ActivityInfo activityInfo = pckManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            // Non-string values come back in their string form; for example, an integer 100 gives
            // "100".
            Object object = activityInfo.metaData.get(key);
            return String.valueOf(object);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getReceiverMetaData(Context context, Class<?> receiver, String key) {
        Object result;
        try {
            ComponentName cn = new ComponentName(context, receiver);
            PackageManager pm = context.getPackageManager();
            // PackageManager describes receivers with ActivityInfo, so the same metaData field is
            // read here.
            ActivityInfo info = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            result = info.metaData.get(key);
            return String.valueOf(result);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppMetaData(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get(key);
            return String.valueOf(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getServiceMetaData(Context context, Class<?> service, String key) {
        ComponentName cn = new ComponentName(context, service);
        PackageManager packageManager = context.getPackageManager();
        try {
            ServiceInfo serviceInfo = packageManager.getServiceInfo(cn, PackageManager.GET_META_DATA);
            Object object = serviceInfo.metaData.get(key);
            return String.valueOf(object);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * readLine strips line terminators and they are not re-added, so "a\nb" becomes "ab". On an
     * IOException, including a missing asset, whatever was read so far is returned, possibly an
     * empty string.
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ( (line = br.readLine()) != null)
                sb.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

}
