/*
 * Holds the application context, the platform type and a debug flag in static fields; the platform
 * type is always 2 when the class loads.
 */
package com.quaralix.sdk;

import android.content.Context;

/**
 * 平台、debug
 */
public final class SdkContextHolder {
    public static Context appContext;
    public static int platformType;
    public static Boolean debugEnabled;

    static {
        platformType = 2;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
