/*
 * Uncaught-exception handler. When the server config allows the "crash" event, it sends one event
 * with a process-wide crash count, the thread name, the message and the stack. It then chains to
 * the handler that was the default when it was constructed.
 */
package com.quaralix.sdk;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 崩溃上报
 */
public final class CrashReporter {
    /**
     * Crashes seen in this process.
     */
    public static final AtomicInteger counter = new AtomicInteger();

    /**
     * Sends the "crash" event, then hands the crash on to the handler that was installed before.
     */
    public static class Handler implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler previous;

        public Handler() {
            // Captured at construction, so a Handler installed later chains to whatever was the
            // default at that moment.
            previous = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Reporting failures are swallowed so that the crash still reaches the previous
            // handler.
            try {
                if (AdSdkManager.SingletonHolder.INSTANCE.isEventValid("crash")) {
                    EventFactory.createEvent("crash")
                            .put("count", counter.incrementAndGet())
                            .put("thread", thread != null ? thread.getName() : null)
                            .put("msg", String.valueOf(throwable))
                            .put("stack", Log.getStackTraceString(throwable))
                            .send();
                }
            } catch (Throwable ignore) {
            }
            // With no previous handler, the crash is only reported and this method returns.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
