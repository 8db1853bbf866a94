/*
 * Builds the float icon's notice from the MixSDK_Dialog style and the mix_dialog_float layout,
 * both looked up by name through ResourceUtil. The close icon only dismisses the dialog, while the
 * "no more show" row only calls the callback and does not dismiss.
 */
package com.lanrenia.sdk.market.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.market.util.ResourceUtil;

/**
 * The float icon's notice: a title and a text, a close icon and a "no more show" choice.
 */
public class FloatDialog extends Dialog {

    /**
     * The one choice reported back to the caller; closing the dialog is not reported.
     */
    public interface Callback {
        void onNoMoreShow();
    }

    public FloatDialog(Activity activity, String title, String content, final Callback callback) {
        super(activity, ResourceUtil.getStyleId("MixSDK_Dialog"));
        setContentView(ResourceUtil.getLayoutId("mix_dialog_float"));
        ((TextView) findViewById(ResourceUtil.getIdId("mix_dialog_float_title_tv"))).setText(title);
        ((TextView) findViewById(ResourceUtil.getIdId("mix_dialog_float_content_tv"))).setText(content);
        findViewById(ResourceUtil.getIdId("mix_dialog_float_close_iv")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(ResourceUtil.getIdId("mix_dialog_float_no_more_show_ll")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so the callback has to dismiss it if it should go;
                // callback is called without a null check and must not be null.
                callback.onNoMoreShow();
            }
        });
    }
}
