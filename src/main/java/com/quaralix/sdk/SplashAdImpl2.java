/*
 * Adapts YoAd splash loading to the YMSplashAd interface. loadSplashAd calls YoAd.loadSplashAd
 * with a wrapping listener that relays results to the caller's listener and keeps the first ad of
 * a non-empty loaded list. Display, lifecycle, bidding and info calls then go to that stored ad.
 * Until a load has produced one, they do nothing or return null or -1.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YoAd;
import com.quaralix.sdk.core.adapter.YMSplashAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.CommonLoadListenerSimple;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;

import java.util.List;

/**
 * 开屏广告实现（对外接口实现类）
 */
public final class SplashAdImpl2 implements YMSplashAd {
    
    /**
     * Set in onLoaded from the first ad in the list. A later load replaces it without calling
     * destroy on the earlier ad.
     */
    public SplashAd splashAd;

    @Override
    public final void loadSplashAd(Context context, AdParams adParams, 
                            final SplashLoadListener loadListener) {
        YoAd.loadSplashAd(context, adParams, 
            new SplashLoadListener() {
            
                    @Override
                    public void onAdReady(CommonAd adOrNull) {
                        // The cast throws ClassCastException for a non-splash ad, and a null is
                        // passed on to the caller as null.
                        SplashAd ad = (SplashAd) adOrNull;
                        // The caller's listener may be null, so each callback checks it before
                        // forwarding.
                        CommonLoadListenerSimple loadListener2 = loadListener;
                        if (loadListener2 != null) {
                            loadListener2.onAdReady(ad);
                        }
                    }

                    @Override
                    public void onLoaded(List<SplashAd> ads) {
                        // A null or empty list becomes failure 12021, so onLoaded reaches the
                        // caller only with at least one ad.
                        if (ads != null && !ads.isEmpty()) {
                            splashAd = ads.get(0);
                            BaseLoadListener loadListener2 = loadListener;
                            if (loadListener2 != null) {
                                // The whole list is forwarded, although only the first entry is
                                // kept here.
                                loadListener2.onLoaded(ads);
                            }
                        } else {
                            BaseLoadListener loadListener2 = loadListener;
                            if (loadListener2 != null) {
                                loadListener2.onFail(12021, "Nimbus无广告");
                            }
                        }
                    }
            
                    @Override
                    public void onFail(int code, String message) {
                        BaseLoadListener loadListener2 = loadListener;
                        if (loadListener2 != null) {
                            loadListener2.onFail(code, message);
                        }
                    }
                });
    }

    @Override
    public final View getAdView(Context context, ViewGroup viewGroup) {
        return splashAd != null ? splashAd.getAdView(context, viewGroup) : null;
    }

    @Override
    public final int getPrice() {
        // Returns -1 while no ad has been loaded.
        return splashAd != null ? splashAd.getPrice() : -1;
    }

    @Override
    public final boolean isSupportCache() {
        // Returns true whether or not an ad is loaded.
        return true;
    }

    @Override
    public final void show(Activity activity, ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(activity, container);
        }
    }

    @Override
    public final void pause() {
        if (splashAd != null) {
            splashAd.pause();
        }
    }

    @Override
    public final void resume() {
        if (splashAd != null) {
            splashAd.resume();
        }
    }

    @Override
    public final void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public final void bidWin(String winnerAdSourceId, int price) {
        if (splashAd != null) {
            splashAd.bidWin(winnerAdSourceId, price);
        }
    }

    @Override
    public final void bidLoss(int winnerAdSourceId, String winnerAdSourceName, int price) {
        if (splashAd != null) {
            splashAd.bidLoss(winnerAdSourceId, winnerAdSourceName, price);
        }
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
        return splashAd != null ? splashAd.getAdInfo() : null;
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener listener) {
        // The cast runs before the null check, so a wrong listener type throws even with no ad
        // loaded. With no ad, the listener is dropped rather than kept for later.
        SplashInteractionListener splashListener = (SplashInteractionListener) listener;
        if (splashAd != null) {
            splashAd.setInteractionListener(splashListener);
        }
    }
}
