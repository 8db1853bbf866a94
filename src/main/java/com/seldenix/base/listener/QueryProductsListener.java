/*
 * Declares the callbacks for a store product query: success delivers SdkProductInfo records with
 * the raw response, and failure delivers a message.
 */
package com.seldenix.base.listener;

import java.util.List;

/**
 * The products the store sells.
 */
public interface QueryProductsListener {
    void onSuccess(List<SdkProductInfo> productInfoList, String rawData);

    void onFailed(String message, String rawData);

    /**
     * Plain public field holder for one product, filled field by field by whoever builds it.
     */
    class SdkProductInfo {
        public String productId;
        public String price;
        public String type;
        public String itemType;
        public String currency;
        public String title;
        /**
         * amountMicros is the only numeric price field; price stays text beside it.
         */
        public long amountMicros;
        public String description;
    }
}
