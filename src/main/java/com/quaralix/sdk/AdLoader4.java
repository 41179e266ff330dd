/*
 * Loads one ad for a code position and reports the outcome through a CommonLoadListener. loadAd
 * checks the SDK state and the parameters first, then looks for a cached ad that matches the id
 * and style. A cached ad is wrapped and returned at once. Otherwise, runAfterInit makes sure
 * initialization has finished and fetches the strategy configuration. onConfigLoaded then turns
 * that configuration into one bidding group and a chain of waterfall groups. These run on worker
 * threads alongside a timeout task, and their results reach buildAd, which wraps the first ad
 * instance in the style's implementation class.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.scene.base.BaseLoadListener;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告加载器
 */
public final class AdLoader4 {
    /**
     * Fails in a fixed order: SDK state 0 gives 10802, null params gives 10812, and an empty ad id
     * gives 10801. Each failure goes to the listener without touching the cache or the network.
     */
    public static <AD extends CommonAd<?>> void loadAd(Context context, AdParams params, int adtype, CommonLoadListener<AD> commonLoadListener) {
        if (AdSdkManager.SingletonHolder.INSTANCE.initState.get() == 0) {
            AdLoadNotifier.notifyFail(commonLoadListener, 10802, "初始化未成功，请检查先调用YoMoreAd.init进行初始化");
            return;
        }
        if (params == null) {
            AdLoadNotifier.notifyFail(commonLoadListener, 10812, "请求参数不完整");
            return;
        }
        String adId = params.getAdId();
        if (TextUtils.isEmpty(adId)) {
            AdLoadNotifier.notifyFail(commonLoadListener, 10801, "代码位不能为空");
            return;
        }

        Logger.log(null, "广告加载开始... adId=", adId);
        final AdRequest request = new AdRequest(adtype, params);

        DebugLog.logLoad(request, "开始加载...");

        // The descriptor holds only the id and style plus fixed flags, so the cache match depends
        // on those two values. The cast assumes the factory returns a DefaultAdCache.
        AdCacheable adCache = AdCacheFactory.create();
        AdConfig3.Builder builder = new AdConfig3.Builder();
        builder.adId = adId;
        builder.adStyle = adtype;
        builder.bottom = false;
        builder.floating = false;
        builder.maxRetry = 1;
        AdConfig3 adDescriptor = new AdConfig3(builder);
        final AdInstance adInstance = ((DefaultAdCache) adCache).find(adDescriptor);
        if (adInstance != null) {
            DebugLog.logLoadStatus(request, null, adInstance, "找到缓存：");
            // 直接构建AD返回
            buildAd(adtype, request, adInstance, commonLoadListener, true);
            // Once a cached ad has been returned, the request is still loaded with no callbacks.
            // The result of that load is not passed to this listener.
            runAfterInit(context, request, null, null);
            return;
        } else {
            DebugLog.logLoad(request, "获取配置信息...");
            runAfterInit(context, request, strategyConfig -> onConfigLoaded(request, adId,
                            context, adtype, commonLoadListener, strategyConfig),
                    (errorCode, errorMsg) -> {
                        DebugLog.logLoad(request, "获取配置信息失败，adId=", adId, ", code=", errorCode, ", msg=", errorMsg);
                        // Configuration failures pass true, so a "load" failure event is built
                        // before the listener is told.
                        reportLoadFailure(request, commonLoadListener, errorCode, errorMsg, true);
                    });
        }
    }

