/*
 * Adapts the core interstitial loader to the YMInterstitialAd interface. Loading keeps the first
 * ad of the delivered list in interstitialAd. Show, price, info, listener and bid calls all
 * delegate to that ad, so they must come after a successful load; before it they do nothing or
 * return null or -1.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoAd;
import com.quaralix.sdk.core.adapter.YMInterstitialAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.InterstitialAd;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

import java.util.List;

public final class InterstitialAdAdapter implements YMInterstitialAd {
    /**
     * Set only by a non-empty load result, and each later non-empty load replaces it.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void loadInterstitialAd(Context context, AdParams adParams, final InterstitialLoadListener interstitialLoadListener) {
        YoAd.loadInterstitialAd(context, adParams, new InterstitialLoadListener() {
            @Override
            public void onLoaded(List<InterstitialAd> list) {
                if (list != null && !list.isEmpty()) {
                    // The ad is kept even when no outer listener was given, so show still works.
                    InterstitialAdAdapter.this.interstitialAd = list.get(0);
                    if (interstitialLoadListener != null) {
                        interstitialLoadListener.onLoaded(list);
                        return;
                    }
                    return;
                }
                if (interstitialLoadListener != null) {
                    // A null or empty list is reported as a failure with code 12021.
                    interstitialLoadListener.onFail(12021, "ZongLiang无广告");
                }
            }

            @Override
            public void onFail(int i, String str) {
                if (interstitialLoadListener != null) {
                    interstitialLoadListener.onFail(i, str);
                }
            }

            @Override
            public void onAdReady(InterstitialAd ad) {
                if (interstitialLoadListener != null) {
                    interstitialLoadListener.onAdReady(ad);
                }
            }
        });
    }

    /**
     * Reports cache support whether or not an ad has loaded.
     */
    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(activity);
        }
    }

    /**
     * Returns true even before an ad has loaded, so callers cannot use it to detect a missing ad.
     */
    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public boolean isRealPrice() {
        return true;
    }

    @Override
    public AdInfo getAdInfo() {
        if (this.interstitialAd != null) {
            return this.interstitialAd.getAdInfo();
        }
        return null;
    }

    @Override
    public int getPrice() {
        // -1 marks that no ad has loaded yet.
        return this.interstitialAd != null ? this.interstitialAd.getPrice() : -1;
    }

    @Override
    public void setInteractionListener(BaseInteractionListener baseInteractionListener) {
        if (this.interstitialAd != null) {
            // The listener must be an InterstitialInteractionListener, or the cast throws
            // ClassCastException; a listener set before loading is not stored and is lost.
            this.interstitialAd.setInteractionListener((InterstitialInteractionListener) baseInteractionListener);
        }
    }

    @Override
    public void bidWin(String str, int i) {
        if (this.interstitialAd != null) {
            this.interstitialAd.bidWin(str, i);
        }
    }

    @Override
    public void bidLoss(int i, String str, int i2) {
        if (this.interstitialAd != null) {
            this.interstitialAd.bidLoss(i, str, i2);
        }
    }
}
