package com.quaralix.sdk;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 改进模块：初始化时启动一次后台任务
 */
public final class ImprovementHelper {
    public final AtomicBoolean started = new AtomicBoolean(false);

    public static final class SingletonHolder {
        public static final ImprovementHelper INSTANCE = new ImprovementHelper();
    }

    /**
     * Only the first call with a context starts the background tasks.
     */
    public void init(Context context) {
        if (context == null || !started.compareAndSet(false, true)) {
            return;
        }
        Logger.log("improvement init");
    }
}
