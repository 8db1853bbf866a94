/*
 * Maps an ad type to the loader that serves it for this channel and reports "uc" as the channel
 * name; an empty or null type yields an EmptyAd, "rewardAd" yields a new UcRewardAd, and any other
 * type yields null.
 */
package com.lanrenia.game.channel.ads;

import android.text.TextUtils;

import com.lanrenia.game.common.AdCallback;
import com.lanrenia.game.common.AdFactory;
import com.lanrenia.game.common.AdLoader;
import com.lanrenia.game.common.EmptyAd;

public class UcAdFactory extends AdFactory {

    @Override
    public AdLoader createAdLoader(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return new EmptyAd();
        }

        if (adType.equals(AdCallback.REWARD_AD)) {
            return new UcRewardAd();
        }

        return null;
    }

    @Override
    public String getAdFactoryName() {
        return AdCallback.UC;
    }
}
