/*
 * Offers an app update through a DownloadDialog, then either opens a web page or downloads an APK
 * and starts the system installer. One process-wide instance holds the activity from init, the
 * dialog text from download, and a flag set by setHasPermission, so init must run before download.
 * For the "goto" type, confirm opens the url; for any other type the file is fetched into the
 * app's external download folder while progress updates the dialog. Download callbacks are posted
 * to the UI thread before they touch the dialog or start the install.
 */
package com.seldenix.unity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermissionCallback;
import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DownLoader {
    private Activity activity = null;
    private DownloadDialog downloadDialog = null;
    private JSONObject desc = null;
    /**
     * Set only through setHasPermission; while false, every download type except "goto" is
     * refused.
     */
    private boolean hasPermission = false;

    private static DownLoader instance = null;

    private DownLoader() {
    }

    private void canceledDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
    }

    private void deleteFile(String file) {
        File f = new File(file);
        // Clears the previous APK so the new download starts from an empty file; directories are
        // left untouched.
        if (f.isFile() && f.exists()) {
            f.delete();
        }
    }

    private String getDownloadFileName() {
        // Every update uses the same fixed name, so each download replaces the last.
        return this.activity.getExternalFilesDir("download") + File.separator + "last.apk";
    }

    public static DownLoader getInstance() {
        if (instance == null) {
            instance = new DownLoader();
        }
        return instance;
    }

    private void installApk(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(file);
        LogUtil.i("apk install path: " + file);

        // From Android N, file URIs may not be handed to other apps, so a FileProvider content URI
        // with a read grant is used; its authority must match the provider declared for this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fydownloadapkprovider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        this.activity.startActivity(intent);
    }

    private void installApkO(String file) {
        // The install starts only if the permission is fully granted; there is no denial handler,
        // so a refusal ends the flow silently.
        HPermissions.with(this.activity).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    installApk(file);
                }
            }
        });
    }

    private void showDialog(boolean forceDownload, DownloadDialog.DownloadListener listener) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                // A dialog that is already showing is kept as is; otherwise a new one is built
                // from desc.
                if (downloadDialog == null || !downloadDialog.isShowing()) {
                    try {
                        JSONObject dlgObj = desc.optJSONObject("downloadDlg");
                        String language = com.seldenix.base.utils.System.getLanguage();
                        // Keys are localized by suffix: with language "en", "title-en" is read
                        // first, then "title", then the built-in default.
                        String title = dlgObj.optString("title-" + language, dlgObj.optString("title", "更新安装包"));
                        String desc = dlgObj.optString("desc-" + language, dlgObj.optString("desc", ""));
                        String confirm = dlgObj.optString("confirm-" + language, dlgObj.optString("confirm", ""));
                        String cancel = dlgObj.optString("cancel-" + language, dlgObj.optString("cancel", ""));
                        if (forceDownload) {
                            // An empty cancel label makes DownloadDialog hide its cancel button,
                            // so a forced update cannot be declined.
                            cancel = "";
                        }
                        downloadDialog = new DownloadDialog(activity, title, desc, confirm, cancel, listener);
                    } catch (Exception e) {
                        // If desc lacks "downloadDlg", dlgObj is null and the resulting exception
                        // leaves downloadDialog null, so nothing is shown.
                        e.printStackTrace();
                        downloadDialog = null;
                    }
                }
                if (downloadDialog != null && !downloadDialog.isShowing()) {
                    downloadDialog.show();
                }
            }
        });
    }

    public void download(boolean forceDownload, String downloadType, String url, JSONObject desc) {
        // Without declared install permission the APK could not be installed, so only the "goto"
        // type may continue.
        if (!downloadType.equals("goto") && !this.hasPermission) {
            LogUtil.w("该包未设置 REQUEST_INSTALL_PACKAGES 权限，无法安装apk！");
            return;
        }

        this.desc = desc;
        this.showDialog(forceDownload, new DownloadDialog.DownloadListener() {
            public void onConfirm() {
                if (downloadType.equals("goto")) {
                    com.seldenix.base.utils.System.openUrl(activity, url);
                    canceledDialog();
                } else {
                    String file = getDownloadFileName();
                    // Deletion happens before the request so a stale APK from an earlier run
                    // cannot be installed by mistake.
                    deleteFile(file);

                    HttpUtil.download(url, file, new HttpUtil.DownloadListener() {
                        @Override
                        public void onFailed(final String error) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    canceledDialog();
                                    LogUtil.e(error);
                                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onProgress(final long recvSize, final long size) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Float division keeps fractions: 512 of 2048 bytes gives 0.25
                                    // * 100 = 25.
                                    downloadDialog.setProgress((int) (recvSize * 1.F / size * 100));
                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    canceledDialog();
                                    // The dialog is closed first, then the install permission is
                                    // requested.
                                    installApkO(file);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Must be called before download, since every step uses this activity.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setHasPermission() {
        this.hasPermission = true;
    }
}
