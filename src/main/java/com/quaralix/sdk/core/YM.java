/*
 * Counterpart of YA for the mediation path. It stores the context and registers ActivityTracker,
 * passes a YMInitHelper to requestInit on the AdSdkManager singleton, then registers a new
 * YMLoader under "keyYMLoader". It returns an empty dependency list.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.ActivityTracker;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.YMInitHelper;
import com.quaralix.sdk.YMLoader;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.adapter.YMInitializer;

import java.util.Collections;
import java.util.List;

/**
 * yo mediation 广告初始化
 */
public class YM implements YMInitializer<Boolean> {
    @Override
    public Boolean create(Context context) {
        ContextUtil.setContext(context);
        ActivityTracker.register(context, false);
        YMInitHelper initHelper = new YMInitHelper();
        AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
        manager.requestInit(initHelper, false);
        manager.registerLoader("keyYMLoader", new YMLoader());
        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
