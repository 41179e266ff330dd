/*
 * Shared ad contract over BiddingAd: whether the price is real, whether it can show, its AdInfo,
 * and its listener.
 */
package com.quaralix.sdk.core.scene.base;

import com.quaralix.sdk.BiddingAd;
import com.quaralix.sdk.core.scene.AdInfo;

/**
 * 各类广告对象的公共接口
 */
public interface CommonAd<L extends BaseInteractionListener> extends BiddingAd {
    boolean isRealPrice();

    boolean isCanShow();

    AdInfo getAdInfo();

    void setInteractionListener(BaseInteractionListener listener);
}
