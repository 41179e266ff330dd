/*
 * Collects tracking fields into a JSON object and posts them to the "ssp-aggregate/sdk/track"
 * endpoint. put adds fields fluently, and send merges in a timestamp and a set of common fields
 * before posting. The common fields are built once and cached in the JsonHolder singleton, where
 * every EventParams instance shares them.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

public final class EventParams {

    /**
     * Created with the instance and never reassigned, so getParams never returns null for a
     * constructed object.
     */
    public final JSONObject params = new JSONObject();

    public static JSONObject getParams(EventParams eventParams) {
        return eventParams.params;
    }

    /**
     * Ignores null values and empty strings, so put("a", "") leaves params unchanged. JSON errors
     * are swallowed, and it always returns this for chaining.
     */
    public final <T> EventParams put(String key, T value) {
        if (value == null) {
            return this;
        }
        if ((value instanceof String) && TextUtils.isEmpty((String) value)) {
            return this;
        }
        try {
            params.put(key, value);
        } catch (Throwable ignore) {
        }
        return this;
    }

    public final void send() {
        JSONObject envParams;
        if ((envParams = getParams(this)) == null) {
            return;
        }
        final JsonHolder mux = JsonHolder.SingletonHolder.INSTANCE;

        // 公共参数只构建一次并缓存
        JSONObject allParams;
        // The cache is stored only after every common field is added. If an exception is thrown
        // earlier, mux.json stays null and the build is retried on the next send, while this send
        // still merges the partially filled map.
        if ((allParams = mux.json) == null) {
            JSONObject common = allParams = new JSONObject();

            AdSdkManager sdk;
            try {
                common.put("os", 2);
                sdk = AdSdkManager.SingletonHolder.INSTANCE;
                common.put("appId", sdk.getAppId());
                common.put("initId", sdk.sessionId);
                common.put("version", 2309);

                String wxAppId;
                if (!TextUtils.isEmpty((wxAppId = sdk.getWechatAppId()))) {
                    common.put("wxAppId", wxAppId);
                }
                mux.json = common;
            } catch (Throwable ignore) {
            }
        }

        try {
            // The timestamp is taken per send, so it reflects send time rather than the time of
            // the first put.
            envParams.put("eventTime", System.currentTimeMillis());
            // Common fields are copied after the event's own fields, so same-named keys are
            // overwritten. For example, an event "os" value is replaced by 2.
            final Iterator<String> it = allParams.keys();
            while (it.hasNext()) {
                String key;
                envParams.put((key = it.next()), allParams.opt(key));
            }
        } catch (Throwable ignore) {
        }
        HttpClient.RequestBuilder request = HttpClient.builder(ApiHelper.getBaseUrl() + "ssp-aggregate/sdk/track");
        request.params = envParams;
        // Sent with a null callback, so the outcome of the request is not observed.
        request.execute(null);
    }
}
