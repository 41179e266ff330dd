/*
 * Runs a shared periodic tick that calls onSuccess(1) on every registered ResultCallback, first
 * after 3 s and then every 30 s. Apps that both target and run on API 31 or higher use a
 * java.util.Timer; others use AlarmScheduler with id 10 and an action string built from the
 * package name. start registers a listener and begins the tick once, while later starts only add
 * listeners. stop cancels both mechanisms and clears all state, and removing the last listener
 * calls stop.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AlarmChecker {

    public static AlarmScheduler alarmScheduler;
    public static Timer timer;
    public static CopyOnWriteArraySet<ResultCallback<Integer>> listeners;
    public static AtomicBoolean running;


    public static void start(Context context, ResultCallback<Integer> listener) {
        if (running == null) {
            running = new AtomicBoolean(false);
        }
        // Already running: the listener is only added, and the schedule is not restarted.
        if (running.get()) {
            if (listener != null) {
                if (listeners == null) {
                    listeners = new CopyOnWriteArraySet<>();
                }
                listeners.add(listener);
            }
            return;
        }

        // A null resolved context aborts through stop, which also drops listeners added earlier.
        Context c = ContextUtil.getContext(context);
        if (c == null) {
            stop();
            return;
        }

        running.set(true);

        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(listener);
        }

        // Both the app's target SDK and the device SDK must be 31 or higher for the Timer path;
        // e.g. target 30 on an API 33 device still uses AlarmScheduler.
        if (context.getApplicationInfo().targetSdkVersion >= 31 && Build.VERSION.SDK_INT >= 31) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    notifyListeners();
                }
            }, 3000L, 30000L);
        } else {
            if (alarmScheduler != null) {
                // An existing scheduler is reused after cancelling id 10, so the alarm is not
                // scheduled twice.
                alarmScheduler.cancel(10);
            } else {
                alarmScheduler = new AlarmScheduler(context, context.getPackageName() + ".common.action.alarm.checker");
            }

            alarmScheduler.schedule(10, 3000L, 30000L, new AlarmScheduler.AlarmCallback() {
                @Override
                public void onAlarm() {
                    notifyListeners();
                }
            });
        }
    }

    public static void stop() {
        if (alarmScheduler != null) {
            alarmScheduler.cancel(10);
            alarmScheduler = null;
        }
        
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (running != null) {
            running.set(false);
            // Nulling the flag makes the next start create a fresh one.
            running = null;
        }
    }

    public static void removeListener(ResultCallback<Integer> listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
            // An empty set stops everything, so a later start must schedule again.
            if (listeners.isEmpty()) {
                stop();
            }
        }
    }

    public static void notifyListeners() {
        if (listeners != null) {
            // CopyOnWriteArraySet iterates over a snapshot, so listeners removed during this loop
            // raise no ConcurrentModificationException.
            for (ResultCallback listener : listeners) {
                if (listener != null) {
                    listener.onSuccess(Integer.valueOf(1));
                }
            }
        }
    }
}
