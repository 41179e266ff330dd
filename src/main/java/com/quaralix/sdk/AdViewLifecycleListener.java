/*
 * Mirrors lifecycle events of one activity onto a single ad view. Resume and pause events for that
 * activity write a state code into the view's resumeState and then call notifyStateChanged. A
 * destroy event releases the view's ad controller. Events from any other activity are ignored by
 * an equals check. App background and foreground callbacks only log and read the view's activity
 * reference.
 */
package com.quaralix.sdk;

import android.app.Activity;

import com.quaralix.sdk.core.view.YoAdView;

public final class AdViewLifecycleListener extends ActivityTracker.AppStateCallback {
    public final YoAdView adView;
    public final Activity activity;

    public AdViewLifecycleListener(YoAdView adView, Activity activity) {
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public final void onActivityResumed(Activity target) {
        Logger.debug("YoAdView-onActivityResumed：", target);

        // Every activity in the process reports here, so only the activity captured at
        // construction may change this view's state.
        if (target.equals(activity)) {
            // 3 is the value written on resume and 2 the value written on pause;
            // notifyStateChanged follows each write so the view can act on it.
            adView.resumeState.set(3);
            adView.notifyStateChanged();
        }
    }
    @Override
    public final void onActivityPaused(Activity target) {
        Logger.debug("YoAdView-onActivityPaused：", target);

        if (target.equals(activity)) {
            adView.resumeState.set(2);
            adView.notifyStateChanged();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity target) {
        Logger.debug("YoAdView-onActivityDestroyed：", target);
        if (target.equals(activity)) {
            // The view may have no controller yet, so release is only called when one exists.
            if (adView.adController != null) {
                adView.adController.release();
            }
        }
    }

    @Override
    public final void onAppBackground() {
        Logger.debug("YoAdView-onAppBackground");
        if (adView.adController != null && adView.activityRef != null) {
            Activity rewardActivity = adView.activityRef.get();
        }
    }

    @Override
    public final void onAppForeground() {
        Logger.debug("YoAdView-onAppForeground");
        if (adView.adController != null && adView.activityRef != null) {
            Activity rewardActivity = adView.activityRef.get();
        }
    }
}
