/*
 * Robolectric test that runs ExampleActivity against a local AdServer. It points the SDK at that
 * server through the ApiHelper.PROP_SERVER system property and builds the activity. It then drains
 * the main looper until the SDK's pending callbacks are cleared or ten seconds pass, and prints
 * the server-supplied config and what the server received. The server is stopped in finally even
 * when setup throws.
 */
package com.quaralix.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaralix.sdk.AdSdkManager;
import com.quaralix.sdk.ApiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import stub.AdServer;

/**
 * Launches the example host app under Robolectric (the Android host here) against the stand-in
 * server: mvn test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        ExampleActivity.print("stand-in server at " + server.baseUrl());
        // Set before the activity is built, so that requests issued from onCreate already resolve
        // to the local server.
        ShadowSystemProperties.override(ApiHelper.PROP_SERVER, server.baseUrl());
        try {
            Robolectric.buildActivity(ExampleActivity.class).setup();
            AdSdkManager sdk = AdSdkManager.SingletonHolder.INSTANCE;
            long end = System.currentTimeMillis() + 10000;
            // A null callbacks field is taken to mean init has finished. Idling the main looper
            // runs callbacks posted to it, and the 50 ms sleep gives worker threads time to post
            // them.
            while (sdk.callbacks != null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            ExampleActivity.print("server config: wechat appId=" + sdk.getWechatAppId()
                    + ", report interval=" + sdk.adConfig.pageCount + " min");
            ExampleActivity.print("server received: " + server.received);
        } finally {
            server.stop();
        }
    }
}
