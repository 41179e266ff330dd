/*
 * Splash ad adapter that hands view creation and display to an AdViewBinder, which AdViewFactory
 * picks from the ad type. bindAd must run before getAdView or show. Until then show does nothing
 * and getAdView returns null. Bid results go to the base class, the price is parsed from adData,
 * and pause, resume and destroy do nothing.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.AdInfo;
import com.quaralix.sdk.core.scene.SplashAd;
import com.quaralix.sdk.core.scene.SplashInteractionListener;
import com.quaralix.sdk.core.scene.base.BaseInteractionListener;

// 开屏广告简化实现
// 封装AdViewFactory，提供统一的开屏广告接口
public final class SplashAdFactory extends AdAdapterBase<SplashInteractionListener, SplashAd> implements SplashAd {

    // 保存广告视图绑定器
    public AdViewBinder adDelegate;

    /**
     * Replaces any earlier binder, so the latest bindAd decides the view.
     */
    @Override
    public final void bindAd(int type, AdInstanceProxy instance) {
        // 使用AdViewFactory创建对应类型的广告视图
        adDelegate = AdViewFactory.createAdView(type, instance);
    }

    @Override
    public View getAdView(Context context, ViewGroup container) {
        // 如果广告视图存在，则创建并返回视图
        return adDelegate != null ? adDelegate.createView(context, container) : null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // 如果广告视图存在，则在指定容器中显示
        if (adDelegate != null) {
            adDelegate.showInContainer(activity, container);
        }
    }

    @Override
    public int getPrice() {
        // Parsed on every call, not cached.
        return AdResponseParser.parsePrice(adData);
    }

    @Override
    public void pause() {
        // 无需处理
    }

    @Override
    public void resume() {
        // 无需处理
    }

    @Override
    public void destroy() {
        // 无需处理
    }

    @Override
    public void bidWin(String type, int price) {
        onBidWin(type, price);
    }

    @Override
    public void bidLoss(int reason, String winType, int price) {
        onBidLoss(reason, winType, price);
    }

    /**
     * Returns true even before bindAd has run.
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
    public void setInteractionListener(BaseInteractionListener interactionListener) {
        // Throws ClassCastException if the listener is not a SplashInteractionListener.
        setListener((SplashInteractionListener) interactionListener);
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
