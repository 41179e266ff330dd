/*
 * Static entry point that converts an AdConfig into a YMConfig and stores it on the AdSdkManager
 * singleton. Each ad-format load looks up the AdLoadApi from
 * AnalyticsInitHelper.getEventInstance() on every call. If that lookup returns null, the load
 * reports code 800 through LoadFailNotifier; otherwise it delegates with the same arguments. Only
 * the first init call that finds no stored config keeps its settings.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.AdLoadApi;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.AnalyticsInitHelper;
import com.quaralix.sdk.LoadFailNotifier;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.scene.BannerLoadListener;
import com.quaralix.sdk.core.scene.FeedLoadListener;
import com.quaralix.sdk.core.scene.InterstitialLoadListener;
import com.quaralix.sdk.core.scene.NativeLoadListener;
import com.quaralix.sdk.core.scene.RewardLoadListener;
import com.quaralix.sdk.core.scene.SplashLoadListener;

/**
 * 单例，静态方式调用，会自动建立一个单例处理
 */
public class YoAd {

    /**
     * 初始化，配置只在首次调用时生效
     */
    public static void init(Context context, AdConfig adConfig, InitCallback callback) {
        // Shared singleton; its config field decides whether this call's settings are kept.
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;

        // A null adConfig leaves config null, so a first call with null stores nothing, and a
        // later call can still set both the config and the Context.
        YMConfig config = null;
        if (null != adConfig) {
            // Mediation is forced off regardless of adConfig; only debug, app id, WeChat app id
            // and the custom controller are copied across.
            config = YMConfig.newBuilder()
                    .setDebug(adConfig.isDebug())
                    .setAppId(adConfig.getAppId())

                    .setUseMediation(false)  //不使用聚合
                    .setWechatAppId(adConfig.getWechatAppId())

                    .setCustomController(adConfig.getCustomController())
                    .build();
        }
        //仅首次调用时保存配置和Context
        if (api.config == null) {
            api.config = config;
            // The Context is saved together with the config, so once a non-null config is stored,
            // later init calls change neither.
            ContextUtil.setContext(context);
        }

        // Runs on every init call, including repeat calls whose config was ignored above.
        api.requestInit(callback, true);
    }

    /**
     * 启动，当前无需额外操作
     */
    public static void start() {
    }


    /**
     * 加载激励视频广告
     *
     * @param context       上下文
     * @param adParams    AdParams
     * @param loadListener  RewardLoadListener
     */
    public static void loadRewardVideoAd(Context context, AdParams adParams, RewardLoadListener loadListener) {
        // The loader is fetched on each load rather than cached, so it reflects the helper's state
        // at call time.
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
        if (null == event) {
            // The listener is always told about the failure instead of the request being silently
            // dropped.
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Same null check and code 800 as the other loads; only the loader method differs.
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Interstitial requests go to loadInterstitialAd with an InterstitialLoadListener.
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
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
        AdLoadApi event = AnalyticsInitHelper.getEventInstance();
        if (null == event) {
            LoadFailNotifier.notifyFail(loadListener, 800, "加载失败，请重启后尝试");
            return;
        }
        // Banner requests follow the same fetch, check and delegate order.
        event.loadBannerAd(context, adParams, loadListener);
    }

    //----------------------------获取信息接口


    public static int getSdkVersionCode() {
        // Fixed value that matches getSdkVersionName and the copies in YoMoreAd; change all four
        // together.
        return 2309;
    }

    public static String getSdkVersionName() {
        return "2.3.0.9";
    }
}
