/*
 * Routes each ad kind's load call into AdLoader.loadAd with a fixed slot type: splash 1, feed 2,
 * reward video 3, interstitial 4, banner 5, native 6. The two native methods share type 6 and
 * differ only in the native type written into params beforehand: 1 for plain and 2 for express.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 各类广告加载API类
 */
public final class SdkAdLoader implements AdLoadApi {

    @Override
    public final void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener) {
        // Type 3 makes buildAds use the native video factory for reward video.
        AdLoader.loadAd(context, params, listener, 3);
    }

    @Override
    public final void loadNativeAd(Context context, AdParams params, NativeLoadListener listener) {
        // Null params skip setNativeType and still reach loadAd, which reports code 812 and
        // notifies the listener of failure.
        if (params != null) {
            params.setNativeType(1);
        }
        AdLoader.loadAd(context, params, listener, 6);
    }

    @Override
    public final void loadNativeExpressAd(Context context, AdParams params, NativeLoadListener listener) {
        if (params != null) {
            params.setNativeType(2);
        }
        AdLoader.loadAd(context, params, listener, 6);
    }

    @Override
    public final void loadFeedAd(Context context, AdParams params, FeedLoadListener listener) {
        AdLoader.loadAd(context, params, listener, 2);
    }

    @Override
    public final void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener) {
        AdLoader.loadAd(context, params, listener, 4);
    }

    @Override
    public final void loadSplashAd(Context context, AdParams params, SplashLoadListener listener) {
        AdLoader.loadAd(context, params, listener, 1);
    }

    @Override
    public final void loadBannerAd(Context context, AdParams params, BannerLoadListener listener) {
        AdLoader.loadAd(context, params, listener, 5);
    }
}
