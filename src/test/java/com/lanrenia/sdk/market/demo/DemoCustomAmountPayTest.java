/*
 * Checks the custom-amount payment dialog. Confirming with no amount shows an error toast and
 * creates no order. Digits typed into the field pass through the amount filter, and the order
 * request then carries that amount with productId 88002.
 */
package com.lanrenia.sdk.market.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import host.Host;

public class DemoCustomAmountPayTest extends DemoTestBase {

    @Test
    public void customAmountIsPaidAndAnEmptyAmountIsRefused() {
        startDemo();
        login();
        Host.click(screen(), "自定义金额支付");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button is pressed while the field is still empty, so no order request may
        // reach the Backend.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("请输入正确金额");
        assertTrue(backend.requests("/pay/createOrder").isEmpty());

        // Host.run(600) puts the second attempt more than 500 ms after the first, beyond the
        // repeat window that DoubleCallWindowTest checks for paying.
        Host.run(600);
        Host.click(screen(), "自定义金额支付");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText amount = findEditText(dialog.getWindow().getDecorView());
        // Typing 0 first and then 250 exercises the leading-zero rule: the 0 is dropped and the
        // field reads 250.
        amount.getText().append("0");
        amount.getText().append("250");
        assertEquals("250", amount.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("支付失败");
        // Index 0 is this order, because the empty attempt created none.
        Map<String, String> order = backend.requests("/pay/createOrder").get(0);
        assertEquals("250", order.get("amount"));
        assertEquals("88002", order.get("productId"));
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null when there is
     * none; a view that is not a group ends its branch.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
