/*
 * Validates an ad load request, fetches slot configurations and turns them into ad objects for the
 * caller's listener. loadAd fails fast when the SDK is uninitialised, params are null or the ad id
 * is empty. Each failure reports an "ad_res" event and then notifies the listener. It then stores
 * a fresh request id in the shared RequestIdHolder and loads either at once or after
 * initialisation. Successful results go through buildAds, which filters and builds ads, reports
 * each item, and posts the built list to the UI thread or notifies failure.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * AD加载入口
 */
public final class AdLoader {

    /**
     * 发送广告请求加载
     *
     * @param context          context
     * @param params           请求参数
     * @param loadListener     加载结果监听
     * @param slotType         AD类型
     */
    public static <T extends CommonAd<?>> void loadAd(Context context, AdParams params,
                                                      CommonLoadListener<T> loadListener, final int slotType) {
        // Captured before any validation so that every reported event, including the early
        // failures, measures its duration from the moment the call was made.
        final long startTime = System.currentTimeMillis();
        final AdSdkManager adSdkManager = AdSdkManager.SingletonHolder.INSTANCE;

        // 校验SDK初始化状态
        if (adSdkManager.initState.get() == 0) {
            // An init state of 0 is rejected; validation failures report a null request id because
            // none has been generated yet.
            reportAdEvent(null, params, null, slotType, startTime,
                    802, "初始化未成功，请检查先调用YoMoreAd.init进行初始化", loadListener);
            LoadFailNotifier.notifyFail(loadListener, 802, "初始化未成功，请检查先调用YoMoreAd.init进行初始化");
            return;
        }

        // 校验参数
        if (params == null) {
            reportAdEvent(null, params, null, slotType, startTime,
                    812, "请求参数不完整", loadListener);
            LoadFailNotifier.notifyFail(loadListener, 812, "请求参数不完整");
            return;
        }
        // 校验ADID
        if (TextUtils.isEmpty(params.getAdId())) {
            reportAdEvent(null, params, null, slotType, startTime,
                    801, "代码位不能为空", loadListener);
            LoadFailNotifier.notifyFail(loadListener, 801, "代码位不能为空");
            return;
        }

        Logger.log(null, new Object[]{"纵量广告加载开始... adId=", params.getAdId()});

        // 生成requestId
        final String requestId = DeviceIdentifiers.generateRequestId(true, adSdkManager.getCustomController());
        // The holder reference is created on the first load and overwritten on every later load,
        // so it holds the id of the most recent request only.
        AtomicReference requestIdRef = RequestIdHolder.requestIdRef;
        if (requestIdRef == null) {
            RequestIdHolder.requestIdRef = new AtomicReference<>(requestId);
        } else {
            requestIdRef.set(requestId);
        }

        // 加载广告
        final ResultCallback<List<SlotConfig>> resultCallback = (ResultCallback<List<SlotConfig>>) data ->
                buildAds(params, requestId, slotType, startTime, loadListener, context, data);
        // Unlike the validation failures, load errors report the generated request id; the success
        // callback hands the slot list straight to buildAds with the same id and start time.
        final ErrorCallback errorCallback = (code, msg) -> {
            reportAdEvent(requestId, params, null, slotType,
                    startTime, code, msg, loadListener);
            LoadFailNotifier.notifyFail(loadListener, code, msg);
        };
        // State 3 loads immediately; any other non-zero state asks the manager to initialise
        // first, handing both callbacks to an InitSuccessHandler.
        if (adSdkManager.initState.get() == 3) {
            // 直接发送广告请求
            AdLoader3.loadAd(context, requestId, params, resultCallback, errorCallback);
        } else {
            // 初始化成功后，再发送广告请求
            InitSuccessHandler adResponseListener = new InitSuccessHandler(
                    errorCallback, context, requestId, params, resultCallback);
            adSdkManager.requestInit(adResponseListener, true);
        }
    }

    /**
     * Reports only when the manager enables "ad_res"; cbType is 1 when a listener was supplied and
     * 2 when it is null, and msg is null for the success code 1.
     */
    public static void reportAdEvent(String blockRequestId, AdParams params,
                                     SlotConfig slotData, int slotType, long startTime,
                                     int code, String msg, CommonLoadListener loadListener) {
        boolean adCbFinish = loadListener != null;
        // 上报AD结果事件
        if (AdSdkManager.SingletonHolder.INSTANCE.isEventValid("ad_res")) {
            AdEventReporter.forEventAd("ad_res",
                    blockRequestId, params, slotData,
                    slotType, startTime)
                    .put("code", code)
                    .put("msg", msg)
                    .put("cbType", adCbFinish ? 1 : 2)
                    .report();
        }
    }

