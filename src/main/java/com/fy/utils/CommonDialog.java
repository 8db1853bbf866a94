/*
 * Shows a two-button confirmation dialog with a title, description and button labels passed to the
 * constructor. Its layout and view ids are looked up by name through ResUtil when the dialog is
 * created. onCreate first blocks cancelling by back press or outside touch, then inflates and
 * fills the layout. A press on either button reports to the supplied listener and then cancels the
 * dialog.
 */
package com.fy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/*
    可设置title, desc文字
    可设置确认/取消按钮文字
    可处理确认/取消按钮事件
    外部需要一个布局 xsdk_download_commdlg.xml
 */
public class CommonDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Gets exactly one of these calls per button press, before the dialog is cancelled.
     */
    public interface OnClickListener {
        void onConfirm();
        void onCancel();
    }

    private Context mContext;
    private View view;
    private int mBtnConfirmId;
    private int mBtnCancelId;
    private String mTitle;
    private String mDesc;
    private String mConfirm;
    private String mCancel;
    private OnClickListener clickListener;

    public CommonDialog(Context context,
                        String title,
                        String desc,
                        String confirm,
                        String cancel,
                        OnClickListener clickListener) {
        super(context);
        mContext = context;
        mTitle = title;
        mDesc = desc;
        mConfirm = confirm;
        mCancel = cancel;
        this.clickListener = clickListener;
    }

    /**
     * Every id is resolved by resource name through ResUtil, so these names must exist in the
     * package of the Context that ResUtil holds.
     */
    private void initView() {
        ResUtil res = ResUtil.getInstance(mContext);
        int layoutId = res.getLayout("xsdk_download_commdlg");
        view = View.inflate(mContext, layoutId, null);
        int titleId = res.getId("download_comm_title");
        int descId = res.getId("download_comm_desc");

        // Kept in fields because onClick compares the clicked view's id with the confirm id.
        mBtnConfirmId = res.getId("download_comm_btn_confirm");
        mBtnCancelId = res.getId("download_comm_btn_cancel");

        Button btnConfirm = view.findViewById(mBtnConfirmId);
        Button btnCancel = view.findViewById(mBtnCancelId);
        TextView tvTitle = view.findViewById(titleId);
        TextView tvDesc = view.findViewById(descId);

        setContentView(view);

        tvTitle.setText(mTitle);
        tvDesc.setText(mDesc);
        btnConfirm.setText(mConfirm);
        btnCancel.setText(mCancel);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void setStyle() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the confirm button counts as cancel, because only the two buttons
        // have this listener.
        if (view.getId() == mBtnConfirmId) {
            clickListener.onConfirm();
        } else {
            clickListener.onCancel();
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle();
        initView();
    }
}
