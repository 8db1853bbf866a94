/*
 * Shows the privacy text with the link filled in and holds the user until a choice is made: back
 * key and outside touch cannot close it, so agree and refuse are the only ways out.
 */
package com.lanrenia.sdk.market.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.market.util.ResourceUtil;

/**
 * Asks the user to accept the privacy policy. Agreeing hands over to the listener; refusing ends
 * the app.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(final Activity activity, String privacyLink, final View.OnClickListener agreeListener) {
        super(activity, ResourceUtil.getStyleId("MixSDK_Dialog"));
        // Without these two settings the user could close the dialog and neither branch below
        // would run.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.getLayoutId("mix_dialog_privacy"));
        TextView describe = findViewById(ResourceUtil.getIdId("mix_tv_privacy_describe"));
        // privacyLink fills the format argument of the mix_dialog_privacy_describe string through
        // getString.
        describe.setText(activity.getString(ResourceUtil.getStringId("mix_dialog_privacy_describe"), privacyLink));
        findViewById(ResourceUtil.getIdId("mix_tv_privacy_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes the same clicked view on to agreeListener.
                dismiss();
                agreeListener.onClick(v);
            }
        });
        findViewById(ResourceUtil.getIdId("mix_tv_privacy_refuse")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishes the activity, then System.exit(0) ends the whole process, so nothing
                // after this click runs.
                activity.finish();
                System.exit(0);
            }
        });
    }
}
