/*
 * Interstitial ad contract for an adapter: it joins the InterstitialAd scene API with
 * CacheCapability and adds a load method that reports through its listener.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.CacheCapability;

/**
 * 插屏广告
 */
public interface YMInterstitialAd extends InterstitialAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadInterstitialAd(Context context, AdParams params, InterstitialLoadListener listener);

}
