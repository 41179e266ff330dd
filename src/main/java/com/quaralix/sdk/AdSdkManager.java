/*
 * Initializes the ad SDK once, keeps the default or server-sent ad configuration, and chooses
 * which registered ad loader is used. A caller goes through init or requestInit: arguments are
 * checked, the state moves from uninitialized to initializing, and waiting callbacks collect in a
 * set. A task posted to the UI thread then sends the init request, starts background work, marks
 * the SDK initialized and notifies every waiting callback. When the init request succeeds,
 * InitCallback2 stores the server config and calls release, which closes and drops those
 * callbacks. isEventValid filters every report event against the local event table and the table
 * in the current config.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YoCustomController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 统一初始化、缓存广告配置并管理加载器。
 */
public final class AdSdkManager {
    
    /**
     * Init states held in initState; value 2 is never assigned in this class.
     */
    static final int STATE_UNINIT = 0;
    static final int STATE_INITING = 1;
    static final int STATE_INITED = 3;
    /**
     * Whitelist from event key to numeric id; isEventValid drops any key not listed here, and the
     * default config copies these ids as its allowed codes.
     */
    public final HashMap eventIds;
    /**
     * Read only by notifyInitResult, for the adapterType and adapterVersion fields of the init
     * event.
     */
    public Bundle adapterBundle;
    /**
     * Null until buildAdLoader first picks a loader; after that the chosen reference is fixed.
     */
    public volatile AtomicReference<AdLoadApi> adLoaderRef;
    /**
     * Loaders registered by key, waiting for buildAdLoader to pick one; set to null once a choice
     * is made.
     */
    public ConcurrentHashMap<String, AdLoadApi> pendingLoaders;
    /**
     * Listeners waiting for the init result; created lazily by addCallback and set to null by
     * release.
     */
    public CopyOnWriteArraySet<AdCallbacks> callbacks;
    public final AtomicInteger initState = new AtomicInteger(STATE_UNINIT);
    /**
     * Holds the default config built in init until a server response from InitCallback2 replaces
     * it.
     */
    public AdResponse adConfig;
    public YMConfig config;
    /**
     * Generated on the first init call and kept for the life of the manager.
     */
    public String sessionId;
    
    /**
     * Registers the eight known report events with ids 1 to 8.
     */
    public AdSdkManager() {
        eventIds = new HashMap();
        eventIds.put("ad_init", 1);
        eventIds.put("ad_req", 2);
        eventIds.put("ad_res", 3);
        eventIds.put("ad_bid", 4);
        eventIds.put("ad_expose", 5);
        eventIds.put("ad_click", 6);
        eventIds.put("ad_jump", 7);
        eventIds.put("crash", 8);
    }
    
    
    /**
     * Lazy holder idiom: the single manager is created when this class is first loaded.
     */
    public static final class SingletonHolder {
        public static final AdSdkManager INSTANCE = new AdSdkManager();
    }
    
    /**
     * Calls onClose on listeners of the extended type, then drops the whole set, so later
     * callbacks start a fresh set.
     */
    public static void release(AdSdkManager manager) {
        if (null != manager.callbacks) {
            Iterator<AdCallbacks> iterator = manager.callbacks.iterator();
            while (iterator.hasNext()) {
                AdCallbacks listener = iterator.next();
                if (listener instanceof ExtendedAdListener) {
                    ((ExtendedAdListener) listener).onClose();
                }
            }
            manager.callbacks.clear();
            manager.callbacks = null;
        }
        
    }
    
    /**
     * Acts on the current state: initialized gives an immediate success, initializing queues the
     * listener. When uninitialized, the listener is either queued for a later init or, with
     * checkInit, starts init with the singleton's stored config.
     */
    public final void requestInit(AdCallbacks listener, boolean checkInit) {
        if (null == listener) {
            return;
        }
        int state = initState.get();
        if (state == STATE_INITED) {
            listener.onSuccess();
        } else if (state == STATE_INITING) {
            addCallback(listener);
        } else {
            if (checkInit) {
                init(ContextUtil.getContext(), SingletonHolder.INSTANCE.config, listener);
            } else {
                addCallback(listener);
            }
        }
    }
    
    /**
     * The set ignores duplicate listeners, so one listener is notified once per init.
     */
    public final void addCallback(AdCallbacks listener) {
        if (listener == null) {
            return;
        }
        if (this.callbacks == null) {
            this.callbacks = new CopyOnWriteArraySet<>();
        }
        this.callbacks.add(listener);
    }
    
