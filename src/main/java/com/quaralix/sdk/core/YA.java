/*
 * Start-up initialiser for the analytics path. It stores the context in ContextUtil, registers
 * ActivityTracker, passes a new LoaderRegistrar to requestInit on the AdSdkManager singleton, then
 * registers the analytics event instance under "keyYALoader". It declares no dependencies and
 * always returns true.
 */
package com.quaralix.sdk.core;

import android.content.Context;

import com.quaralix.sdk.ActivityTracker;
import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.AnalyticsInitHelper;
import com.quaralix.sdk.LoaderRegistrar;
import com.quaralix.sdk.base.utils.ContextUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class YA implements Initializer<Boolean> {

    @Override
    public Boolean create(Context context) {
        ContextUtil.setContext(context);
        ActivityTracker.register(context, false);

        //提前加载 AnalyticsInitHelper
        AtomicBoolean atomicBoolean = AnalyticsInitHelper.oaidFetched;
        LoaderRegistrar initHelper = new LoaderRegistrar();
        AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
        manager.requestInit(initHelper, false);
        manager.registerLoader("keyYALoader", AnalyticsInitHelper.getEventInstance());
        return true;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
