/*
 * Defines the events an ad loader reports to game code, each carrying the ad network's name and
 * the ad type as strings, plus shared string constants for those names and types.
 */
package com.lanrenia.game.common;

public interface AdCallback {
    //广告错误
    void onError(String adFactoryName, String adType, String errCode, String errMsg);

    //广告加载成功
    void onAdLoadSuccess(String adFactoryName, String adType);

    //广告显示
    void onAdShow(String adFactoryName, String adType, String eCpmInfo);

    //广告点击
    void onAdClicked(String adFactoryName, String adType, String eCpmInfo);

    //广告完成（奖励视频看完了）
    void onAdCompleted(String adFactoryName, String adType, String eCpmInfo);

    //视频点击了跳过
    void onAdSkippedVideo(String adFactoryName, String adType);

    //广告显示失败
    void onAdShowFailed(String adFactoryName, String adType, String eCpmInfo);

    //广告关闭
    void onAdClose(String adFactoryName, String adType, String eCpmInfo);

    //各个平台的名称
    String CSJ = "csj";
    String YLH = "YouLiangHui";
    /**
     * Returned as the ad type by EmptyAd.
     */
    String UNKNOWN = "unknown";
    /**
     * The name UcAdFactory reports and UcAdApi stamps on every forwarded reward-ad event.
     */
    String UC = "uc";
    String M3839 = "hykb";
    String M4399 = "4399";
    String TapTap = "TapTap";
    String MoMoYu = "MoMoYu";
    String OHAYOO = "OHAYOO";
    String C233 = "Channel233";
    String XiaoMi = "XiaoMi";
    String OPPO = "OPPO";
    String VIVO = "VIVO";
    String HUAWEI = "huawei";
    String HONOR = "honor";

    // 广告类型 纯粹使用在内部广告类别的区分上（大类型）
    String HOT_SPLASH_AD = "hotSplashAd";   //热启动开屏
    /**
     * UcAdFactory builds a UcRewardAd only for this exact value, and UcRewardAd returns it from
     * getAdType.
     */
    String REWARD_AD = "rewardAd";  //激励视频
    String INTERSTITIAL_AD = "Interstitial"; //插屏
    String SPLASH_AD = "splashAd"; //开屏
    String BANNER_AD = "bannerAd"; //banner
    String FULLVIDEO_AD = "fullVideo";
    String FLOW_AD = "flowAd"; //信息流
}
