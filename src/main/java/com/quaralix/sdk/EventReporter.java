/*
 * Builds and sends one analytics event for each instance created. A Builder collects the values,
 * and the EventReporter constructor copies them and calls report at once, so creating an instance
 * is what sends the event. report assembles a JSON body with a nested "ext" object and fills in
 * request details from the first and second AdRequest and from the ad instance. It then logs a
 * pretty-printed copy under the YM_Track tag and posts the body to the ssp-aggregate/sdk/report
 * path of the base URL.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.core.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件统计上报
 */
public final class EventReporter {

    public int code;
    public String msg;
    public AdRequest request;
    public AdRequest secondRequest;
    public AdInstance adResult;
    public String event;

    public int sucCount;
    public long duration;
    public int bidCode;
    public boolean useCache;
    public String bidPlatform;
    public int bidPrice;

    /**
     * Because report runs here, every value must already be set on the builder; changing this
     * object's fields afterwards has no effect unless report is called again.
     */
    public EventReporter(Builder builder) {
        code = Builder.getCode(builder);
        msg = Builder.getMsg(builder);
        request = Builder.getRequest(builder);
        secondRequest = Builder.getSecondRequest(builder);
        adResult = Builder.getAdResult(builder);
        sucCount = Builder.getSucCount(builder);
        duration = Builder.getDuration(builder);
        event = Builder.getEvent(builder);
        bidCode = Builder.getBidCode(builder);
        bidPlatform = Builder.getBidPlatform(builder);
        bidPrice = Builder.getBidPrice(builder);
        useCache = Builder.isUseCache(builder);
        report();
    }

    /**
     * Only the event name is preset; an empty or null name makes report return without building or
     * sending anything.
     */
    public static Builder createBuilder(String eventName) {
        Builder builder = new Builder();
        builder.event = eventName;
        return builder;
    }

    public final void report() {
        String eventName = event;
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject params = new JSONObject();
        JSONObject extMap = new JSONObject();
        // Each try block swallows its own failures, so a failing put keeps the keys added so far
        // and the later blocks still run.
        try {
            // ext is attached before it is filled; org.json stores the object itself, so later
            // puts to extMap still appear in the sent body.
            params.put("ext", extMap);
            params.put("appId", AdSdkManager.SingletonHolder.INSTANCE.getAppId());
            params.put("event", eventName);
            // Zero codes, durations and counts, empty strings and non-positive bid prices are left
            // out rather than sent as defaults.
            int tempInt = code;
            if (tempInt != 0) {
                params.put("code", tempInt);
            }
            if (!TextUtils.isEmpty(msg)) {
                params.put("msg", msg);
            }
            long tempLong = duration;
            if (tempLong != 0L) {
                params.put("duration", tempLong);
            }
            tempInt = bidCode;
            if (tempInt != 0) {
                extMap.put("bidCode", tempInt);
            }
            if (!TextUtils.isEmpty(bidPlatform)) {
                extMap.put("bidPlatform", bidPlatform);
            }
            tempInt = bidPrice;
            if (tempInt > 0) {
                extMap.put("bidPrice", tempInt);
            }
            tempInt = sucCount;
            if (tempInt != 0) {
                extMap.put("sucCount", tempInt);
            }
            if (useCache) {
                extMap.put("useCache", 1);
            }
        } catch (Throwable ignored) {
        }
        AdRequest request = this.request;
        // Without an explicit request, the one carried by the ad instance is used.
        if (request == null && adResult != null) {
            request = adResult.getAdRequest();
        }
        AdRequest secondRequest = this.secondRequest;
        try {
            if (request != null) {
                params.put("reqId", request.sessionId);
                AdParams ap = request.adParams;
                if (ap != null) {
                    params.put("aggregatedTagId", ap.getAdId());
                }
                StrategyConfig sc = request.adLoader;
                if (sc != null) {
                    params.put("flowGroupId", sc.flowGroupId);
                    extMap.put("lFlowGroupId", sc.flowGroupId);
                    extMap.put("lReqId", request.sessionId);
                }
            }
            // The second request overwrites reqId, aggregatedTagId and flowGroupId at top level,
            // while ext keeps the first request's values as lReqId and lFlowGroupId; for example,
            // a first session "a" and a second "b" send reqId "b" with lReqId "a".
            if (secondRequest != null) {
                params.put("reqId", secondRequest.sessionId);
                AdParams ap = secondRequest.adParams;
                if (ap != null) {
                    params.put("aggregatedTagId", ap.getAdId());
                }
                StrategyConfig sc = secondRequest.adLoader;
                if (sc != null) {
                    params.put("flowGroupId", sc.flowGroupId);
                }
            }
        } catch (Throwable ignored) {
        }
        if (adResult != null) {
            try {
                params.put("priceReal", adResult.getPrice());
                AdItem item = adResult.getAdItem();
                if (item != null) {
                    params.put("adSourceId", item.adId);
                    params.put("sortPrice", item.width);
                }
                extMap.put("iReqId", adResult.getInstanceReqId());
            } catch (Throwable ignored) {
            }
        }
        try {
            params.put("apiVer", "1.0.0");
        } catch (Throwable ignored) {
        }
        // A second request that does not equal the first marks the event as using cache, unless
        // useCache was already set from the builder.
        if (!extMap.has("useCache") && secondRequest != null && !secondRequest.equals(request)) {
            try {
                extMap.put("useCache", 1);
            } catch (Throwable ignored) {
            }
        }
        // Pretty-printing only changes the logged text; params is sent as built. The loop skips
        // leading whitespace and reformats with a four-space indent when the first other character
        // opens an object or array. A parse failure keeps the raw string.
        String lg = params.toString();
        try {
            int length = lg.length();
            for (int i = 0; i < length; i++) {
                char c = lg.charAt(i);
                if (c == '{') {
                    lg = new JSONObject(lg).toString(4);
                    break;
                } else if (c == '[') {
                    lg = new JSONArray(lg).toString(4);
                    break;
                }
                if (!Character.isWhitespace(c)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.dWithTag("YM_Track", eventName, ":", lg);
        HttpClient.RequestBuilder rb = HttpClient.builder(ApiHelper.getBaseUrl() + "ssp-aggregate/sdk/report");
        rb.params = params;
        rb.execute(null);
    }

    /**
     * Plain holder for the event values; its static getters just return the matching fields and
     * are read by the EventReporter constructor.
     */
    public static final class Builder {

        public int code;
        public String msg;
        public AdRequest request;
        public AdRequest secondRequest;
        public AdInstance adResult;

        public int sucCount;
        public long duration;
        public String event;
        public int bidCode;
        public boolean useCache;
        public String bidPlatform;
        public int bidPrice;

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static String getMsg(Builder builder) {
            return builder.msg;
        }

        public static AdRequest getRequest(Builder builder) {
            return builder.request;
        }

        public static AdRequest getSecondRequest(Builder builder) {
            return builder.secondRequest;
        }

        public static AdInstance getAdResult(Builder builder) {
            return builder.adResult;
        }

        public static int getSucCount(Builder builder) {
            return builder.sucCount;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static String getEvent(Builder builder) {
            return builder.event;
        }

        public static int getBidCode(Builder builder) {
            return builder.bidCode;
        }

        public static boolean isUseCache(Builder builder) {
            return builder.useCache;
        }

        public static String getBidPlatform(Builder builder) {
            return builder.bidPlatform;
        }

        public static int getBidPrice(Builder builder) {
            return builder.bidPrice;
        }
    }
}
