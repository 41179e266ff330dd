package com.quaralix.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowSystemProperties;

import java.util.function.BooleanSupplier;

import stub.AdServer;

/**
 * Test helper: starts the stand-in server, points the SDK at it and puts the SDK back to its
 * state at process start.
 */
public final class StandIn {

    public static AdServer start() throws Exception {
        AdServer server = AdServer.start();
        ShadowSystemProperties.override(ApiHelper.PROP_SERVER, server.baseUrl());
        AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
        manager.initState.set(AdSdkManager.STATE_UNINIT);
        manager.adConfig = null;
        manager.config = null;
        manager.callbacks = null;
        JsonHolder.SingletonHolder.INSTANCE.json = null;
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
