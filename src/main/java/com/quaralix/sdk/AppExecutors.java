/*
 * Process-wide threading shared by the SDK: a fixed pool of five worker threads and a Handler
 * bound to the main looper, both created once when the class is first loaded.
 */
package com.quaralix.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static ExecutorService executor;
    /**
     * 主线程的Handler
     */
    public static Handler mainHandler;

    static {
        executor = Executors.newFixedThreadPool(5);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            // Posting always queues the runnable, so it runs later even when the caller is already
            // on the main thread.
            mainHandler.post(runnable);
        }
    }


}
