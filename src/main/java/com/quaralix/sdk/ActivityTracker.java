/*
 * Tracks the top activity and the foreground state by installing one ActivityLifecycleCallbacks on
 * the Application, and fans those events out to static listeners. startedCount counts started
 * activities that have not yet stopped: going from 0 to 1 fires onAppForeground, and going from 1
 * to 0 fires onAppBackground. AppStateCallback listeners also receive resume, pause and destroy.
 * No events are seen until register finds an Application, either from its argument or from
 * ContextUtil's saved context.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quaralix.sdk.base.utils.ContextUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 跟踪 Activity 生命周期与前后台切换，并通知注册的监听
 */
public final class ActivityTracker {

    /**
     * 前后台切换
     */
    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }

    /**
     * 前后台切换，加上 Activity 的 resume、pause、destroy
     */
    public abstract static class AppStateCallback implements AppStateListener {
        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onAppForeground() {
        }

        @Override
        public void onAppBackground() {
        }
    }

    /**
     * Copy-on-write, so a listener can be added or removed while a lifecycle event is iterating
     * the set.
     */
    public static final CopyOnWriteArraySet<AppStateListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Set only inside the synchronized block; volatile lets the unsynchronized early check in
     * register see it.
     */
    public static volatile boolean installed;
    public static int startedCount;
    /**
     * Weak, so remembering the top activity does not keep it from being collected.
     */
    public static WeakReference<Activity> topActivity;

    /**
     * Installs the lifecycle callbacks on the application once. started says whether an activity
     * is already in the foreground at this moment.
     */
    public static void register(Context context, boolean started) {
        Application application = ContextUtil.getApplication(context);
        // With no Application available nothing is installed, and a later call can still install.
        if (application == null || installed) {
            return;
        }
        synchronized (ActivityTracker.class) {
            // The second check under the lock keeps two racing callers from installing two
            // callbacks, which would count every start twice.
            if (installed) {
                return;
            }
            installed = true;
            // Seeds the count for an activity already started, so its later stop takes the count
            // from 1 to 0 and fires onAppBackground.
            startedCount = started ? 1 : 0;
            application.registerActivityLifecycleCallbacks(new Lifecycle());
        }
    }

    /**
     * A null listener is ignored; a listener added twice is notified once.
     */
    public static void register(Context context, AppStateListener listener) {
        // The listener is added even if installation was skipped; it then receives events only
        // after a later register succeeds.
        register(context, false);
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void unregister(AppStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public static Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public static boolean isBackground() {
        return startedCount <= 0;
    }

    static final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created also sets the top, so an activity that has not resumed yet is already
            // returned by getTopActivity.
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first started activity reports foreground. When moving between activities,
            // the next one starts before the previous one stops, so the count stays at 1 or more.
            if (++startedCount == 1) {
                for (AppStateListener listener : listeners) {
                    listener.onAppForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
            for (AppStateListener listener : listeners) {
                if (listener instanceof AppStateCallback) {
                    ((AppStateCallback) listener).onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (AppStateListener listener : listeners) {
                if (listener instanceof AppStateCallback) {
                    ((AppStateCallback) listener).onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the last stop notifies: going from 2 to 1 is silent, while going from 1 to 0
            // fires onAppBackground.
            if (--startedCount == 0) {
                for (AppStateListener listener : listeners) {
                    listener.onAppBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current top, so destroying a
            // background activity keeps the reference to the foreground one.
            if (activity == getTopActivity()) {
                topActivity = null;
            }
            for (AppStateListener listener : listeners) {
                if (listener instanceof AppStateCallback) {
                    ((AppStateCallback) listener).onActivityDestroyed(activity);
                }
            }
        }
    }
}
