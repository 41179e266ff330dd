/*
 * Reward video contract for an adapter: it joins the RewardVideoAd scene API with CacheCapability
 * and adds a load method.
 */
package com.quaralix.sdk.core.adapter;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.CacheCapability;

public interface YMRewardVideoAd extends RewardVideoAd, CacheCapability {

    /**
     * Each implementation must declare its own cache support.
     */
    @Override
    boolean isSupportCache();

    void loadRewardVideoAd(Context context, AdParams params, RewardLoadListener listener);

}
