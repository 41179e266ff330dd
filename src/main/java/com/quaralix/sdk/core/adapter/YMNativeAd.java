/*
 * Native ad contract for an adapter: it joins the NativeAd scene API with CacheCapability and adds
 * a load method.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.NativeAd;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.CacheCapability;

/**
 * 原生广告
 */
public interface YMNativeAd extends NativeAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadNativeAd(Context context, AdParams params, NativeLoadListener listener);

}
