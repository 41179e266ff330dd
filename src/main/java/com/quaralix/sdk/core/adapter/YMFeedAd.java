/*
 * Feed ad contract for an adapter: it joins the FeedAd scene API with CacheCapability and adds a
 * load method.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.CacheCapability;

/**
 * 信息流广告
 */
public interface YMFeedAd extends FeedAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadFeedAd(Context context, AdParams params, FeedLoadListener listener);

}
