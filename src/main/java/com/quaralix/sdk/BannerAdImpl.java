/*
 * Banner ad adapter that leaves bidding and listener binding to its AdAdapterBase parent and
 * rendering to an AdViewBinder. loadAdView must run before getAdView or show do anything: until
 * then, or when the factory returns null for an unsupported type, getAdView returns null and show
 * does nothing. The price is derived from the inherited ad data through AdResponseParser and
 * reported as real.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.BannerAd;
import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class BannerAdImpl extends AdAdapterBase<BannerInteractionListener, BannerAd>
        implements BannerAd {
    /**
     * Null until loadAdView runs, and it stays null for type codes the factory does not handle.
     */
    public AdViewBinder adView;

    @Override
    public final int getPrice() {
        return AdResponseParser.getAdStyle(adData);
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
        // The cast throws ClassCastException if a listener of a different interaction type is
        // passed in.
        BannerInteractionListener bannerInteractionListener = (BannerInteractionListener) listener;
        this.bindInteractionListener(bannerInteractionListener);
    }

    @Override
    public final void bidWin(String winner, int price) {
        this.onBidWin(winner, price);
    }

    @Override
    public final void bidLoss(int price, String winner, int reason) {
        this.onBidLoss(price, winner, reason);
    }

    @Override
    public final boolean isCanShow() {
        // Reports the ad as showable whether or not a view has been loaded.
        return true;
    }

    @Override
    public final void loadAdView(int type, AdInstanceProxy instance) {
        // Replaces any previously loaded binder; the type code decides whether a binder is created
        // at all.
        this.adView = AdViewFactory.createAdView(type, instance);
    }

    @Override
    public final View getAdView(Context context, ViewGroup container) {
        if (this.adView == null) {
            return null;
        } else {
            return this.adView.createView(context, container);
        }
    }

    @Override
    public final void show(Activity activity, ViewGroup container) {
        if (this.adView != null) {
            this.adView.showInContainer(activity, container);
        }
    }

    @Override
    public final void pause() {
        if (this.adView != null) {
            this.adView.getClass();
        }
    }

    @Override
    public final void resume() {
        if (this.adView != null) {
            this.adView.getClass();
        }
    }

    @Override
    public final void destroy() {
        if (this.adView != null) {
            this.adView.getClass();
        }
    }
}
