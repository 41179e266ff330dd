/*
 * Scheduling helpers over AppExecutors. Main-thread work runs inline or is posted, delayed and
 * cancellable work goes through AppExecutors.mainHandler, and background work goes to
 * AppExecutors.executor. Delayed background tasks first wait on the main handler and then move to
 * the executor.
 */
package com.quaralix.sdk.base.utils;

import android.os.Looper;

import com.quaralix.sdk.AppExecutors;

/**
 * 主线程与工作线程调度，基于 AppExecutors
 */
public final class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runInUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            AppExecutors.runOnMainThread(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        // While mainHandler is null the runnable is not scheduled at all.
        if (runnable != null && AppExecutors.mainHandler != null) {
            AppExecutors.mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeFromUiThread(Runnable runnable) {
        if (runnable != null && AppExecutors.mainHandler != null) {
            // Removes only pending posts of this exact instance. runInGlobalWorkThreadDelay posts
            // a wrapper, so its delayed task cannot be removed this way.
            AppExecutors.mainHandler.removeCallbacks(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        if (runnable != null) {
            AppExecutors.executor.execute(runnable);
        }
    }

    public static void runInGlobalWorkThreadDelay(final Runnable runnable, long delayMillis) {
        // The delay runs on the main handler and only then is the task handed to the executor, so
        // the wait does not occupy a worker thread.
        runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                runInGlobalWorkThread(runnable);
            }
        }, delayMillis);
    }
}
