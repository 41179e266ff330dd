/*
 * Handles the configuration response: it initializes analytics, parses the JSON and, if parsing
 * succeeds, stores the result and sets the SDK state to 3. A failure, or a parse that returns
 * null, leaves the stored configuration and state unchanged.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ContextUtil;

import org.json.JSONObject;

/**
 * 广告配置拉取结果回调处理器
 */
public final class ConfigLoadHandler implements ResponseListener {
    
    public ConfigLoadHandler() {
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject result = (JSONObject) response;
        AnalyticsInitHelper.initAnalytics(ContextUtil.getContext());

        AdResponse adResponse = ConfigParser.parseConfig(result);
        AdSdkManager manager = AdSdkManager.SingletonHolder.INSTANCE;
        if (adResponse != null) {
            manager.adConfig = adResponse;
            // State 3 is the value runAfterInit waits for before loading.
            manager.initState.set(3);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }
}
