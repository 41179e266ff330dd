/*
 * Reward video ad that delegates pricing, bid reports, readiness checks and listener storage to
 * BaseAdImpl, and showing to the wrapped YMRewardVideoAd.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.adapter.YMRewardVideoAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

/**
 * 激励视频广告实现类
 * <p>
 * 实现 RewardVideoAd 接口，继承 BaseAdImpl 获得通用功能
 * 提供激励视频广告的展示能力和状态检查方法
 * </p>
 */
public final class RewardVideoAdImpl2 
    extends BaseAdImpl<RewardInteractionListener, RewardVideoAd, YMRewardVideoAd> 
    implements RewardVideoAd {

    @Override
    public final void show(Activity activity) {
        // The shown notification is sent before the null check, so it goes out even when there is
        // no media ad to show.
        notifyShown();
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            ((YMRewardVideoAd) commonAd).show(activity);
        }
    }

    @Override
    public final int getPrice() {
        return getPrice2();
    }

    @Override
    public final void bidWin(String lossReason, int winningPrice) {
        // Passes the reason and price straight to reportError; bidLoss likewise forwards all three
        // values to reportErrorCode.
        reportError(lossReason, winningPrice);
    }

    @Override
    public final void bidLoss(int sourceCodeId, String sourceCodeDescribe, int winningPrice) {
        reportErrorCode(sourceCodeId, sourceCodeDescribe, winningPrice);
    }

    @Override
    public final boolean isCanShow() {
        return tryShowCached();
    }

    @Override
    public final boolean isRealPrice() {
        return isAdReady();
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener interactionListener) {
        // Casts to RewardInteractionListener, so passing any other BaseInteractionListener throws
        // ClassCastException.
        setListener((RewardInteractionListener) interactionListener);
    }
}
