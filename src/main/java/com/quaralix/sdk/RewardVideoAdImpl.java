/*
 * Exposes a loaded reward video ad to callers by passing each call to the adapter base. show
 * launches YoAdRewardActivity, the price is parsed from adData, and bid results and the listener
 * are handed to the base. isCanShow and isRealPrice are fixed at true.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.RewardVideoAd;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.view.YoAdRewardActivity;

/**
 * 激励视频广告实现（对外接口实现类）
 */
public final class RewardVideoAdImpl extends AdAdapterBase<RewardInteractionListener, RewardVideoAd> implements RewardVideoAd {

    @Override
    public final void show(Activity activity) {
        showInActivity(activity, YoAdRewardActivity.class);
    }

    @Override
    public final int getPrice() {
        // The price is parsed from adData on each call.
        return AdResponseParser.parsePrice(adData);
    }

    @Override
    public final void bidWin(String winnerAdSourceId, int price) {
        notifyBidWin(winnerAdSourceId, price);
    }

    @Override
    public final void bidLoss(int winnerAdSourceId, String winnerAdSourceName, int price) {
        notifyBidLoss(winnerAdSourceId, winnerAdSourceName, price);
    }

    @Override
    public final boolean isCanShow() {
        return true;
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // The listener is cast to RewardInteractionListener, so any other listener type throws
        // ClassCastException.
        setListener((RewardInteractionListener)listener);
    }
}
