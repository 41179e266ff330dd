/*
 * Fetches the ad strategy for one aggregated tag id. It first looks for a cached strategy in
 * memory, then in "YMSdk" preferences, then always posts a strategy request with device info,
 * adding the cached version and flow group only while that cache is fresh. A reply of 1000
 * re-delivers the cached strategy; 0 parses, validates, caches in memory, delivers and persists
 * the new one; any other code goes to the failure callback. The memory map and preferences share
 * the same key, so a strategy saved here is picked up by later runs.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;

import org.json.JSONObject;

public final class StrategyLoader implements Runnable {

    public final StrategyCache configCache;
    public final String tagId;
    public final Context context;
    public final String reqId;
    public final ResultCallback successCallback;
    public final ErrorCallback failureCallback;

    public StrategyLoader(StrategyCache cache,
                          String tagId,
                          Context context,
                          String reqId,
                          ErrorCallback failureCallback,
                          ResultCallback successCallback) {
        this.configCache = cache;
        this.tagId = tagId;
        this.context = context;
        this.reqId = reqId;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void run() {
        // The same key is used for the memory map, the preference entry and the save at the end.
        final String cacheKey = "YM_CONFIG_" + this.tagId;
        StrategyConfig config = this.configCache.configMap.get(cacheKey);
        if (config == null) {
            // Fall back to the strategy persisted in preferences
            PrefsManager prefsManager = PrefsManager.getInstance("YMSdk");
            SharedPreferences preferences = prefsManager.getPreferences();
            String cached = preferences != null ? preferences.getString(cacheKey, null) : null;
            if (!TextUtils.isEmpty(cached)) {
                try {
                    // If parsing the stored JSON fails, the trace is printed and config stays
                    // null, so the request is sent without a cached version.
                    config = AdConfigParser.parseConfig(new JSONObject(cached));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (config != null) {
                // A strategy restored from preferences goes into the memory map, so later runs
                // skip the preference read.
                this.configCache.configMap.put(cacheKey, config);
            }
        }
        Context requestContext = this.context;
        String str = this.tagId;
        String reqId = this.reqId;
        // Captured by the response callback. It may be null when nothing was cached, and a 1000
        // reply then passes null to successCallback.
        final StrategyConfig strategyConfig = config;
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public final void onSuccess(Object response) {
                // A null response is reported as 833; nothing else is done.
                JSONObject jSONObject = (JSONObject) response;
                if (jSONObject == null) {
                    ErrorCallback callback = StrategyLoader.this.failureCallback;
                    if (callback != null) {
                        callback.onFailure(833, "\u63a5\u53e3\u8fd4\u56deJSON\u6570\u636e\u5f02\u5e38");
                        return;
                    }
                    return;
                }
                int resultCode = jSONObject.optInt("resultCode");
                if (resultCode == 1000) {
                    // Server reports the cached strategy is still current
                    ResultCallback resultCallback = StrategyLoader.this.successCallback;
                    if (resultCallback != null) {
                        resultCallback.onSuccess(strategyConfig);
                    }
                } else if (resultCode != 0) {
                    String resultInfo = jSONObject.optString("resultInfo");
                    ErrorCallback callback2 = StrategyLoader.this.failureCallback;
                    if (callback2 != null) {
                        callback2.onFailure(resultCode, resultInfo);
                    }
                } else {
                    try {
                        // The fetch time is stamped into the JSON before parsing, so both the
                        // parsed config and the persisted copy carry it. A strategy reloaded from
                        // preferences later therefore keeps its original time for the freshness
                        // check.
                        jSONObject.put("loadedTime", System.currentTimeMillis());
                    } catch (Exception unused) {
                    }
                    StrategyConfig parsedConfig = AdConfigParser.parseConfig(jSONObject);
                    // A strategy without usable ads is reported as 10823 and is neither cached nor
                    // saved, so any older cached entry stays in place.
                    if (!AdConfigParser.hasAds(parsedConfig)) {
                        ErrorCallback callback3 = StrategyLoader.this.failureCallback;
                        if (callback3 != null) {
                            callback3.onFailure(10823, "\u5e7f\u544a\u914d\u7f6e\u4e0d\u53ef\u7528");
                            return;
                        }
                        return;
                    }
                    // The memory cache is updated before the callback runs and the preferences are
                    // written after it, so a callback that throws leaves the new strategy in
                    // memory but not persisted.
                    StrategyLoader.this.configCache.configMap.put(cacheKey, parsedConfig);
                    ResultCallback resultCallback2 = StrategyLoader.this.successCallback;
                    if (resultCallback2 != null) {
                        resultCallback2.onSuccess(parsedConfig);
                    }
                    PrefsManager.getInstance("YMSdk").save(cacheKey, jSONObject.toString());
                }
            }
        };
        ErrorCallback errorCallback = this.failureCallback;
        ConfigManager configManager = ConfigManager.InstanceHolder.instance;
        JSONObject jSONObject = new JSONObject();
        // Both names refer to the same object; every field below lands in one request body.
        JSONObject jSONObject2 = jSONObject;
        JSONObject buildDeviceJson = ApiHelper.buildDeviceJson(requestContext, true);
        // If any device field throws, the remaining fields in this block are skipped silently, and
        // the request is still sent with whatever was added.
        try {
            AdSdkManager sdkManager = AdSdkManager.SingletonHolder.INSTANCE;
            boolean enabled = true;
            buildDeviceJson.put("androidId", DeviceIdentifiers.getAndroidId(enabled, sdkManager.getCustomController()));
            buildDeviceJson.put("appVer", DeviceUtil.getAppVersionCode(ContextUtil.getContext()));
            buildDeviceJson.put("ua", DeviceIdentifiers.getUserAgent());
            buildDeviceJson.put("network", DeviceUtil.getNetworkType(ContextUtil.getContext()));
            buildDeviceJson.put("deviceType", 1);
            buildDeviceJson.put("carrier", DeviceUtil.getOperateType(ContextUtil.getContext()));
            jSONObject2.put("baseInfo", buildDeviceJson);
            jSONObject2.put("ts", configManager.timestamp);
            jSONObject.put("appId", sdkManager.getAppId());
            jSONObject.put("apiVer", "1.0.0");
        } catch (Throwable unused) {
        }
        try {
            jSONObject2.put("aggregatedTagId", str);
            jSONObject2.put("reqId", reqId);
            // The cached strategy is only reported while it is still within its validity window
            boolean useCachedStrategy = strategyConfig != null && (strategyConfig.cacheSeconds >= 1L && System.currentTimeMillis() - strategyConfig.loadedTime <= strategyConfig.cacheSeconds * 1000L);
            if (useCachedStrategy) {
                jSONObject2.put("sv", strategyConfig.strategyVersion);
                jSONObject2.put("flowGroupId", strategyConfig.flowGroupId);
            }
        } catch (Throwable unused) {
        }
        // The request is built from the shared base URL plus the strategy path, with the JSON body
        // as params.
        HttpClient.RequestBuilder builder = HttpClient.builder(ApiHelper.getBaseUrl() + "ssp-aggregate/sdk/strategy");
        builder.params = jSONObject2;
        // Both callbacks are handed to ForwardingCallback, which executes the request and receives
        // its result.
        builder.execute(new ForwardingCallback(errorCallback, resultCallback));
    }
}
