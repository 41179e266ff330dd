/*
 * Static entry point that passes init straight to AdSdkManager and asks api.buildAdLoader() for a
 * loader on every load call. Unlike YoAd, the config and callback reach AdSdkManager.init
 * unchanged, and start reports success at once without doing any work. Each load reports code 800
 * through LoadFailNotifier when no loader is returned, and otherwise delegates with the same
 * arguments.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.AdLoadApi;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.LoadFailNotifier;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 静态方式调用的广告入口
 */
public class YoMoreAd {

    /**
     * 初始化
     */
    public static void init(Context context, YMConfig ymConfig, YMInitCallback callback) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        // Unlike YoAd.init, nothing here checks api.config or converts the config first.
        api.init(context, ymConfig, callback);
    }

    /**
     * 启动，直接回调成功
     */
    public static void start(YMStartCallback callback) {
        // A null callback is skipped; otherwise onSuccess runs synchronously on the caller's
        // thread.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  RewardLoadListener
     */
    public static void loadRewardVideoAd(Context context, AdParams adParams, RewardLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        // A loader is requested on each load rather than kept, so every call sees the manager's
        // state at that moment.
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            // The listener always hears about a missing loader, with the same code and message as
            // YoAd uses.
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        event.loadRewardVideoAd(context, adParams, loadListener);
    }

    /**
     * 加载Native广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  NativeLoadListener
     */
    public static void loadFeedNativeAd(Context context, AdParams adParams, NativeLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Feed native requests map to loadNativeAd.
        event.loadNativeAd(context, adParams, loadListener);
    }


    /**
     * 加载弹窗Native广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  NativeLoadListener
     */
    public static void loadInterstitialNativeAd(Context context, AdParams adParams, NativeLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Interstitial native requests use loadNativeExpressAd, although they take the same
        // NativeLoadListener as loadFeedNativeAd.
        event.loadNativeExpressAd(context, adParams, loadListener);
    }


    /**
     * 加载信息流广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  FeedLoadListener
     */
    public static void loadFeedAd(Context context, AdParams adParams, FeedLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Same check and delegation as the other loads; only the loader method differs.
        event.loadFeedAd(context, adParams, loadListener);
    }

    /**
     * 加载插屏广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  InterstitialLoadListener
     */
    public static void loadInterstitialAd(Context context, AdParams adParams, InterstitialLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Interstitial requests go to loadInterstitialAd.
        event.loadInterstitialAd(context, adParams, loadListener);
    }


    /**
     * 加载开屏广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  SplashLoadListener
     */
    public static void loadSplashAd(Context context, AdParams adParams, SplashLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Splash requests follow the same fetch, check and delegate order.
        event.loadSplashAd(context, adParams, loadListener);
    }


    /**
     * 加载Banner广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  BannerLoadListener
     */
    public static void loadBannerAd(Context context, AdParams adParams, BannerLoadListener loadListener) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        AdLoadApi event = api.buildAdLoader();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Banner requests follow the same fetch, check and delegate order.
        event.loadBannerAd(context, adParams, loadListener);
    }

    //----------------------------获取信息接口


    public static int getSdkVersionCode() {
        // Duplicates YoAd's fixed version code 2309 and must stay in step with getSdkVersionName.
        return 2309;
    }

    public static String getSdkVersionName() {
        return "2.3.0.9";
    }
}
