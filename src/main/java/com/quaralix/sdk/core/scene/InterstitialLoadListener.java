/*
 * Narrows the generic ready and prepare-fail callbacks to InterstitialAd overloads that subclasses
 * may override; ads of any other type are dropped without a call.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonAd;

/**
 * 由接入方实现 onLoaded、onFail，可按插屏类型接收准备结果
 */
public abstract class InterstitialLoadListener extends CommonLoadListenerSimple<InterstitialAd> {
    @Override
    public void onAdReady(CommonAd<?> ad) {
        // The instanceof check also rejects null, so a null ad reaches neither overload.
        if (ad instanceof InterstitialAd) {
            onAdReady((InterstitialAd) ad);
        }
    }

    @Override
    public void onAdPrepareFail(CommonAd<?> ad, int code, String msg) {
        if (ad instanceof InterstitialAd) {
            onAdPrepareFail((InterstitialAd) ad, code, msg);
        }
    }

    public void onAdReady(InterstitialAd ad) {
    }

    public void onAdPrepareFail(InterstitialAd ad, int code, String msg) {
    }
}
