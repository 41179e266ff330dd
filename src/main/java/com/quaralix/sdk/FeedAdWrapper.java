/*
 * Adapts BaseAdImpl to the FeedAd interface by mapping each FeedAd method onto a base-class method
 * or onto the wrapped YMFeedAd media ad. Bidding, price and readiness calls go straight to base
 * methods. Display calls first run notifyShown and then delegate to the media ad. Every media-ad
 * call is null-guarded, so with no media ad getAdView returns null and the other calls do only
 * their base work.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.adapter.YMFeedAd;
import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.FeedAd;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

public final class FeedAdWrapper extends BaseAdImpl<FeedInteractionListener, FeedAd, YMFeedAd> implements FeedAd {
    @Override
    public int getPrice() {
        return super.getPrice2();
    }

    @Override
    public void bidWin(String platform, int price) {
        super.reportError(platform, price);
    }

    @Override
    public void bidLoss(int errorCode, String msg, int price) {
        super.reportErrorCode(errorCode, msg, price);
    }

    @Override
    public boolean isCanShow() {
        // The FeedAd query names differ from the base: isCanShow uses tryShowCached and
        // isRealPrice uses isAdReady.
        return super.tryShowCached();
    }

    @Override
    public boolean isRealPrice() {
        return super.isAdReady();
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public void setInteractionListener(BaseInteractionListener listener) {
        // The cast throws ClassCastException if the listener is not a FeedInteractionListener.
        super.setListener((FeedInteractionListener) listener);
    }
    
    @Override
    public View getAdView(Context context, ViewGroup container) {
        // notifyShown runs before the view is requested, even when there is no media ad.
        notifyShown();
        if (mediaAd != null) {
            return mediaAd.getAdView(context, container);
        } else {
            return null;
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        notifyShown();
        if (mediaAd != null) {
            mediaAd.show(activity, container);
        }
    }

    @Override
    public void pause() {
        if (mediaAd != null) {
            mediaAd.pause();
        }
    }

    @Override
    public void resume() {
        if (mediaAd != null) {
            mediaAd.resume();
        }
    }

    @Override
    public void destroy() {
        // The base ad is released before the media ad is destroyed, and the release happens even
        // without a media ad.
        AdConfigParser.releaseAd(ad);
        if (mediaAd != null) {
            mediaAd.destroy();
        }
    }
    
}
