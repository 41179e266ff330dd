/*
 * Abstract base for every ad source adapter. A subclass supplies its platform id and its init and
 * start steps, each of which takes a callback, and overrides the getter for each ad format it
 * serves.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YMStartCallback;

/**
 * 广告源基类，广告源实现类需要直接或间接继承
 */
public abstract class YMAdSource {

    /**
     * 获取广告源平台ID
     */
    public abstract long getPlatformId();

    /**
     * 初始化广告SDK
     */
    public abstract void init(Context context, YMAdConfig config, YMInitCallback callback);

    /**
     * 启动广告SDK
     */
    public abstract void start(YMStartCallback callback);

    /**
     * Each format getter returns null here, so callers get null for any format that a subclass
     * does not override.
     */
    public YMRewardVideoAd getRewardVideoAd() {
        return null;
    }

    public YMFeedAd getFeedAd() {
        return null;
    }

    public YMSplashAd getSplashAd() {
        return null;
    }

    public YMInterstitialAd getInterstitialAd() {
        return null;
    }

    public YMNativeAd getFeedNativeAd() {
        return null;
    }

    public YMBannerAd getBannerAd() {
        return null;
    }

}
