/*
 * Declares one load entry point per ad format. Each takes an Android Context, the request's
 * AdParams and a listener typed to that format.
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

public interface AdLoadApi {
    void loadBannerAd(Context context, AdParams adParams, BannerLoadListener bannerLoadListener);

    void loadFeedAd(Context context, AdParams adParams, FeedLoadListener feedLoadListener);

    void loadInterstitialAd(Context context, AdParams adParams, InterstitialLoadListener interstitialLoadListener);

    void loadNativeAd(Context context, AdParams adParams, NativeLoadListener nativeLoadListener);

    /**
     * Native and native-express loads share the NativeLoadListener type, so one listener
     * implementation can serve both calls.
     */
    void loadNativeExpressAd(Context context, AdParams adParams, NativeLoadListener nativeLoadListener);

    void loadRewardVideoAd(Context context, AdParams adParams, RewardLoadListener rewardLoadListener);

    void loadSplashAd(Context context, AdParams adParams, SplashLoadListener splashLoadListener);
}
