/*
 * Splash ad that forwards display and lifecycle calls to the wrapped YMSplashAd and relies on
 * BaseAdImpl for pricing, bid reports, readiness and listener storage. Each media call is skipped
 * when mediaAd is null. Both getAdView and show mark the ad shown first, and destroy releases its
 * key through AdConfigParser before destroying the media ad.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.adapter.YMSplashAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

public final class SplashAdImpl3 
    extends BaseAdImpl<SplashInteractionListener, SplashAd, YMSplashAd> 
    implements SplashAd {

    @Override
    public final View getAdView(Context context, ViewGroup container) {
        // With no media ad this still notifies shown and then returns null, so callers must handle
        // a null view.
        notifyShown();
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            return ((YMSplashAd) commonAd).getAdView(context, container);
        }
        return null;
    }

    @Override
    public final void show(Activity activity, ViewGroup container) {
        notifyShown();
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            ((YMSplashAd) commonAd).show(activity, container);
        }
    }

    @Override
    public final void pause() {
        // pause and resume only forward to the media ad and change no state here.
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            ((YMSplashAd) commonAd).pause();
        }
    }

    @Override
    public final void resume() {
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            ((YMSplashAd) commonAd).resume();
        }
    }

    @Override
    public final void destroy() {
        // The key is released even when mediaAd is null, so destroying an ad with no media ad
        // still frees it.
        AdConfigParser.releaseAd(adKey);
        CommonAd commonAd = mediaAd;
        if (commonAd != null) {
            ((YMSplashAd) commonAd).destroy();
        }
    }

    @Override
    public final int getPrice() {
        return getPrice2();
    }

    @Override
    public final void bidWin(String lossReason, int winningPrice) {
        // Forwards the reason and winning price unchanged to reportError; bidLoss passes its three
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
        // Casts to SplashInteractionListener, so any other listener type throws
        // ClassCastException.
        setListener((SplashInteractionListener) interactionListener);
    }
}
