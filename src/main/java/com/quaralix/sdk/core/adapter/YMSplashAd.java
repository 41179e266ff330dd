/*
 * Splash ad contract for an adapter: it joins the SplashAd scene API with CacheCapability and adds
 * a load method.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashLoadListener;
import com.quaralix.sdk.CacheCapability;

/**
 * 开屏广告
 */
public interface YMSplashAd extends SplashAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadSplashAd(Context context, AdParams params, SplashLoadListener listener);

}
