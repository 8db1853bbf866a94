package com.lanrenia.game.common;

import android.view.ViewGroup;

/**
 * 显示广告公共参数
 */
public class CommonAdParams {
    /**
     * Views are transient so they are left out of any serialization that honours this modifier;
     * only the string and boolean settings are kept.
     */
    public transient ViewGroup bannerContainer;
    public transient ViewGroup flowAdContainer;


    public transient ViewGroup InformationFlowContainer;  //信息流

    public transient ViewGroup splashAdContainer;

    public String toponBannerCodeId="";  //topon 横幅广告位id
    public String toponRewardAdCodeId="";  //topon 激励视频广告位id
    public String toponInterstitialAdCodeId="";  //topon 插屏广告位id
    public String toponInterstitialVideoAdCodeId="";  //topon 插屏视频广告位id
    /**
     * Tells a caller whether to use the interstitial video id or the plain interstitial id.
     */
    public boolean isInterstitialVideo=false;  //判断插屏是否是视频
    public String toponSplashAdCodeId="";  //topon 开屏（横竖屏）
    public String toponFlowAdCodeId="";  //topon 信息流

    public String oppoAppTitle="";  //oppo广告标题
    public String oppoAppDesc="";  //oppo广告内容

    public String vivoAppTitle="";  //vivo广告标题
    public String vivoAppDesc="";  //vivo广告内容

    public String flowAdtype="";//广告类型

    public String adScenes="";  //广告场景

    /**
     * Starts empty instead of null like the other strings here, so reading these fields never
     * needs a null check.
     */
    public String adType="";

}
