/*
 * Connects interstitial load callbacks to an AdLoadHelper. Readiness and preparation failures go
 * through the helper's static notifyReady. Load results and load failures are passed on to the
 * stored list listener.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

import java.util.List;

/**
 * 插屏广告加载监听桥接器
 */
public final class InterstitialLoadBridge extends InterstitialLoadListener {
    /**
     * Receives the loaded ads or the failure passed on by the helper.
     */
    public final ListLoadListener callback;
    public final AdLoadHelper loader;

    public InterstitialLoadBridge(AdLoadHelper adLoader, ListLoadListener listener) {
        this.loader = adLoader;
        this.callback = listener;
    }

    @Override
    public void onAdPrepareFail(InterstitialAd ad, int errorCode, String errorMsg) {
        AdLoadHelper.notifyReady(this.loader, false, errorCode, errorMsg);
    }

    @Override
    public void onAdReady(InterstitialAd ad) {
        AdLoadHelper.notifyReady(this.loader, true, 0, null);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        this.loader.notifyFail(this.callback, errorCode, errorMsg);
    }

    @Override
    public void onLoaded(List<InterstitialAd> list) {
        this.loader.notifyLoaded(this.callback, list);
    }
}
