/*
 * Builds a loading dialog that ignores outside touches, with its style and layout looked up by
 * name through ResourceUtil, which must be initialised first.
 */
package com.lanrenia.sdk.market.util;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId("MixSDK_Loading_Dialog"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ResourceUtil.getLayoutId("mix_dialog_loading"));
        return dialog;
    }


}
