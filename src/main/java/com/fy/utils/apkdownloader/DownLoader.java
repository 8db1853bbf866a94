/*
 * Downloads an APK from a URL into the shared Downloads folder on a background thread, shows its
 * progress in a dialog, and then hands the file to the system package installer. init must set the
 * activity before download is called. download asks for storage permissions, then downloadInner
 * shows the dialog, removes any old copy and starts HttpRequest.download, whose callbacks are
 * posted back to the UI thread. On success installApkO checks the Android 8+ install-unknown-apps
 * permission and may send the user to settings. The host activity must forward onActivityResult so
 * that request code 10086 retries the install.
 */
package com.fy.utils.apkdownloader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fy.utils.CommonDialog;
import com.fy.utils.Json;
import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermission;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DownLoader {
    /**
     * Fixed file name, so each download overwrites the same path, and onActivityResult can rebuild
     * that path without keeping it.
     */
    private final String apkName = "fygame_auto_install.apk";
    /**
     * Set by init and dereferenced by almost every method, so init must run before download.
     */
    private Activity activity = null;
    /**
     * Created lazily by showDialog and reused for later downloads.
     */
    private DownloadDialog downloadDialog = null;
    /**
     * Dialog text configuration, stored by downloadInner so that showDialog and the later
     * installApkO can read its downloadDlg and permissionDlg objects.
     */
    private JSONObject desc = null;
    /**
     * Lazily created with no synchronization, so getInstance is meant to be called from one
     * thread.
     */
    private static DownLoader instance = null;

    private DownLoader() {}

    private void canceledDialog() {
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()){
                downloadDialog.dismiss();
            }
        }
    }

    /**
     * Removes only an existing regular file; a missing path or a directory is left as it is.
     */
    private void deleteFile(String filename) {
        File file = new File(filename);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * Must run on the UI thread because showDialog shows a dialog; desc is stored before
     * showDialog reads it.
     */
    private void downloadInner(final String url, final JSONObject desc) {
        this.desc = desc;
        showDialog();
        final String apkPath = getDownloadFileName(apkName);
        // The old APK is removed first so that a failed download cannot leave a stale copy to be
        // installed.
        deleteFile(apkPath);
        // The blocking network call runs off the UI thread, and each listener callback hops back
        // with runOnUiThread because dialogs and toasts need the UI thread.
        new Thread(new Runnable() {
            public void run() {
                HttpRequest.download(url, apkPath, new HttpRequest.DownloadListener() {
                    @Override
                    public void onFailed(final String msg) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canceledDialog();
                                Log.e("[xsdk]", msg);
                                Toast.makeText(activity, msg , Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int recvsize, final int size) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Float math avoids integer division to zero: recvsize 2048 and
                                // size 8192 give 0.25 * 100 = 25. HttpRequest keeps size at least
                                // 1 and at least recvsize, so the value stays within 0..100.
                                downloadDialog.setProgress((int)(recvsize*1.0f/size*100));
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canceledDialog();
                                installApkO(apkPath);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private String getDownloadFileName(String fileName) {
        // Builds the path as a string under the external storage root, for example
        // <root>/Download/fygame_auto_install.apk.
        return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
    }

    public static DownLoader getInstance() {
        if (instance == null) {
            instance = new DownLoader();
        }
        return instance;
    }

    private void installApk (String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本   Android7.0 及以上版本 兼容性改动
        File file = new File(apkPath);
        Log.i("[xsdk]", "apk install path: " + apkPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName()+".fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * From Android 8.0 the app needs the user's permission to install unknown apps. If it is
     * granted the install starts now. Otherwise a dialog built from permissionDlg, with built-in
     * defaults, either opens that app's settings page (confirm) or finishes the activity (cancel).
     */
    private void installApkO(String apkPath) {
        //Android8.0 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                //有安装应用权限
                Log.i("[xsdk]","8.0 ACTION_MANAGE_UNKNOWN_APP_SOURCES Permission is ok, can install apk！");

                installApk(apkPath);
            } else {
                //无安装应用权限
                JSONObject dlg = Json.getObject(desc, "permissionDlg");
                String title = Json.getString(dlg, "title", "开通安装权限");
                // This local desc hides the field of the same name within this block.
                String desc = Json.getString(dlg, "desc", "安装应用需要打开安装未知来源应用权限，请去设置中开启权限!");
                String confirm = Json.getString(dlg, "confirm", "确定");
                String cancel = Json.getString(dlg, "cancel", "取消");

                CommonDialog dialog = new CommonDialog(activity, title, desc, confirm, cancel, new CommonDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        activity.finish();
                    }

                    @Override
                    public void onConfirm() {
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        Intent intent  = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);

                        // The result comes back through onActivityResult, which checks the same
                        // request code 10086.
                        activity.startActivityForResult(intent,10086);
                    }
                });
                dialog.show();
            }
        } else {//Android8.0 以下直接安装
            installApk(apkPath);
        }
    }

    /**
     * The text is set after show() because DownloadDialog creates its views in onCreate, which
     * runs on the first show. Titles come from downloadDlg; a missing description defaults to an
     * empty string.
     */
    private void showDialog() {
        if(downloadDialog == null) {
            downloadDialog = new DownloadDialog(activity);
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        JSONObject dlg = Json.getObject(desc, "downloadDlg");
        String title = Json.getString(dlg, "title", "安装包更新下载");
        String desc = Json.getString(dlg, "desc", "");
        downloadDialog.setTitle(title, desc);
    }

    /**
     * @param url app安装包下载地址
     * @param desc 对话框描述
     * {
    "downloadDlg": {
        "title": "",
        "desc": ""
    },
    "permissionDlg": {
        "title": "",
        "desc": "",
        "confirm": "",
        "cancel": ""
    }
}
     */
    public void download(final String url, final JSONObject desc) {
        // The download starts when both storage permissions are granted, or when they are denied
        // with do_not_ask_again. A partial grant, or a denial that can still be asked again, ends
        // without downloading.
        HPermissions.with(activity)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            downloadInner(url, desc);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean do_not_ask_again) {
                        if(do_not_ask_again) {
                            downloadInner(url, desc);
                        }
                    }
                });
    }

    /**
     * Stores the activity used for dialogs, permissions, the FileProvider and starting the
     * installer.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * resultCode is ignored; installApkO checks the permission again and shows its dialog again if
     * the user still has not allowed installs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 10086) {//继续安装
            installApkO(getDownloadFileName(apkName));
        }
    }
}
