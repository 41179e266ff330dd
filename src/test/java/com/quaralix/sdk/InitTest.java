/*
 * Robolectric tests of YoMoreAd.init against a local AdServer that records each request and track
 * event. Each test gets a reset AdSdkManager singleton and a fresh server from StandIn.start,
 * calls init through a helper that captures the callback, then uses waitFor to drain the main
 * looper until the asynchronous effects appear.
 */
package com.quaralix.sdk;

import static com.quaralix.sdk.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.quaralix.sdk.core.YMConfig;
import com.quaralix.sdk.core.YMInitCallback;
import com.quaralix.sdk.core.YoMoreAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private AdServer server;
    private final AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
    private final Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Holds one init outcome: code 1 on success, otherwise the failure code and message; 0 means
     * no callback yet.
     */
    static final class Result implements YMInitCallback {
        volatile int code;
        volatile String msg;

        @Override
        public void onSuccess() {
            code = 1;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // Restores the handler from before the test, since init installs its own and it would
        // otherwise reach later tests.
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        server.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The result is checked right after this returns, so tests rely on the callback having already
     * run.
     */
    private Result init(Context context, String appId) {
        Result result = new Result();
        YoMoreAd.init(context, YMConfig.newBuilder().setAppId(appId).build(), result);
        return result;
    }

    @Test
    public void initSendsRequestAndEventAndStoresServerConfig() throws Exception {
        Result result = init(context(), "demo-app");
        assertEquals(1, result.code);
        // The stored config and the ad_init event arrive after init returns, so the looper is
        // drained until both exist.
        waitFor(() -> manager.adConfig.token != null && !server.events("ad_init").isEmpty());

        JSONObject request = server.requests("/ssp-aggregate/sdk/init").get(0);
        assertEquals("demo-app", request.getString("appId"));
        assertEquals(context().getPackageName(), request.getJSONObject("baseInfo").getString("packageName"));
        JSONObject event = server.events("ad_init").get(0);
        assertEquals(1, event.getInt("code"));
        assertEquals("demo-app", event.getString("appId"));
        assertEquals(manager.sessionId, event.getString("initId"));

        assertEquals("wx-demo", manager.adConfig.token);
        assertEquals(30, manager.adConfig.pageCount);
        assertEquals(Arrays.asList("com.example.shop", "com.example.video"), manager.adConfig.urls);
        // The server fills each ad's missing appId from the request; the first stored entry's
        // eventType shows that appId.
        assertEquals("demo-app", manager.adConfig.ads.get(0).eventType);
        assertEquals("wx-demo", manager.getWechatAppId());
    }

    @Test
    public void initFailsWithoutContextOrAppIdAndReportsIt() throws Exception {
        Result noContext = init(null, "demo-app");
        assertEquals(701, noContext.code);
        Result noAppId = init(context(), "");
        assertEquals(702, noAppId.code);
        waitFor(() -> server.events("ad_init").size() == 2);
        // Summing (701 + 702 = 1403) confirms both codes arrived without depending on event order.
        int codes = server.events("ad_init").get(0).getInt("code") + server.events("ad_init").get(1).getInt("code");
        assertEquals(701 + 702, codes);
        assertEquals(AdSdkManager.STATE_UNINIT, manager.initState.get());
        assertTrue(server.requests("/ssp-aggregate/sdk/init").isEmpty());
    }

    @Test
    public void serverErrorKeepsLocalDefaults() throws Exception {
        // This appId is expected to draw a 4001 rejection from the server, yet the caller still
        // sees success.
        Result result = init(context(), "nobody");
        assertEquals(1, result.code);
        // callbacks turning null marks the end of the init round trip.
        waitFor(() -> manager.callbacks == null);
        assertEquals(1, server.requests("/ssp-aggregate/sdk/init").size());
        // Nothing from the server is stored: the token stays null, and the local 65-entry URL list
        // and crash event validity stay in place.
        assertNull(manager.adConfig.token);
        assertEquals(65, manager.adConfig.urls.size());
        assertTrue(manager.isEventValid("crash"));
    }

    @Test
    public void initAgainReportsSuccessWithoutNewRequest() throws Exception {
        init(context(), "demo-app");
        waitFor(() -> manager.callbacks == null);
        Result again = init(context(), "demo-app");
        assertEquals(1, again.code);
        // Leaves time for any second request to reach the server before counting.
        Thread.sleep(200);
        assertEquals(1, server.requests("/ssp-aggregate/sdk/init").size());
    }

    @Test
    public void crashHandlerReportsAndHandsOn() throws Exception {
        Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        init(context(), "demo-app");
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The exception is handed on unchanged to the handler that was default before init.
        assertSame(crash, seen[0]);
        waitFor(() -> !server.events("crash").isEmpty());
        assertTrue(server.events("crash").get(0).getString("msg").contains("boom"));
    }
}
