/*
 * Starts the analytics side of the SDK once and fills in device identifiers for reporting.
 * initAnalytics reads the remote adConfig and returns early when its pageIndex is 4. Otherwise it
 * maps pageIndex to a platform type, registers one lifecycle callback, stores the application
 * context, sends a report with code 101, posts a config fetch to the main thread and then calls
 * fetchDeviceIds. fetchDeviceIds writes the OAID to AdConfig2.userId and the Android ID to
 * AdConfig2.appKey. restartTimer replaces any running report timer with one driven by
 * adConfig.pageCount, and the static flags and fields here are process-wide shared state.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.YoBaseConfig;
import com.quaralix.sdk.core.YoCustomController;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 分析初始化助手：将分析SDK接入的逻辑集中于此，业务侧调用简单入口即可。
 */
public final class AnalyticsInitHelper {
    /**
     * Set by the first initAnalytics call before any check, so later calls do nothing even when
     * the first call returned early for pageIndex 4.
     */
    public static final AtomicBoolean analyticsInitialized = new AtomicBoolean(false);
    /**
     * Becomes true only after a non-empty OAID is read; until then every fetchDeviceIds call
     * repeats both lookups.
     */
    public static final AtomicBoolean oaidFetched = new AtomicBoolean(false);
    public static AnalyticsLifecycleCallback analyticsCallback;
    public static SdkAdLoader eventHolder;

    /**
     * 获取设备ID（OAID/androidID）并回填到 {@link AdConfig2} 的字段；获取到OAID后不再重复获取。
     */
    public static void fetchDeviceIds(boolean allowGetOaid) {
        if (oaidFetched.get()) return;

        AdResponse remoteConfig = AdSdkManager.SingletonHolder.INSTANCE.adConfig;
        // With no remote config the value defaults to 2, so lookups go ahead; only 4 turns them
        // off.
        int pageIndex = remoteConfig != null ? remoteConfig.pageIndex : 2;
        if (pageIndex == 4) {
            //4: 不获取
            return;
        }
        Context ctx = ContextUtil.getContext();

        // Any Throwable from the lookups is swallowed, leaving whatever fields were already set in
        // place.
        try {
            YoBaseConfig yoCfg = AdSdkManager.SingletonHolder.INSTANCE.config;
            YoCustomController controller = (yoCfg != null) ? yoCfg.getCustomController() : null;
            String oaid = DeviceIdentifiers.getOaid(allowGetOaid, controller);
            if (!TextUtils.isEmpty(oaid)) {
                oaidFetched.set(true);
                // Fills the shared application context only if nothing has set it yet, preferring
                // the application context over the given one.
                if (SdkContextHolder.appContext == null && ctx != null) {
                    Context appCtx = ctx.getApplicationContext();
                    SdkContextHolder.appContext = appCtx != null ? appCtx : ctx;
                }
                AdConfig2.userId = oaid;
            }

            YoBaseConfig y = AdSdkManager.SingletonHolder.INSTANCE.config;
            YoCustomController c = (y != null) ? y.getCustomController() : null;
            // The Android ID is read and stored on every call that gets this far, even when the
            // OAID came back empty, so appKey takes whatever this lookup returns.
            String androidId = DeviceIdentifiers.getAndroidId(allowGetOaid, c);
            if (SdkContextHolder.appContext == null && ctx != null) {
                Context appCtx = ctx.getApplicationContext();
                SdkContextHolder.appContext = appCtx != null ? appCtx : ctx;
            }
            AdConfig2.appKey = androidId;
            Logger.log(new Object[]{"YAInitHelper-init：YAnalytics配置 oaid=", oaid, ", androidId=", androidId,
                    ", imei=null"});
        } catch (Throwable ignore) {
        }
    }

    /**
     * Creates one SdkAdLoader on the first call and returns that same instance afterwards.
     */
    public static AdEventHandler getEventInstance() {
        if (eventHolder == null) {
            eventHolder = new SdkAdLoader();
        }
        return eventHolder;
    }

    /**
     * The interval is pageCount minutes, defaulting to 60 when config is missing or pageCount is
     * not positive: 60 gives 3,600,000 ms. The first run waits timesIgnored minutes when positive,
     * e.g. 5 gives 300,000 ms, otherwise one full interval.
     */
    public static void restartTimer(Context context, int timesIgnored) {
        AdResponse cfg = AdSdkManager.SingletonHolder.INSTANCE.adConfig;
        int pageCount = (cfg != null && cfg.pageCount > 0) ? cfg.pageCount : 60;
        long intervalMillis = pageCount * 60 * 1000L;
        long initialDelay = (timesIgnored > 0) ? timesIgnored * 60 * 1000L : intervalMillis;

        // 停止并清理已有的定时器
        TimerWorker worker = ReportTimerManager.worker;
        // The old worker, timer, listener and listener set are all torn down before starting, so
        // ReportTimerManager refers only to the newly started timer afterwards.
        if (worker != null) {
            worker.stop(5);
            ReportTimerManager.worker = null;
        }
        Timer timer = ReportTimerManager.timer;
        if (timer != null) {
            timer.cancel();
            ReportTimerManager.timer = null;
        }
        if (ReportTimerManager.listener != null) {
            ReportTimerManager.listener = null;
        }
        CopyOnWriteArraySet<?> set = ReportTimerManager.listenerSet;
        if (set != null) {
            set.clear();
            ReportTimerManager.listenerSet = null;
        }
        ReportTimerManager.start(context, initialDelay, intervalMillis, new TimerCallback());
    }

    /**
     * 初始化分析。由业务层在合适时机调用一次。
     */
    public static void initAnalytics(Context activityCtx) {
        // getAndSet makes the check and the marking one atomic step, so even concurrent callers
        // run the body at most once.
        if (!analyticsInitialized.getAndSet(true)) {
            // 远端标记为4时跳过
            AdResponse cfg = AdSdkManager.SingletonHolder.INSTANCE.adConfig;
            int analytics = cfg != null ? cfg.pageIndex : 2;
            if (analytics == 4) {
                return;
            }

            try {
                // 映射平台类型
                int platform = 1;
                // pageIndex 1 maps to platform 2, 3 maps to 3, and any other value, including the
                // default 2, maps to 1.
                if (analytics == 1) {
                    platform = 2;
                } else if (analytics == 3) {
                    platform = 3;
                }

                // 注册回调（仅一次）
                if (analyticsCallback == null) {
                    analyticsCallback = new AnalyticsLifecycleCallback();
                    ActivityTracker.register(activityCtx, analyticsCallback);
                }
                Logger.log(new Object[]{"YAInitHelper-init：YAnalytics初始化, analytics=", analytics,
                        ", modeType=", platform});
                // 初始化平台与全局上下文
                if (activityCtx != null) {
                    // Only reached with a non-null context; with null the platform type, report
                    // and config fetch are skipped while device IDs are still fetched below.
                    SdkContextHolder.platformType = platform;

                    Context appCtx = activityCtx.getApplicationContext();
                    SdkContextHolder.appContext = appCtx != null ? appCtx : activityCtx;

                    ReportSender.sendEventReport(SdkContextHolder.appContext, 101, 0);
                    AppExecutors.runOnMainThread(new ConfigFetchTask());
                }

                // 获取OAID等设备ID
                fetchDeviceIds(false);
            } catch (Throwable ignore) {
            }
        }
    }
}
