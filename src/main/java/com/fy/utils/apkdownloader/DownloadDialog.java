/*
 * A non-cancelable AlertDialog that shows a title, a description and a percentage progress bar
 * from a layout looked up by name through ResUtil. The views are only inflated in onCreate, so
 * setTitle and setProgress work only after the dialog has first been shown.
 */
package com.fy.utils.apkdownloader;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.utils.ResUtil;

public class DownloadDialog extends AlertDialog {
    private View view;
    private ProgressBar mProgressBar;  //progressBar
    private TextView mTitle, mDesc, mProgress;
    private Context mContext;
    protected DownloadDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Resolves the layout and view ids by resource name at runtime, so the xsdk_download_dialog
     * layout must contain all four named ids.
     */
    private void initView() {
        ResUtil resUtil = ResUtil.getInstance(mContext);
        int layoutId = resUtil.getLayout("xsdk_download_dialog");
        view = View.inflate(mContext, layoutId, null);
        int downloadTitleId = resUtil.getId("download_title");
        int downloadDescId = resUtil.getId("download_desc");
        int downloadProgressId = resUtil.getId("download_progress");
        int downloadProgressbarId = resUtil.getId("download_progressbar");

        mTitle = view.findViewById(downloadTitleId);
        mDesc = view.findViewById(downloadDescId);
        mProgress = view.findViewById(downloadProgressId);
        mProgressBar = view.findViewById(downloadProgressbarId);
        setContentView(view);

    }

    /**
     * The back key and touches outside do not close it; only a dismiss() call in code does.
     */
    private void setStyle() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle();
        initView();
    }

    /**
     * Shows the same value as text, for example "25%", and on the bar, whose default maximum is
     * 100.
     */
    public void setProgress(int percent) {
        mProgress.setText(percent+"%");
        mProgressBar.setProgress(percent);
    }

    public void setTitle(String title, String desc) {
        mTitle.setText(title);
        mDesc.setText(desc);
    }
}
