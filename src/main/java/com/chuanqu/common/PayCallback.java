package com.chuanqu.common;

import com.chuanqu.common.data.IPayInfo;

/**
 * Result of a payment; success carries the paid product.
 */
public interface PayCallback {

    /**
     * XSdk hands the game String.valueOf(payInfo), so a null payInfo arrives as "null".
     */
    void onSuccess(IPayInfo payInfo);

    void onFaild(int code, String message);
}
