/*
 * Banner ad contract for an adapter: it joins the BannerAd scene API with CacheCapability and adds
 * a load method.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.CacheCapability;

/**
 * 横幅广告
 */
public interface YMBannerAd extends BannerAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadBannerAd(Context context, AdParams params, BannerLoadListener listener);

}
