/*
 * Dialog button listener whose click does nothing, for buttons that need a handler but no action.
 */
package com.lanrenia.sdk.market.core;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    EmptyClickListener(JiuyouChannel channel) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
