/*
 * When the preceding call succeeds, this posts the device JSON to the globalRule endpoint, and a
 * ConfigLoadHandler handles the reply. If the singleton manager's adConfig has URLs and a positive
 * end time, the request also carries appId and that end time as timestamp.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ContextUtil;

import org.json.JSONObject;

/**
 * 全局规则回调
 */
public final class GlobalRuleCallback implements ResultCallback {
    @Override
    public final void onSuccess(Object o) {
        Integer intResult = (Integer) o;
        ConfigLoadHandler handler = new ConfigLoadHandler();
        JSONObject deviceJson = ApiHelper.buildDeviceJson(ContextUtil.getContext(), true);
        AdSdkManager mgr = AdSdkManager.SingletonHolder.INSTANCE;
        long endTime = -1L;
        if(mgr.adConfig != null) {
            AdResponse config = mgr.adConfig;
            if(config != null && config.urls != null) {
                endTime = config.endTime;
            }
        }
        // endTime stays -1 when there is no config or it has no URLs. If put fails, the error is
        // swallowed and the request is still sent.
        if(endTime > 0) {
            try {
                deviceJson.put("appId", mgr.getAppId());
                deviceJson.put("timestamp", endTime);
            } catch (Exception e) {
            }
        }
        HttpClient.RequestBuilder builder = HttpClient.builder(ApiHelper.getBaseUrl() + "adx/router/V100/adsdk/globalRule");
        builder.params = deviceJson;
        builder.execute(handler);
    }
}
