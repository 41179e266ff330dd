/*
 * Base for ad runtime tasks that follow app foreground/background switches and network changes for
 * a YoDataProxy. startListening registers the app-state and network listeners and calls onStart.
 * Unless the task is an AppDownloader, it also posts a 3 s timeout that reports failure 921 and
 * releases the task. Moving to the background cancels that timeout and may instead schedule a
 * BackgroundCheckTask after the proxy's check delay. release detaches from the proxy and both
 * listeners, then calls onRelease; subclasses react through the empty hook methods.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 广告运行时任务基类，监听前后台切换及网络状态
 */
public abstract class TaskBase implements DoneCallback {

    public YoDataProxy proxy;

    // 输入状态
    public int state;
    /**
     * Wall-clock time recorded when the app goes to the background and a check is scheduled.
     */
    public final AtomicLong deepLinkStartTime = new AtomicLong(0L);

    // 网络连接状态
    public AtomicBoolean networkConnected;

    // 进入后台后的延时检查任务
    public BackgroundCheckTask deepLinkCheck;

    public TaskBase(int state, YoDataProxy proxy) {
        this.state = state;
        this.proxy = proxy;
    }

    @Override
    public final void onDone() {
        // 任务完成之后10秒再释放
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                release();
            }
        }, 10000);
    }

    public void onStatusChanged(final boolean isIdle) {

    }

    public final void startListening() {
        Logger.log("YoTaskBase：startListener");
        // 初始化切换状态监听
        ActivityTracker.register(ContextUtil.getContext(), appStateListener);
        // 初始化网络状态
        setNetworkConnected(null);
        NetworkMonitor.register(ContextUtil.getContext(), networkListener);
        onStart();

        // 如果需要进行检查，则3秒后如果未切换到后台，通知超时
        if (needsDeepLinkCheck()) {
            // The timeout is removed in onAppBackground, so leaving the app within 3000 ms
            // prevents the failure report.
            ThreadUtils.runInUIThreadDelayed(deepLinkTimeoutTask, 3000);
        }
    }

    // 停止任务
    public final void release() {
        if (proxy != null) {
            proxy.removeAdRuntimeTask(this);
        }
        ActivityTracker.unregister(appStateListener);
        if (networkListener != null && NetworkMonitor.listeners != null) {
            NetworkMonitor.listeners.remove(networkListener);
        }
        onRelease();
    }

    public boolean needsDeepLinkCheck() {
        // AppDownloader subclasses skip the 3 s timeout.
        return !(this instanceof AppDownloader);
    }

    public void onStart() {

    }

    public void onRelease() {

    }

    public void onReset(){

    }

    public String getTaskName() {
        return "";
    }

    public void onForeground() {

    }

    public void onBackground() {

    }

    public final void onNetworkChanged(Boolean nowConnected) {
        // A null reading is ignored and leaves the stored flag unchanged.
        if (nowConnected == null) {
            return;
        }
        setNetworkConnected(nowConnected);
        if (networkConnected.get() == nowConnected) {
            // 网络未发生切换，不执行任何操作
            return;
        }
        Logger.log("YoTaskBase：NetworkConnected=", nowConnected);
        if (nowConnected) {
            onNetworkAvailable();
        }
    }

    public void onNetworkAvailable() {

    }

    public final ActivityTracker.AppStateListener appStateListener = new ActivityTracker.AppStateListener() {

        @Override
        public void onAppForeground() {
            Logger.log("YoTaskBase：onAppForeground");
            if (proxy != null) {
                proxy.notifyAppEnterForeground(0L);
            }
            onForeground();
        }

        @Override
        public void onAppBackground() {
            Logger.log("YoTaskBase：onAppBackground");
            ThreadUtils.removeFromUiThread(deepLinkTimeoutTask);
            if (proxy != null) {
                proxy.notifyAppEnterBackground();
            }
            // DeepLink状态下没有监听切换
            if (state != 2) {
                // Without a proxy the delay is 0, and any delay below 1 ms schedules no check; for
                // example, a 5000 delay posts the check 5000 ms after entering the background.
                long deepLinkTime = proxy != null ? proxy.getTargetDeepLinkCheckTime() : 0;
                if (deepLinkTime >= 1L) {
                    deepLinkStartTime.set(System.currentTimeMillis());
                    if (proxy != null) {
                        proxy.notifyDeeplinkStart();
                    }
                    Logger.log("YoTaskBase：进入后台，检测时间deepLinkTime=", deepLinkTime);
                    if (deepLinkCheck == null) {
                        // Created once and reused, so later background entries re-post the same
                        // runnable.
                        deepLinkCheck = new BackgroundCheckTask(TaskBase.this);
                    }
                    ThreadUtils.runInUIThreadDelayed(deepLinkCheck, deepLinkTime);
                }
            }
            onBackground();
        }

    };

    public final Runnable deepLinkTimeoutTask = new Runnable() {

        @Override
        public void run() {
            // Reached when the app stays in the foreground for 3000 ms after startListening; it
            // reports 921 and releases the task.
            if (proxy != null) {
                proxy.notifyDeeplinkFailure(921);
            }
            release();
        }

    };

    public final NetworkChangeListener networkListener = new NetworkChangeListener() {

        @Override
        public void onSuccess(Object data) {
            // The monitor delivers a Boolean; a null payload is dropped by onNetworkChanged.
            Boolean nowConnected = (Boolean) data;
            onNetworkChanged(nowConnected);
        }

    };

    public final void setNetworkConnected(Boolean connected) {
        // Created lazily, so the first call from either startListening or onNetworkChanged
        // allocates it.
        if (networkConnected == null) {
            networkConnected = new AtomicBoolean();
        }
        if (connected == null) {
            connected = isNetworkConnected();
        }
        networkConnected.set(connected);
    }

    public final boolean isNetworkConnected() {
        if (networkConnected != null) {
            return networkConnected.get();
        }
        // Reached only before the flag exists: the monitor is queried and the result is passed
        // through onNetworkChanged, which creates and stores the flag.
        boolean connected = NetworkMonitor.isConnected(ContextUtil.getApplication(null));
        onNetworkChanged(connected);
        return connected;
    }

}
