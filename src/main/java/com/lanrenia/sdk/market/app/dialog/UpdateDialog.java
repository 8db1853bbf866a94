package com.lanrenia.sdk.market.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanrenia.sdk.market.util.ResourceUtil;

/**
 * Tells the user that a newer game version is out. Update opens the app's store page; close hands
 * over to the listener.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(final Activity activity, final View.OnClickListener closeListener) {
        super(activity, ResourceUtil.getStyleId("MixSDK_Dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.getLayoutId("mix_dialog_update"));
        findViewById(ResourceUtil.getIdId("mix_dialog_update_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                // NEW_TASK starts the store screen in its own task rather than on top of the
                // game's.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No dismiss here, so on returning from the store the user still faces this dialog
                // and must use close to continue.
                activity.startActivity(intent);
            }
        });
        findViewById(ResourceUtil.getIdId("mix_dialog_update_close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                closeListener.onClick(v);
            }
        });
    }
}
