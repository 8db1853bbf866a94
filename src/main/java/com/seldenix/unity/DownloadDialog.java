/*
 * A non-cancelable dialog that shows an update title and description and switches to a progress
 * view once confirmed. Text passed to the constructor is applied in onCreate after initView
 * inflates the layout by resource name. Confirm hides both buttons, shows the progress bar and
 * percentage, and then calls the listener, while cancel only dismisses. The owner calls
 * setProgress as bytes arrive, which needs onCreate to have run first.
 */
package com.seldenix.unity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldenix.base.utils.ResUtil;

class DownloadDialog extends Dialog {
    private Context mContext;
    private View view;
    private TextView mTitle, mDesc, mProgress;
    private Button mCancel, mConfirm;
    private ProgressBar mProgressBar;
    private DownloadListener downloadListener;
    private String title, desc, confirmBtn, cancelBtn;

    protected DownloadDialog(Context context, String title, String desc, String confirm, String cancel,
            DownloadListener listener) {
        super(context);
        this.getWindow().setBackgroundDrawable(context.getDrawable(ResUtil.getDrawable(context, "xsdk_dialog_white_bg")));
        this.mContext = context;
        this.downloadListener = listener;
        this.title = title;
        this.desc = desc;
        this.confirmBtn = confirm;
        this.cancelBtn = cancel;
    }

    private void initView() {
        this.view = View.inflate(this.mContext, ResUtil.getLayout(this.mContext, "xsdk_download_dialog"), null);
        this.mTitle = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_title"));
        this.mDesc = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_desc"));
        this.mProgress = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_progress"));
        this.mProgressBar = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_progressbar"));
        this.mCancel = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_cancel"));
        this.mConfirm = this.view.findViewById(ResUtil.getId(this.mContext, "xsdk_download_confirm"));
        this.setContentView(this.view);
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                // Hiding both buttons keeps confirm from being pressed twice while the download
                // runs.
                mCancel.setVisibility(View.GONE);
                mConfirm.setVisibility(View.GONE);
                downloadListener.onConfirm();
            }
        });
    }

    private void setStyle() {
        // Must come before setContentView, which is why onCreate calls setStyle before initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle();
        initView();
        this.mTitle.setText(this.title);
        this.mDesc.setText(this.desc);
        this.mProgressBar.setVisibility(View.GONE);
        this.mProgress.setVisibility(View.GONE);
        this.mConfirm.setText(this.confirmBtn);
        this.mCancel.setText(this.cancelBtn);
        // An empty label is the signal for a forced update: the cancel button is hidden.
        if (this.cancelBtn.equals("")) {
            this.mCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Expects 0 to 100; for example, 25 shows "25%" and fills a quarter of a bar with the default
     * maximum of 100.
     */
    public void setProgress(int progress) {
        this.mProgress.setText(progress + "%");
        this.mProgressBar.setProgress(progress);
    }

    public interface DownloadListener {
        void onConfirm();
    }
}
