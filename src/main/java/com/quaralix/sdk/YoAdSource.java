/*
 * Exposes this SDK as a YMAdSource with platform id 1 and turns its requests into calls on YoAd.
 * init copies the debug flag, app ids and custom controller from YMAdConfig into a new AdConfig
 * and wraps the callback in InitCallbackAdapter; start then calls YoAd.start.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdConfig;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YMStartCallback;
import com.quaralix.sdk.core.YoAd;
import com.quaralix.sdk.core.adapter.YMAdConfig;
import com.quaralix.sdk.core.adapter.YMAdSource;
import com.quaralix.sdk.core.adapter.YMBannerAd;
import com.quaralix.sdk.core.adapter.YMFeedAd;
import com.quaralix.sdk.core.adapter.YMInterstitialAd;
import com.quaralix.sdk.core.adapter.YMNativeAd;
import com.quaralix.sdk.core.adapter.YMRewardVideoAd;
import com.quaralix.sdk.core.adapter.YMSplashAd;

public final class YoAdSource extends YMAdSource {
    @Override
    public long getPlatformId() {
        return 1L;
    }

    @Override
    public void init(Context context, YMAdConfig yMAdConfig, YMInitCallback yMInitCallback) {
        // yMAdConfig is dereferenced without a null check, so init needs a non-null config.
        YoAd.init(context, AdConfig.newBuilder().setDebug(yMAdConfig.isDebug()).setAppId(yMAdConfig.getAppId()).setWechatAppId(yMAdConfig.getWechatAppId()).setCustomController(yMAdConfig.getCustomController()).build(), new InitCallbackAdapter(yMInitCallback));
    }

    @Override
    public void start(YMStartCallback yMStartCallback) {
        YoAd.start();
    }

    /**
     * Each getter returns a fresh adapter, so every ad request keeps its own loaded ad and
     * listener state, as InterstitialAdAdapter shows.
     */
    @Override
    public YMRewardVideoAd getRewardVideoAd() {
        return new RewardVideoAdAdapter();
    }

    @Override
    public YMFeedAd getFeedAd() {
        return new FeedAdAdapter();
    }

    @Override
    public YMSplashAd getSplashAd() {
        return new SplashAdImpl2();
    }

    @Override
    public YMInterstitialAd getInterstitialAd() {
        return new InterstitialAdAdapter();
    }

    @Override
    public YMNativeAd getFeedNativeAd() {
        return new NativeFeedAdAdapter();
    }

    @Override
    public YMBannerAd getBannerAd() {
        return new BannerAdAdapter();
    }
}
