/*
 * Startup activity that runs after the splash screen ends. It asks for privacy agreement, may
 * request the manifest's runtime permissions, and then starts MainActivity and finishes. A refusal
 * in the agreement dialog exits the process. Any permission outcome (all granted, partly granted
 * or denied) continues to the game, so the result only changes what is logged. Collecting the
 * permission list also tells DownLoader whether APK installs are declared. If MainActivity's
 * static mActivity is already set, this activity finishes at once.
 */
package com.seldenix.unity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermissionCallback;
import com.seldenix.XSdkLaunchActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends XSdkLaunchActivity {
    private List<String> getManifestPermissions() {
        List<String> permissions = new ArrayList<>();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestPermissions = packageInfo.requestedPermissions;
            if (requestPermissions != null) {
                for (String element : requestPermissions) {
                    // SYSTEM_ALERT_WINDOW entries are dropped only when skipAlertWndPermission is
                    // true; every other requested permission is kept.
                    if (!AppCfg.getCfg(this).optBoolean(AppCfg.skipAlertWndPermission)
                            || !element.contains("SYSTEM_ALERT_WINDOW")) {
                        if (element.contains("REQUEST_INSTALL_PACKAGES")) {
                            // Side effect: DownLoader may install APKs only if the manifest
                            // declares this permission.
                            DownLoader.getInstance().setHasPermission();
                        }
                        permissions.add(element);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty list is returned.
            e.printStackTrace();
        }

        return permissions;
    }

    private void getPermission() {
        boolean needGetPerm = AppCfg.getCfg(this).optBoolean(AppCfg.getHighPermission);
        LogUtil.d("getHighPermission:" + needGetPerm);

        // Called before the early return so the DownLoader flag is set even when no runtime
        // request is made.
        List<String> permissions = getManifestPermissions();
        // Apps targeting below Android M get permissions at install time, so there is nothing to
        // request at runtime.
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M || !needGetPerm) {
            LogUtil.d("direct permiss success");
            onPermissionSuccess();
            return;
        }

        LogUtil.d("permissions.length:" + permissions.size());
        for (String p : permissions) {
            LogUtil.d("permission:" + p);
        }

        HPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            LogUtil.d("获取权限成功");
                            onPermissionSuccess();
                        } else {
                            LogUtil.d("获取部分权限成功，但部分权限未正常授予");
                            onPermissionSuccess();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            LogUtil.d("被永久拒绝授权");
                            // Even permanent denial proceeds; the game starts in every case.
                            onPermissionSuccess();
                        } else {
                            LogUtil.d("获取权限失败");
                            onPermissionSuccess();
                        }
                    }
                });

    }

    private void onPermissionSuccess() {
        startGameActivity();
    }

    private void startGameActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the launch screen from the back stack behind MainActivity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("LaunchActivity::onCreate!");

        super.onCreate(savedInstanceState);

        // When MainActivity has already set its static mActivity, this launch ends without showing
        // the agreement or starting another MainActivity.
        if (MainActivity.mActivity != null) {
            LogUtil.d("LaunchActivity::onCreate exist!");
            finish();
            return;
        }

        try {
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryinfo);
            // Bytes are turned into megabytes by dividing by 1024 twice, so 3221225472 logs as
            // 3072M; any exception is ignored because this is logging only.
            LogUtil.d("availMem: " + memoryinfo.availMem / 1024 / 1024 + "M, totalMem:" + memoryinfo.totalMem / 1024 / 1024 + "M");
        } catch (Exception e) {
        }
    }

    @Override
    public void onSplashStop() {
        AgreeDialog.showDialog(this, new AgreeDialog.AgreeListener() {
            @Override
            public void onAgree(boolean agree) {
                if (agree) {
                    getPermission();
                } else {
                    finish();
                    // Refusing the agreement ends the whole process, not just this activity.
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the navigation bar again each time the window regains focus, for example after
            // a dialog closes.
            com.seldenix.base.utils.System.hideNavigationBar(this);
        }
    }

}