    /**
     * Reports the ad_init event only when asked and whitelisted, then passes the result to
     * callback, which may be null.
     */
    public final void notifyInitResult(AdCallbacks callback, boolean success, int code, String msg,
            long startTime, final boolean reportEvent) {
        
        final AdSdkManager manager = SingletonHolder.INSTANCE;
        
        // 3、上报初始化事件
        if (reportEvent && manager.isEventValid("ad_init")) {
            // rt is the elapsed time in milliseconds since startTime; for example, a start at 1000
            // and a report at 1250 give 250.
            EventParams event = EventFactory.createEvent("ad_init")
                    .put("code", code)
                    .put("msg", msg)
                    .put("rt", System.currentTimeMillis() - startTime);
            
            // With no config, the mediation and permission fields are left out of the event.
            if (config != null) {
                event.put("useMediation", config.isUseMediation() ? 1 : 0);
                
                YoCustomController customController = config.getCustomController();
                if (customController != null) {
                    event.put("usePersonal", customController.isCanPersonalRecommend() ? 1 : 0);
                    event.put("useState", customController.isCanUsePhoneState() ? 1 : 0);
                    event.put("useAdvance", customController.isSupportAdvanceInteraction() ? 1 : 0);
                } else {
                    // With no custom controller, all three permissions are reported as allowed
                    // (1).
                    event.put("usePersonal", 1);
                    event.put("useState", 1);
                    event.put("useAdvance", 1);
                }
            }
            
            if (manager.adapterBundle != null) {
                // Missing keys are reported as 0.
                event.put("adapterType", manager.adapterBundle.getInt("adapterType", 0));
                event.put("adapterVersion", manager.adapterBundle.getInt("adapterVersion", 0));
            }
            event.send();
            
        }
        
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(code, msg);
            }
        }
        
    }
    
    
    /**
     * Synchronized so that concurrent registrations do not each create their own map; a later
     * loader under the same key replaces the earlier one.
     */
    public final synchronized void registerLoader(String key, AdLoadApi loader) {
        Logger.log("init：registerLoader：key=", key, ", loader=", (loader != null ? loader.getClass() : null));
        if (pendingLoaders == null) {
            pendingLoaders = new ConcurrentHashMap<>();
        }
        pendingLoaders.put(key, loader);
    }
    
    
    /**
     * Double-checked choice of the active loader. The mediation flag in config picks keyYMLoader,
     * otherwise keyYALoader. If the chosen key was never registered, a reference holding null is
     * stored, and null is returned from then on.
     */
    public final AdLoadApi buildAdLoader() {
        
        if (adLoaderRef != null) {
            return adLoaderRef.get();
        }
        
        // With no loaders registered yet, nothing is fixed and a later call can still choose.
        if (adLoaderRef == null && pendingLoaders != null) {
            synchronized (AdSdkManager.class) {
                if (adLoaderRef == null && pendingLoaders != null) {
                    if (config != null && config.isUseMediation()) {
                        adLoaderRef = new AtomicReference<>(pendingLoaders.get("keyYMLoader"));
                    } else {
                        adLoaderRef = new AtomicReference<>(pendingLoaders.get("keyYALoader"));
                    }
                    // The other loaders are dropped; registrations made after this are never
                    // chosen.
                    pendingLoaders.clear();
                    pendingLoaders = null;
                }
            }
        }
        if (adLoaderRef != null) {
            Logger.log("init：buildAdLoader：loader=", (adLoaderRef != null ? adLoaderRef.get() : null));
            return adLoaderRef.get();
            
        }
        return null;
    }
    
    
    /**
     * Stores config and context before checking the state, so a repeated call replaces them even
     * when init is already done or running.
     */
    public final void init(Context context, YMConfig config, AdCallbacks listener) {
        
        if (config != null) {
            // Debug logging follows the config before any other step logs.
            Logger.debugEnabled = config.isDebug();
        }
        
        this.config = config;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = DeviceIdentifiers.generateRequestId(false, SingletonHolder.INSTANCE.getCustomController());
        }
        
        final long startTime = System.currentTimeMillis();
        Logger.log("init: 开始... sdkSessionId=" + sessionId);
        
        // The context is stored before validation, so a null context is stored as well.
        ContextUtil.setContext(context);
        
        // 1、检查是否已初始化
        if (initState.get() == STATE_INITED) {
            Logger.log("init: 成功：已初始化");
            // Repeated init on an initialized SDK reports success without sending a second ad_init
            // event.
            notifyInitResult(listener, true, 1, null, startTime,
                    false);
            return;
        } else if (initState.get() == STATE_INITING) {
            // A call made while init is running only waits for the running init's result.
            addCallback(listener);
            return;
        }
        
        // 2、检查参数
        if (context == null) {
            // Argument failures report ad_init with codes 701 and 702 and leave the state
            // uninitialized, so init can be retried.
            Logger.log("init: 失败：context为空");
            notifyInitResult(listener, false, 701,
                    "初始化上下文Context不能为空", startTime, true);
            return;
        }
        if (config == null || TextUtils.isEmpty(config.getAppId())) {
            Logger.log("init: 失败：config为空");
            notifyInitResult(listener, false, 702,
                    "初始化参数AppId不能为空", startTime, true);
            return;
        }
        
        // 更新状态
        initState.set(STATE_INITING);
        // The listener is queued and later notified by the UI-thread task, not called directly
        // here.
        addCallback(listener);
        
        final String appId = config.getAppId();
        // A runtime log or environment mode turns on only when a device system property equals
        // this appId. Once on, it stays on.
        if (!Logger.logRuntimeMode) {
            Logger.logRuntimeMode = appId.equals(AppMarketHelper.getSystemProperty("debug.YoAdSdk.log.runtime.mode"));
        }
        if (!Logger.envRuntimeMode) {
            Logger.envRuntimeMode = appId.equals(AppMarketHelper.getSystemProperty("debug.YoAdSdk.env.runtime.mode"));
        }
        Logger.info(null, "纵量SDK初始化开始... appId=", appId);
        
        // Default config used until the server sends one: a preset list of app package names and
        // every local event id as an allowed code.
        if (adConfig == null) {
            adConfig = new AdResponse();
            List<String> defUrls = new ArrayList<>(Arrays.asList(
                    "com.jingdong.app.mall",
                    "com.taobao.taobao",
                    "com.achievo.vipshop",
                    "ctrip.android.view",
                    "com.tmall.wireless",
                    "com.youku.phone",
                    "com.smile.gifmaker",
                    "com.kuaishou.nebula",
                    "me.ele",
                    "com.sankuai.meituan",
                    "com.eg.android.AlipayGphone",
                    "com.xunmeng.pinduoduo",
                    "com.sdu.didi.psnger",
                    "com.zhihu.android",
                    "com.qiyi.video",
                    "com.netease.yanxuan",
                    "com.jd.jrapp",
                    "com.autonavi.minimap",
                    "com.baidu.searchbox",
                    "com.taobao.live",
                    "com.sankuai.meituan.takeoutnew",
                    "com.tencent.qqlive",
                    "com.ss.android.ugc.aweme",
                    "com.taobao.idlefish",
                    "com.UCMobile",
                    "com.taobao.trip",
                    "com.quark.browser",
                    "com.xingin.xhs",
                    "com.cubic.autohome",
                    "com.shizhuang.duapp",
                    "com.Qunar",
                    "com.lianjia.beike",
                    "com.alibaba.wireless",
                    "com.baidu.searchbox.lite",
                    "com.ximalaya.ting.android",
                    "com.laoyuegou.android",
                    "com.ss.android.ugc.aweme.lite",
                    "com.phoenix.read",
                    "com.ss.android.ugc.livelite",
                    "com.tencent.hunyuan.app.chat",
                    "com.xingjiabi.shengsheng",
                    "com.dragon.read",
                    "com.sohu.sohuvideo",
                    "com.ss.android.article.news",
                    "com.jiaoliuqu.fengyue",
                    "com.ss.android.article.video",
                    "com.ophone.reader.ui",
                    "com.wuba",
                    "com.xs.fm",
                    "com.tencent.mtt",
                    "cn.TuHu.android",
                    "tv.danmaku.bili",
                    "com.dz.hmjc",
                    "com.yek.android.kfc.activitys",
                    "com.ss.android.ugc.live",
                    "com.aliyun.tongyi",
                    "com.antgroup.aijk.android",
                    "com.heytap.browser",
                    "com.heytap.market",
                    "com.oppo.market",
                    "com.bbk.appstore",
                    "com.huawei.appmarket",
                    "com.xiaomi.market",
                    "com.hihonor.appmarket",
                    "com.duowan.mobile"
            
            ));
            adConfig.urls = defUrls;
            
            // Copying all local ids makes every local event reportable until a server config
            // changes the codes.
            if (eventIds != null) {
                adConfig.codes = new ArrayList<>(eventIds.values());
            }
        }
        
        // 4、调用接口
        ThreadUtils.runInUIThread(new Runnable() {
            // Runs on the UI thread. The state becomes initialized once the request is sent and
            // the background tasks have started, without waiting for the server answer.
            @Override
            public void run() {
                // 请求接口
                sendInitRequest(startTime);
                
                // 开启后台任务
                startBackgroundTasks(context, startTime);
                
                // 5、更新状态
                initState.set(STATE_INITED);
                Logger.info(null, "纵量SDK初始化成功");
                
                // Every queued callback is told of success, but only the first call reports
                // ad_init, so one init sends one event.
                if (null != callbacks) {
                    boolean first = true;
                    for (AdCallbacks callback : callbacks) {
                        notifyInitResult(callback, true, 1, null,
                                startTime, first);
                        if (first) {
                            first = false;
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 请求初始化接口
     */
    private void sendInitRequest(long startTime) {
        // Success stores the server config through InitCallback2; InitFailCallback handles
        // failure. Both get startTime for timing.
        InitCallback2 successCallback = new InitCallback2(this, startTime);
        InitFailCallback failCallback = new InitFailCallback(this, startTime);
        // The request body carries baseInfo, appId and apiVer.
        HttpClient.RequestBuilder request = HttpClient.builder(ApiHelper.getHost() + "ssp-aggregate/sdk/init");
        Context context = ContextUtil.getContext();
        JSONObject body = new JSONObject();
        JSONObject baseInfo = ApiHelper.buildBaseInfo(context, false);
        // Errors while building the body are ignored, so the request may go out with fewer fields.
        try {
            body.put("baseInfo", baseInfo);
            body.put("appId", SingletonHolder.INSTANCE.getAppId());
            body.put("apiVer", "1.0.0");
        } catch (Throwable e) {
            // 忽略参数组装异常
        }
        request.params = body;
        request.execute(new AdResponseCallback(failCallback, successCallback));
    }
    
    /**
     * 启动后台同步任务
     */
    private void startBackgroundTasks(Context context, long startTime) {
        // 初始化改进模块
        ImprovementHelper.SingletonHolder.INSTANCE.init(context);
        // 初始化崩溃处理
        if (config == null || config.getImprovementMode() != 1) {
            // The crash handler is installed only when improvement mode is not 1 and the crash
            // event is whitelisted; with no config, the mode check passes.
            if (isEventValid("crash")) {
                AtomicInteger crashCounter = CrashReporter.counter;
                Logger.log("improvement Handler start");
                // Replaces the process-wide default handler for uncaught exceptions.
                Thread.setDefaultUncaughtExceptionHandler(new CrashReporter.Handler());
            }
        }
        
        // 构建加载器
        buildAdLoader();
        
    }
    
    /**
     * Null when there is no config or the config has no controller.
     */
    public final YoCustomController getCustomController() {
        return this.config != null ? this.config.getCustomController() : null;
    }
    
    /**
     * True only when a controller exists and denies advanced interaction; with no config or
     * controller, advanced interaction counts as allowed.
     */
    public final boolean isAdvanceInteractionDisabled() {
        return this.config != null && this.config.getCustomController() != null
                && !this.config.getCustomController().isSupportAdvanceInteraction();
    }
    
    public final String getAppId() {
        return this.config != null ? this.config.getAppId() : null;
    }
    
    /**
     * Checks three levels in turn: the key must be in the local table, a missing config allows it,
     * and a present config allows it only if its codes contain the id. For example, ad_click maps
     * to 6 and passes the default config, but not a server config whose codes omit 6.
     */
    public final boolean isEventValid(String eventKey) {
        if (TextUtils.isEmpty(eventKey)) {
            return false;
        }
        // Without a local table, every non-empty key is allowed.
        if (eventIds == null) {
            // eventIds == null，本地无码表，允许上报
            return true;
        }
        
        // 本地有码表，但 eventKey 不在码表中，遵守白名单，直接丢弃
        if (!eventIds.containsKey(eventKey)) {
            return false;
        }
        
        Integer id = (Integer) eventIds.get(eventKey);
        if (id == null) {
            return false;
        }
        // 未下发配置，允许上报
        if (adConfig == null) {
            return true;
        }
        // 下发的码表中包含该 id 才允许上报
        return adConfig.codes != null && adConfig.codes.contains(id);
        
    }
    
    public final String getWechatAppId() {
        // A non-empty token from the current config is used before the app ID set in YMConfig.
        String wxAppId = adConfig != null ? adConfig.token : null;
        if (TextUtils.isEmpty(wxAppId)) {
            wxAppId = this.config != null ? this.config.getWechatAppId() : null;
        }
        
        return wxAppId;
    }
    
}
