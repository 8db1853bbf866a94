/*
 * Immutable record of a paid product, built by the channel and handed to PayCallback.onSuccess.
 * Its only outward view is toString, whose text XSdk passes to the game as the payment's raw data.
 */
package com.chuanqu.common.data;

/**
 * The product a payment was made for.
 */
public class IPayInfo {

    private final String productId;
    private final String cpOrderId;
    private final String productName;
    private final String extra;

    public IPayInfo(String productId, String cpOrderId, String productName) {
        // The three-argument form sets extra to "" rather than null, so toString then prints
        // extra=''.
        this(productId, cpOrderId, productName, "");
    }

    public IPayInfo(String productId, String cpOrderId, String productName, String extra) {
        this.productId = productId;
        this.cpOrderId = cpOrderId;
        this.productName = productName;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "IPayInfo{productId='" + productId + "', cpOrderId='" + cpOrderId + "', productName='" + productName
                + "', extra='" + extra + "'}";
    }
}
