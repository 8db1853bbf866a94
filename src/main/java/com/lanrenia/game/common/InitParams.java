/*
 * Collects configuration for the ad networks and other platforms as public mutable fields that
 * callers fill in; the class has no behavior of its own. Fields with an initializer start as "",
 * "default", true or 0, and the rest stay null. A reader must therefore handle both empty and null
 * strings, depending on the field. Nothing here checks values, so a missing id only shows up where
 * code reads it.
 */
package com.lanrenia.game.common;

/**
 * 参数类通过通用管理组件管理类传入
 */
public class InitParams {
    // 4399平台
    public boolean isShowSMLog = true;
    public String m4399AppId;  //4399AppId
    public String m4399VideoPosId;   //4399视频广告位
    /**
     * gid and logDotKey start as empty strings, while m4399AppId and m4399VideoPosId above start
     * as null.
     */
    public String gid = "";  //游戏id（直接字符串）
    public String logDotKey = ""; // 打点使用key

    // 穿山甲平台
    public String csjAppId; //穿山甲appId
    public String csjRewardVideoId;   //穿山甲视频广告位
    public String ttAppId = ""; //穿山甲Appid

    //CPS 配置
    public String cpsKey = "";
    /**
     * Defaults to "default" rather than an empty string, so an unset channel still has a value.
     */
    public String cpsDefaultChannel = "default";//支持自定义渠道相关部分，
    /**
     * Defaults to the AdCallback.CSJ constant, "csj".
     */
    public String cpsAdType = AdCallback.CSJ;
    public String cpsSubTag = "";

    // topOn 平台
    public String topOnAppID;   //topOnAppID
    public String topOnAppKey;   //topOnAppKey
    public String topOnRewardVideoId;//topOn视频广告位
    /**
     * These are separate fields from topOnAppID and topOnAppKey above; these two start as empty
     * strings, while those start as null.
     */
    public String toponAppId = ""; //topOnAppid
    public String toponAppKey = "";  //topon AppKey
    public boolean toponIsDebug = true;  //topon 开发模式
    public String toponFlowPlacementId = "";
    public String toponRewardPlacementId = "";
    public String toponBannerPlacementId = "";
    public String toponInterstitialPlacementId = "";
    /**
     * A plain int that stays 0 when not configured.
     */
    public int toponFlowPlacementExpectHpx = 0;

    public String toponInterstitialVideoAdCodeId="";// 插屏广告
    public String toponSplashAdCodeId="";// 开屏




    public String m3839GameId;//3839GameId
    public String m3839TopOnAppID;   //3839TopOnAppID
    public String m3839TopOnAppKey;   //3839TopOnAppKey
    public String m3839TopOnRewardVideoId;//3839TopOn视频广告位

    public String umengAppKey;  //umeng AppKey


    public String ucAppId;//ucAppid
    /**
     * Has the same name as the field UcRewardAd reads its placement code id from through
     * CacheHelper's params.
     */
    public String ucRewardVideoId;//uc视频广告位

    public String huaweiRewardVideoId;//华为激励视频广告位

    //oppo
    public String oppoAppId;
    public String oppoAppSecret;
    public String oppoBannerPlacementId;
    public String oppoRewardPlacementId;
    public String oppoSplashPlacementId;
    public String oppointerstitialPlacementId;

    //vivo
    public String vivoAppId;
    public String vivoBannerPlacementId;
    public String vivoRewardPlacementId;
    public String vivoSplashPlacementId;
    public String vivointerstitialPlacementId;
    public String vivoMediaId;


    //momoyu
    public String momoyuAppKey;
    public String momoyuAppId;
    public String momoyuBannerPlacementId;
    public String momoyuSplashPlacementId;
    public String momoyuRewardPlacementId;

    //ohayoo
    public String ohayooRewardPlacementId;
    public String ohayooInterstitialId;

    //233
    public String c233AppId;
    public String c233AppKey;
    public String c233RewardPlacementId;
    public String c233InterstitialId;


    //yyb
    public String yybAppId;
    public String yybBannerPlacementId;
    public String yybRewardPlacementId;
    public String yybSplashPlacementId;

    //ylh
    public String ylhAppId;
    public String ylhAppSecretKey;
    public String ylhBannerPlacementId;
    public String ylhRewardPlacementId;
    public String ylhSplashPlacementId;
    public String ylhInterstitialId;
    public String ylhUserActionSetID;

    //honor
    public String honorAppId;
    public String honorAppKey;
    public String honorRewardId;

    //xiaomi
    public String xiaomiAppId;
    public String xiaomiAppKey;
    public String xiaomiAppSecret;
    public String xiaomiRewardPosId;
    public String xiaomiBannerPosId;
    public String xiaomiFeedPosId1;
    public String xiaomiFeedPosId2;
    public String xiaomiFeedPosId3;
    public String xiaomiVerInterstitialPosId;

    //tap
    public String tapServerUrl;
    public String tapClientID;
    public String tapClientToken;
}
