/*
 * Static helpers: ai stores a Bundle on the AdSdkManager singleton, replacing any earlier one,
 * while tks and tkc have empty bodies.
 */
package com.quaralix.sdk.core;

import android.os.Bundle;

import com.quaralix.sdk.AdSdkManager;

public class YoExtraHelper {

    /**
     * Bundle 属性
     */
    public static void ai(Bundle extra) {
        AdSdkManager api = AdSdkManager.SingletonHolder.INSTANCE;
        // The argument is assigned as given, so passing null clears the stored Bundle.
        api.adapterBundle = extra;
    }

    /**
     * 空实现
     */
    public static void tks(String event, String eventUrl,
                           int eventType,
                           boolean requirePlatforms,
                           int jsonType, String jsonString,
                           boolean jsonRequired) {
    }


    /**
     * 空实现
     */
    public static void tkc(String event, String eventUrl,
                           int eventType,
                           boolean requirePlatforms) {
    }
}
