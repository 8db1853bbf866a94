/*
 * Bundles the application-level and activity-level init parameter objects. The constructor stores
 * both exactly as given, and the getters return them unchanged.
 */
package com.lanrenia.game.sdk.params;

/**
 * 封装应用和Activity的初始化参数
 */
public class SMGParams {
    public SMGParams(CommonAppInitParams commonAppInitParams, CommonActivityInitParams commonActivityInitParams) {
        this.commonAppInitParams = commonAppInitParams;
        this.commonActivityInitParams = commonActivityInitParams;
    }

    /**
     * Both fields are public, so callers can read or replace them directly as well as through the
     * getters.
     */
    public CommonActivityInitParams commonActivityInitParams;
    public CommonAppInitParams commonAppInitParams;

    public CommonActivityInitParams getCommonActivityInitParams() {
        return commonActivityInitParams;
    }

    public CommonAppInitParams getCommonAppInitParams() {
        return commonAppInitParams;
    }
}