    /**
     * 广告对象构建
     *
     * @param params         广告加载请求参数
     * @param slotList       广告槽的列表信息
     */
    public static void buildAds(AdParams params, String blockRequestId, int slotType,
                                long startTime, CommonLoadListener loadListener,
                                Context context, List<SlotConfig> slotList) {
        // 841 survives only if no item fails validation; otherwise the code and message of the
        // last rejected item are kept for the final failure.
        int errorCode = 841;
        String msg = "广告构建失败";
        if (slotList != null && !slotList.isEmpty()) {
            // 请求的广告数量
            int adNeedCount = params.getAdCount();
            // A count of 0 or below is treated as a request for one ad.
            if (adNeedCount < 1) {
                adNeedCount = 1;
            }
            // 有效广告数量
            int validAdCount = 0;
            ArrayList<CommonAd<?>> adList = new ArrayList<>();
            for (SlotConfig slotData : slotList) {
                boolean validItem = slotData != null && slotData.targetType != null;
                // 素材有效性校验
                if (!validItem) {
                    errorCode = 842;
                    msg = "广告数据无效";

                } else if (slotData != null && slotData.skipSeconds != 0) {
                    // These checks run only when skipSeconds is non-zero. Height 3 needs a
                    // non-empty deepLink and an installed package named by styleInfo.imageUrl,
                    // falling back to targetType.packageName. Heights 5 and 6 need a fixed package
                    // installed. Other heights stay valid.
                    switch (slotData.height) {
                        case 3:
                            String url = slotData.styleInfo != null ? slotData.styleInfo.imageUrl : null;
                            if (TextUtils.isEmpty(url) && slotData.targetType != null) {
                                url = slotData.targetType.packageName;
                            }
                            String targetUrl = slotData.targetType != null ?
                                    slotData.targetType.deepLink : null;
                            validItem = !TextUtils.isEmpty(targetUrl) && IntentLauncher
                                    .isPackageInstalled(ContextUtil.getContext(context), url);
                            break;

                        case 5:
                        case 6:
                            validItem = IntentLauncher.isPackageInstalled(ContextUtil
                                    .getContext(context), "com.tencent.mm");
                            break;
                    }
                    if (!validItem) {
                        errorCode = 843;
                        msg = "广告数据不匹配";
                    }
                }
                // A rejected item is reported on its own and skipped; its error code carries over
                // to later items.
                if (!validItem) {
                    reportAdEvent(blockRequestId, params, slotData,
                            slotType, startTime, errorCode, msg, loadListener);
                    continue;
                }

                // 广告对象构建，构建异常时视为无广告
                DataCallback dataCallback = new DataCallback() {
                };
                // Slot types map to factories: 1 splash, 2 feed, 3 native video, 4 full, 5 banner,
                // 6 native. Unknown types and any thrown error give null, and such items are
                // skipped without a report.
                CommonAd<?> commonAd;
                try {
                    switch (slotType) {
                        case 1:
                            commonAd = new SplashAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        case 2:
                            commonAd = new FeedAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        case 3:
                            commonAd = new NativeVideoAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        case 4:
                            commonAd = new FullAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        case 5:
                            commonAd = new BannerAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        case 6:
                            commonAd = new NativeAdFactory().create(context, blockRequestId, params, slotType,
                                    slotData, dataCallback);
                            break;
                        default:
                            commonAd = null;
                            break;
                    }
                } catch (Throwable e) {
                    commonAd = null;
                }
                if (commonAd == null) {
                    continue;
                }

                validAdCount++;
                adList.add(commonAd);

                // 构建成功，上报ad事件，code=1
                reportAdEvent(blockRequestId, params, slotData, slotType,
                        startTime, 1, null, loadListener);

                // With adCount 2 and five valid slots, only the first two are built; the remaining
                // slots are neither checked nor reported.
                if (validAdCount >= adNeedCount) {
                    Logger.debug(new Object[]{"loadMaterial : reach adNeedCount=", adNeedCount});
                    break;
                }
            }

            // 广告加载事件处理
            if (!adList.isEmpty()) {
                // Returns once any ad was built even when the listener is null, so no failure is
                // sent in that case.
                Logger.log(null, new Object[]{"纵量回调onLoaded"});
                // 广告资源准备就绪
                if (loadListener != null) {
                    ThreadUtils.runInUIThread(new LoadedRunnable(loadListener, adList));
                }
                return;
            }
        }

        // Reached for a null or empty list, or when every item was rejected or failed to build.
        LoadFailNotifier.notifyFail(loadListener, errorCode, msg);
    }
}
