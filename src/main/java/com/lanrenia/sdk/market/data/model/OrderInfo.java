/*
 * Carries one purchase as a Serializable value for MixSDKAPI.pay, with a placeholder in every
 * field until it is set. Unlike GameRoleInfo, no setter checks its input: null, empty or negative
 * values are stored as passed and come back from the getters unchanged. toString lists every field
 * for display.
 */
package com.lanrenia.sdk.market.data.model;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {

    private String cPOrderID = "1";//CP订单ID
    private String productID = "1";//商品ID
    private String productName = "1";//商品名称
    private String productDesc = "1";//商品描述
    /**
     * price is a double and is kept apart from amount; nothing here derives one from the other or
     * from count.
     */
    private double price = 0;//商品价格
    private int count = 1;//商品数量
    /**
     * Total in fen as an int, so the largest total is Integer.MAX_VALUE fen, about 21.47 million
     * yuan. An order never given setAmount carries 0.
     */
    private int amount = 0;//支付总额 单位分
    /**
     * This is a boxed Integer, so setExchangeRate(null) is accepted and toString then prints
     * "null".
     */
    private Integer exchangeRate = 1;//汇率参数
    private String currencyCode = "CNY";//支付币种
    private String currencyName = "1";//货币名称
    private String extrasParams = "0";//扩展信息
    private String spOrderID = "0";//SDK订单ID
    private String rawData = "0";//原始数据
    private String callbackUrl = "0";//通知地址

    public int getAmount() {
        return amount;
    }

    public String getCPOrderID() {
        return cPOrderID;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public int getCount() {
        return count;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public Integer getExchangeRate() {
        return exchangeRate;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public double getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * The accessors spell the name SPOrderID while the field is spOrderID and toString labels it
     * sPOrderID; all three refer to the same value.
     */
    public String getSPOrderID() {
        return spOrderID;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * There is no empty check, unlike GameRoleInfo's string setters, so a null ID is kept as null.
     */
    public void setCPOrderID(String cPOrderID) {
        this.cPOrderID = cPOrderID;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setExchangeRate(Integer exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public void setSPOrderID(String spOrderID) {
        this.spOrderID = spOrderID;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
               "cPOrderID='" + cPOrderID + '\'' +
               ", productID='" + productID + '\'' +
               ", productName='" + productName + '\'' +
               ", productDesc='" + productDesc + '\'' +
               ", price=" + price +
               ", count=" + count +
               ", amount=" + amount +
               ", exchangeRate=" + exchangeRate +
               ", currencyCode='" + currencyCode + '\'' +
               ", currencyName='" + currencyName + '\'' +
               ", extrasParams='" + extrasParams + '\'' +
               ", sPOrderID='" + spOrderID + '\'' +
               ", rawData='" + rawData + '\'' +
               ", callbackUrl='" + callbackUrl + '\'' +
               '}';
    }
}
