/*
 * Relays reward-video load results to an AdLoadHelper: list success or failure goes to its
 * instance methods together with the ListLoadListener, while per-ad readiness goes to the static
 * notifyPrepareResult.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.base.CommonAd;

import java.util.List;

/**
 * 激励视频加载监听器适配器
 * <p>
 * 将激励视频加载回调连同 ListLoadListener 转发给 AdLoadHelper
 * </p>
 */
public final class RewardLoadListenerAdapter extends RewardLoadListener {
    public final AdLoadHelper owner;
    public final ListLoadListener callback;

    public RewardLoadListenerAdapter(AdLoadHelper owner, ListLoadListener listLoadListener) {
        this.owner = owner;
        this.callback = listLoadListener;
    }

    @Override
    public final void onFail(int errorCode, String error) {
        owner.onLoadFailed(callback, errorCode, error);
    }

    @Override
    public final void onLoaded(List<RewardVideoAd> rewardVideoAdList) {
        owner.onLoadSuccess(callback, rewardVideoAdList);
    }

    @Override
    public final void onAdPrepareFail(CommonAd ad, int errorCode, String error) {
        // The failing ad itself is dropped; only the flag false, the code and the message reach
        // the helper.
        AdLoadHelper.notifyPrepareResult(owner, false, errorCode, error);
    }

    @Override
    public final void onAdReady(CommonAd ad) {
        // Readiness is reported as success with code 0 and no message, again without the ad
        // object.
        AdLoadHelper.notifyPrepareResult(owner, true, 0, null);
    }
}
