/*
 * Shows a blocking privacy-agreement dialog at startup and reports the user's answer through a
 * callback. showDialog checks the showUserAgree config flag and the stored agreement. If the
 * dialog is not needed it calls onAgree(true) at once; otherwise it reuses or creates one static
 * dialog bound to the given activity. onCreate builds the view from layout and id names looked up
 * at runtime, fills it with the configured HTML, and sizes the window by orientation. A confirm
 * click stores agreement before notifying the listener, and every click dismisses the dialog.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

public class AgreeDialog extends Dialog implements View.OnClickListener {
    /**
     * Shared across calls; showDialog replaces it only when a different activity is passed.
     */
    private static AgreeDialog dlg = null;
    private Activity mContext;
    /**
     * Ids resolved by name in initView; onClick treats a click as agreement only when the view id
     * equals btnConfirm.
     */
    private int btnCancel;
    private int btnConfirm;
    private View view;
    private AgreeListener agreeListener;

    protected AgreeDialog(Activity context) {
        super(context);
        this.getWindow().setBackgroundDrawable(context.getDrawable(ResUtil.getDrawable(context, "xsdk_dialog_white_bg")));
        this.mContext = context;
    }

    private void initView() {
        // Layout and ids are looked up by name against the activity's package, so they must exist
        // under exactly these names.
        int layoutId = this.mContext.getResources().getIdentifier("xsdk_privacy_agreement", "layout", this.mContext.getPackageName());
        this.btnCancel = this.mContext.getResources().getIdentifier("noagree_btn", "id", this.mContext.getPackageName());
        this.btnConfirm = this.mContext.getResources().getIdentifier("agree_btn", "id", this.mContext.getPackageName());
        int txtContent = this.mContext.getResources().getIdentifier("fyagreedlg_content", "id", this.mContext.getPackageName());

        this.view = View.inflate(this.mContext, layoutId, null);
        this.setContentView(this.view);

        this.findViewById(this.btnCancel).setOnClickListener(this);
        this.findViewById(this.btnConfirm).setOnClickListener(this);

        TextView textView = this.findViewById(txtContent);
        String html = AppCfg.getCfg(this.mContext).optString(AppCfg.userAgreeContent);
        // The agreement text is HTML from AppCfg, and LinkMovementMethod makes its links tappable
        // inside the dialog.
        textView.setText(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setStyle() {
        // Back press and outside touches are both disabled, so the dialog closes only through one
        // of its two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;

        if (this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Multiplying before dividing keeps integer precision, so a 1080 px portrait screen
            // gives 1080 * 9 / 10 = 972 px, while landscape uses half the width.
            attributes.width = outMetrics.widthPixels * 9 / 10;
        } else {
            attributes.width = (outMetrics.widthPixels / 2);
        }
    }

    public static void showDialog(Activity activity, AgreeListener listener) {
        boolean showUserAgree = AppCfg.getCfg(activity).optBoolean(AppCfg.showUserAgree);
        LogUtil.v("showUserAgree:" + showUserAgree);
        LogUtil.v("agreed:" + UserAgreeLocalStorage.userAgreed(activity));

        // If no agreement is required or it was given before, the caller proceeds immediately and
        // nothing is shown.
        if (!showUserAgree || UserAgreeLocalStorage.userAgreed(activity)) {
            listener.onAgree(true);
            return;
        }

        if (dlg == null || dlg.mContext != activity) {
            dlg = new AgreeDialog(activity);
        }
        // While the dialog is already showing, the new listener is not installed, so only the
        // first caller's listener receives the answer.
        if (!dlg.isShowing()) {
            dlg.setAgreeListener(listener);
            dlg.show();
        }
    }

    public void onClick(View v) {
        // Any clicked view other than the confirm button counts as refusal.
        boolean agree = v.getId() == this.btnConfirm;
        if (agree) {
            UserAgreeLocalStorage.setUserAgreed(this.mContext, true);
        }
        agreeListener.onAgree(agree);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before initView calls setContentView.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        initView();

        this.setStyle();
    }

    public void setAgreeListener(AgreeListener listener) {
        this.agreeListener = listener;
    }

    public interface AgreeListener {
        void onAgree(boolean agree);
    }
}