    /**
     * initState 3 is the ready state that ConfigLoadHandler sets after parsing a configuration. In
     * that state the request loads at once; in any other state it loads after requestInit
     * succeeds. Any initialization failure is reported as 10800, whatever the original code was.
     * With a null errorCallback the failure is silent.
     */
    public static void runAfterInit(Context context, final AdRequest request, ResultCallback<StrategyConfig> resultCallback, ErrorCallback errorCallback) {

        AdSdkManager sdkManager = AdSdkManager.SingletonHolder.INSTANCE;
        if (sdkManager.initState.get() == 3) {
            request.load(context, resultCallback, errorCallback);
        } else {
            sdkManager.requestInit(new YMInitCallback() {
                @Override
                public void onSuccess() {
                    request.load(context, resultCallback, errorCallback);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(10800, "初始化SDK失败");
                    }
                }
            }, true);
        }
    }

    /**
     * isCache only decides whether success or failure events are reported. A null instance fails
     * with 10851 before any wrapper is created.
     */
    public static <T extends CommonAd<?>> void buildAd(int nStyle, AdRequest request, AdInstance adInstance, CommonLoadListener<T> commonLoadListener, boolean isCache) {
        if (adInstance == null) {
            reportLoadFailure(request, commonLoadListener, 10851, "广告构建失败", isCache);
            return;
        }

        DebugLog.logLoadStatus(request, null, adInstance, "加载结果：");

        BaseAdImpl ad = null;
        // Styles 1 to 6 map to reward video, interstitial, express, splash, feed and native
        // wrappers. Any other style, or a constructor that throws, leaves ad null and ends in the
        // 10851 failure below.
        switch (nStyle) {
            case 1:
                try {
                    ad = new RewardVideoAdImpl2();
                } catch (Throwable e) {
                }
                break;
            case 2:
                try {
                    ad = new InterstitialAdImpl();
                } catch (Throwable e) {
                }
                break;
            case 3:
                try {
                    ad = new ExpressAdImpl();
                } catch (Throwable e) {
                }
                break;
            case 4:// 开屏广告
                try {
                    ad = new SplashAdImpl3();
                } catch (Throwable e) {
                }
                break;
            case 5:// 信息流广告
                try {
                    ad = new FeedAdWrapper();
                } catch (Throwable e) {
                }
                break;
            case 6:
                try {
                    ad = new NativeAdImpl();
                } catch (Throwable e) {
                }
                break;
        }

        if (ad != null) {
            ad.slot = request;
            AdEventRelay adEventRelay = ad.listenerHolder;
            if (adEventRelay != null) {
                // A weak reference, so the event relay does not keep the request reachable on its
                // own.
                adEventRelay.containerRef =  new WeakReference<>(request);
            }
            ad.setAd(adInstance);
        }

        if (ad != null) {
            final BaseAdImpl finalAd = ad;
            // Readiness is reported separately from loading. The listener first gets onLoaded, and
            // later onAdReady or onAdPrepareFail when the instance finishes preparing.
            adInstance.setPrepareListener(new AdPrepareListener<AdInstance>() {
                @Override
                public void onAdReady(AdInstance adInstance) {
                    BaseLoadListener listener = commonLoadListener;
                    if (listener != null) {
                        listener.onAdReady((CommonAd<?>) finalAd);
                    }
                }

                @Override
                public void onAdPrepareFail(AdInstance adInstance, int errorCode, String errorMsg) {
                    BaseLoadListener listener = commonLoadListener;
                    if (listener != null) {
                        listener.onAdPrepareFail((CommonAd<?>) finalAd, errorCode, errorMsg);
                    }
                }
            });
            // Only cache hits build the success event here, marked with the cache flag and one
            // successful request.
            if (isCache) {
                EventReporter.Builder reportBuilder = EventReporter.createBuilder("load");
                reportBuilder.code = 1;
                reportBuilder.adInstance = adInstance;
                reportBuilder.secondRequest = request;
                reportBuilder.cache = true;
                reportBuilder.succReqCount = 1;
                new EventReporter(reportBuilder);
            }
            // The listener always receives a list of exactly one ad.
            AdLoadNotifier.notifyLoaded(commonLoadListener, Collections.singletonList((T) finalAd));
        } else {
            // 上报
            reportLoadFailure(request, commonLoadListener, 10851, "广告构建失败", isCache);
        }
    }

    /**
     * When isCache is false, no event is built here and only the listener is notified.
     */
    public static void reportLoadFailure(AdRequest request, CommonLoadListener commonLoadListener, int errorCode, String errorMsg, boolean isCache) {
        if (isCache) {
            EventReporter.Builder reportBuilder = EventReporter.createBuilder("load");
            reportBuilder.request = request;
            reportBuilder.code = errorCode;
            reportBuilder.error = errorMsg;
            new EventReporter(reportBuilder);
        }
        AdLoadNotifier.notifyFail(commonLoadListener, errorCode, errorMsg);
    }

    /**
     * Turns a fetched strategy into a running load. With no usable ads it fails with 10823.
     * Otherwise it stores the strategy on the request and builds the groups. Then it starts the
     * bidding and waterfall tasks plus the timeout task, all sharing one AdLoadTimer and one proxy
     * listener.
     */
    public static void onConfigLoaded(final AdRequest request, String adId, Context context, final int nStyle, final CommonLoadListener commonLoadListener, final StrategyConfig strategyConfig) {
        if (!AdConfigParser.hasAds(strategyConfig)) {
            reportLoadFailure(request, commonLoadListener, 10823, "广告配置不可用", true);
            return;
        }
        DebugLog.logLoad(request, "获取配置信息成功, adId=", adId);
        request.strategyConfig = strategyConfig;
        // 广告加载数据
        AdLoadTimer adLoadTimer = new AdLoadTimer();
        ListLoadListener proxy = new ListLoadListener() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DebugLog.logLoad(request, "实时加载失败， code=", errorCode, ", msg=", errorMsg);
                reportLoadFailure(request, commonLoadListener, errorCode, errorMsg, false);
            }

            // With a null listener, results are dropped. An empty or null list fails with 10852,
            // and when there are several instances only the first is built.
            @Override
            public void onAdsReceived(List<AdInstance> adInstanceList) {
                if (commonLoadListener != null) {
                    if (adInstanceList == null || adInstanceList.isEmpty()) {
                        reportLoadFailure(request, commonLoadListener, 10852, "无可用广告", false);
                    } else {
                        AdInstance result = adInstanceList.get(0);
                        buildAd(nStyle, request, result, commonLoadListener, false);
                    }
                }
            }
        };
        StrategyConfig loadConfig;
        // Timer state 0 means not started. Starting sets it to 1, and a configuration with no
        // groups sets it to 2.
        if ((loadConfig = request.strategyConfig) == null) {
            proxy.onFailure(10824, "广告加载参数错误");
        } else if (adLoadTimer.state.get() != 0) {
            proxy.onFailure(10825, "广告加载重复");
        } else {
            adLoadTimer.state.set(1);
            adLoadTimer.startTime = SystemClock.elapsedRealtime();
            // 竞价组
            List biddingList;
            AdGroup biddingGroup;
            // All bidding configurations go into a single group; with none, the group stays null.
            if ((biddingList = request.strategyConfig.biddingList) != null && !biddingList.isEmpty()) {
                if ((biddingGroup = new BiddingGroup(request)).items == null) {
                    biddingGroup.items = new ArrayList<>();
                }
                if (!biddingList.isEmpty()) {
                    biddingGroup.items.addAll(biddingList);
                }
            } else {
                biddingGroup = null;
            }
            adLoadTimer.biddingGroup = biddingGroup;
            // 瀑布流：相邻且优先级相同的配置归入同一组，各组依次链接
            List waterfallList;
            WaterfallGroup waterfallHead;
            if ((waterfallList = request.strategyConfig.waterfallList) != null && !waterfallList.isEmpty()) {
                waterfallHead = null;
                AdGroup previousGroup = null;
                AdGroup currentGroup = null;
                int currentPriority = -1;
                int groupIndex = 1;
                // Null entries are skipped and do not break a run. For example, priorities [1, 1,
                // 2, 1] give group 1 with two entries, then group 2, then group 3. The last entry
                // starts a new group because only adjacent entries are merged, and each group's
                // next points to the following one.
                for (AdSourceConfig sourceConfig : (List<AdSourceConfig>) waterfallList) {
                    if (sourceConfig == null) {
                        continue;
                    }
                    if (currentGroup != null && currentPriority == sourceConfig.priority) {
                        if (currentGroup.items == null) {
                            currentGroup.items = new ArrayList<>();
                        }
                        currentGroup.items.add(sourceConfig);
                        continue;
                    }
                    currentGroup = new WaterfallGroup(request, groupIndex);
                    groupIndex++;
                    if (currentGroup.items == null) {
                        currentGroup.items = new ArrayList<>();
                    }
                    currentGroup.items.add(sourceConfig);
                    currentPriority = sourceConfig.priority;
                    if (previousGroup != null) {
                        previousGroup.next = currentGroup;
                    }
                    if (waterfallHead == null) {
                        waterfallHead = (WaterfallGroup) currentGroup;
                    }
                    previousGroup = currentGroup;
                }
            } else {
                waterfallHead = null;
            }
            adLoadTimer.waterfallHead = waterfallHead;
            // A configuration whose lists are both empty or missing fails with 10826 and starts no
            // task.
            if (adLoadTimer.biddingGroup == null && waterfallHead == null) {
                adLoadTimer.state.set(2);
                proxy.onFailure(10826, "广告配置异常");
            } else {
                adLoadTimer.session = new LoadSession();
                if (adLoadTimer.biddingGroup != null) {
                    DebugLog.logLoad(request, "(竞价组)开始加载...");
                    // The bidding and waterfall tasks are queued separately, so both can run at
                    // once and report to the same proxy.
                    ThreadUtils.runInGlobalWorkThread(new BiddingLoadTask(adLoadTimer, request, proxy, context));
                }
                if (adLoadTimer.waterfallHead != null) {
                    DebugLog.logLoad(request, "(瀑布流)开始加载...");
                    ThreadUtils.runInGlobalWorkThread(new WaterfallLoadTask(adLoadTimer, request, proxy, context));
                }
                // The timeout task is scheduled in both cases, after loadConfig.loadTimeout.
                ThreadUtils.runInGlobalWorkThreadDelay(new LoadTimeoutTask(adLoadTimer, request, proxy), loadConfig.loadTimeout);
            }
        }
    }
}
