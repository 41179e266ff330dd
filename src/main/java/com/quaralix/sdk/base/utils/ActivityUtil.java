package com.quaralix.sdk.base.utils;

import android.app.Activity;
import android.content.Context;

import com.quaralix.sdk.ActivityTracker;

/**
 * 当前 Activity 与前后台状态，取自 ActivityTracker
 */
public final class ActivityUtil {

    public static Activity getTopActivity() {
        return ActivityTracker.getTopActivity();
    }

    /**
     * The tracked top activity, or the context itself when it is an Activity.
     */
    public static Activity getTopActivity(Context context) {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null && context instanceof Activity) {
            return (Activity) context;
        }
        return activity;
    }

    public static boolean isBackground(Context context) {
        ActivityTracker.register(context, false);
        return ActivityTracker.isBackground();
    }
}
