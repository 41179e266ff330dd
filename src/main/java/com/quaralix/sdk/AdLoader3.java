/*
 * Requests ad slots from the ad server and turns the JSON reply into SlotConfig objects. loadAd
 * merges the device data collected by AdConfigHolder with the caller's AdParams and posts the
 * result to the load endpoint. On success it checks the result code with checkResultCode and then
 * parses each adContents entry, with its nested material, video, track, appProduct and motion
 * objects, into the SlotConfig list handed to the result callback. Transport failures go straight
 * to the error callback. submitRequest queues an HttpClient task for a single URL on the shared
 * executor with no response listener.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quaralix.sdk.core.AdParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdLoader3 {
    /**
     * The request JSON starts from the collected device data, and when params is null nothing is
     * added to it. adIdForLog is sent under the sessionId key, not as adId.
     */
    public static void loadAd(Context context, final String adIdForLog, AdParams params, final ResultCallback<List<SlotConfig>> callback, final ErrorCallback errorCallback) {
        JSONObject object2 = AdConfigHolder.Holder.INSTANCE.collect(context);
        if (params != null) {
            // All puts share one try block, so if one put throws, the remaining fields are skipped
            // silently and the request still goes out with whatever was added before it.
            try {
                object2.put("adId", params.getAdId());
                object2.put("sessionId", adIdForLog);
                object2.put("adCount", params.getAdCount());
                object2.put("extra", params.getExtra());
                object2.put("acceptedWidth", params.getAcceptedWidth());
                object2.put("acceptedHeight", params.getAcceptedHeight());
                object2.put("userId", params.getUserId());
                // IAType is added only when the SDK manager reports advanced interaction as
                // disabled; otherwise the key is absent rather than sent as 0.
                if (AdSdkManager.SingletonHolder.INSTANCE.isAdvanceInteractionDisabled()) {
                    object2.put("IAType", 1);
                }
            } catch (Throwable unused) {
            }
        }
        // The endpoint path is appended to the configured base URL, and builder.params carries the
        // JSON assembled above.
        HttpClient.RequestBuilder builder = HttpClient.builder(ApiHelper.getBaseUrl() + "adx/router/V100/adsdk/load");
        builder.params = object2;
        builder.execute(new ResponseListener() {
            @Override
            public final void onSuccess(Object object) {
                JSONObject result = (JSONObject) object;
                // checkResultCode reports a null reply or a non-zero code to the error callback
                // itself, so this early return needs no extra error call. With a null callback the
                // reply is still checked but never parsed.
                if (!AdLoader3.checkResultCode(result, errorCallback) || callback == null) {
                    return;
                }
                List<SlotConfig> slotConfigs = null;
                // When adContents is absent the success callback receives null, not an empty list;
                // an empty array gives an empty list.
                JSONArray contentArray = result.optJSONArray("adContents");
                if (contentArray != null) {
                    slotConfigs = new ArrayList<>();
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject positionItem = contentArray.optJSONObject(i);
                        SlotConfig slotConfig = null;
                        // A non-object entry leaves slotConfig null, and that null is still added
                        // to the list below, so positions in the list match indexes in adContents.
                        if (positionItem != null) {
                            slotConfig = new SlotConfig();
                            positionItem.optInt("adType", 0);
                            // Defaults when keys are missing: adStyle 1, price 0 (kept in
                            // templateId), targetType 1 (kept in assetId).
                            slotConfig.adStyle = positionItem.optInt("adStyle", 1);
                            positionItem.optInt("renderType", 1);
                            slotConfig.templateId = positionItem.optInt("price", 0);
                            positionItem.optString("sessionId");
                            positionItem.optString("id");
                            positionItem.optString("impId");
                            slotConfig.assetId = positionItem.optInt("targetType", 1);
                            slotConfig.width = positionItem.optInt("pkgChannelType", 1);
                            slotConfig.height = positionItem.optInt("targetLandType", 1);
                            // Material, video, track and appProduct are each optional. A missing
                            // or non-object value leaves the matching field (targetType, video,
                            // layoutInfo, styleInfo) null.
                            JSONObject materialItem = positionItem.optJSONObject("material");
                            AdMaterial material = null;
                            if (materialItem != null) {
                                material = new AdMaterial();
                                material.title = materialItem.optString("title");
                                material.description = materialItem.optString("description");
                                material.source = materialItem.optString("source");
                                material.actionText = materialItem.optString("actionText");
                                material.brandName = materialItem.optString("brandName");
                                materialItem.optString("advertiserName");
                                materialItem.optInt("materialId", 0);
                                material.materialType = materialItem.optInt("materialType", 1);
                                material.imageUrl = materialItem.optString("imageUrl");
                                materialItem.optInt("width", 0);
                                materialItem.optInt("height", 0);
                                material.imageUrlList = AdResponseParser.parseStringList(materialItem.optJSONArray("imageUrlList"));
                                material.icon = materialItem.optString("icon");
                                JSONObject videoItem = materialItem.optJSONObject("video");
                                AdAppInfo video = null;
                                if (videoItem != null) {
                                    // The videoUrl string is stored in the AdAppInfo oaid field.
                                    AdAppInfo video2 = new AdAppInfo();
                                    video2.oaid = videoItem.optString("videoUrl");
                                    videoItem.optString("videoCover");
                                    videoItem.optInt("duration");
                                    videoItem.optLong("videoFileSize", 0L);
                                    videoItem.optInt("width", 0);
                                    videoItem.optInt("height", 0);
                                    video = video2;
                                }
                                material.video = video;
                                material.landingUrl = materialItem.optString("landingurl");
                                material.actionUrl = materialItem.optString("actionUrl");
                                material.deeplink = materialItem.optString("deeplink");
                                materialItem.optString("universalLink");
                                materialItem.optString("iosAppid");
                                material.packageName = materialItem.optString("packageName");
                                // Material defaults when keys are missing: preLoad 100,
                                // playDuration 15, and 0 for retainType, skipDelay, clickScope and
                                // delType.
                                material.preLoad = materialItem.optInt("preLoad", 100);
                                material.retainType = materialItem.optInt("retainType", 0);
                                material.skipDelay = materialItem.optInt("skipDelay", 0);
                                material.clickScope = materialItem.optInt("clickScope", 0);
                                material.delType = materialItem.optInt("delType", 0);
                                material.quickLink = materialItem.optString("quickLink");
                                material.rewardText = materialItem.optString("rewardText");
                                material.rewardTypes = AdResponseParser.parseIntList(materialItem.optJSONArray("rewardTypes"));
                                material.rewardRetentionText = materialItem.optString("rewardRetentionText");
                                material.playDuration = materialItem.optInt("playDuration", 15);
                            }
                            slotConfig.targetType = material;
                            JSONObject trackItem = positionItem.optJSONObject("track");
                            TrackingUrls trackingUrls = null;
                            if (trackItem != null) {
                                // Each track key fills the TrackingUrls field assigned on its
                                // line, whatever the field name suggests. For example, install
                                // goes into closeUrls and finishInstall into skipUrls. Code
                                // reading these fields must follow this mapping.
                                trackingUrls = new TrackingUrls();
                                trackingUrls.sourceName = trackItem.optString("winUrl");
                                trackingUrls.sourceUrl = trackItem.optString("lossUrl");
                                trackingUrls.impressionUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("imp"));
                                trackingUrls.clickUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("clk"));
                                trackingUrls.downloadUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("del"));
                                trackingUrls.installUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("finishDle"));
                                trackingUrls.openUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("failDel"));
                                trackingUrls.closeUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("install"));
                                trackingUrls.skipUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("finishInstall"));
                                trackingUrls.errorUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("appactiveurl"));
                                trackingUrls.playStartUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("deeplinkSuccess"));
                                trackingUrls.playEndUrls = AdResponseParser.parseStringList(trackItem.optJSONArray("deeplinkFailure"));
                                AdResponseParser.parseStringList(trackItem.optJSONArray("deeplinkFailInst"));
                                AdResponseParser.parseStringList(trackItem.optJSONArray("deeplinkFailUninst"));
                            }
                            slotConfig.layoutInfo = trackingUrls;
                            // The wxAppId, wechatId, wechatPath and wechatExtData strings go into
                            // slotId, slotName, title and description respectively.
                            slotConfig.slotId = positionItem.optString("wxAppId");
                            slotConfig.slotName = positionItem.optString("wechatId");
                            slotConfig.title = positionItem.optString("wechatPath");
                            slotConfig.description = positionItem.optString("wechatExtData");
                            JSONObject appProductItem = positionItem.optJSONObject("appProduct");
                            AdAppProduct appInfo = null;
                            if (appProductItem != null) {
                                // appProduct values land in AdAppProduct fields by this mapping,
                                // for example appName in title, appIcon in subtitle, packageName
                                // in imageUrl and appFileSize in expireTime.
                                appInfo = new AdAppProduct();
                                appInfo.title = appProductItem.optString("appName");
                                appInfo.subtitle = appProductItem.optString("appIcon");
                                appInfo.imageUrl = appProductItem.optString("packageName");
                                appInfo.type = appProductItem.optInt("appVerCode", 0);
                                appInfo.clickUrl = appProductItem.optString("appVerName");
                                appInfo.expireTime = appProductItem.optLong("appFileSize", 0L);
                                appProductItem.optString("appFileMd5");
                                appInfo.category = appProductItem.optString("appIcp");
                                appInfo.brand = appProductItem.optString("appDescription");
                                appInfo.description = appProductItem.optString("appDeveloper");
                                appInfo.landingPage = appProductItem.optString("appPrivacy");
                                appInfo.deepLink = appProductItem.optString("appPrivacyUrl");
                                appInfo.packageName = appProductItem.optString("appPermission");
                                appInfo.version = appProductItem.optString("appPermissionUrl");
                            }
                            slotConfig.styleInfo = appInfo;
                            // Defaults when keys are missing: sensitivity 10.0 in priceMultiplier,
                            // touchRate -1 in refreshInterval, interactionCount 1 in clickArea,
                            // dpTime 1000 in clickMode; the other numeric fields here default to
                            // 0.
                            slotConfig.closeMode = positionItem.optInt("interactionStyle", 0);
                            slotConfig.priceMultiplier = positionItem.optDouble("sensitivity", 10.0d);
                            positionItem.optInt("skiptime", 5);
                            slotConfig.timeout = positionItem.optLong("clickDelay", 0L);
                            positionItem.optInt("adTag", 0);
                            slotConfig.refreshInterval = positionItem.optInt("touchRate", -1);
                            slotConfig.maxShowCount = positionItem.optInt("slidePx", 0);
                            slotConfig.clickArea = positionItem.optInt("interactionCount", 1);
                            slotConfig.clickMode = positionItem.optInt("dpTime", 1000);
                            slotConfig.skipSeconds = positionItem.optInt("dpDropUninstalled", 0);
                            JSONArray movementArray = positionItem.optJSONArray("motion");
                            List<AdMotion> movements = null;
                            // An empty or absent motion array leaves trackers null rather than an
                            // empty list. Unlike adContents, non-object motion entries are
                            // dropped, so for [obj, 5, obj] the list holds two AdMotion items.
                            if (movementArray != null && movementArray.length() >= 1) {
                                movements = new ArrayList<>();
                                for (int k = 0; k < movementArray.length(); k++) {
                                    JSONObject movementItem = movementArray.optJSONObject(k);
                                    AdMotion movement = null;
                                    if (movementItem != null) {
                                        movement = new AdMotion();
                                        movement.type = movementItem.optInt("type", 0);
                                        movement.startTime = movementItem.optInt("startTime", 0);
                                        movement.duration = movementItem.optInt("duration", 0);
                                    }
                                    if (movement != null) {
                                        movements.add(movement);
                                    }
                                }
                            }
                            slotConfig.trackers = movements;
                            // showVerify, notifyType, dc, dcTriggers, showEndPage, ideaId,
                            // closeType and jumpType fill orientation, animationType, volumeMode,
                            // acceptedCodes, priority, extraParams, minSdkVersion and
                            // maxSdkVersion in that order.
                            slotConfig.orientation = positionItem.optInt("showVerify", 0);
                            slotConfig.animationType = positionItem.optInt("notifyType", 0);
                            slotConfig.volumeMode = positionItem.optInt("dc", 0);
                            slotConfig.acceptedCodes = AdResponseParser.parseIntList(positionItem.optJSONArray("dcTriggers"));
                            slotConfig.priority = positionItem.optInt("showEndPage", 0);
                            slotConfig.extraParams = positionItem.optString("ideaId");
                            slotConfig.minSdkVersion = positionItem.optInt("closeType", 0);
                            slotConfig.maxSdkVersion = positionItem.optInt("jumpType", 0);
                        }
                        slotConfigs.add(slotConfig);
                    }
                }
                // Reached only for a zero result code and a non-null callback, with null passed
                // when adContents was missing.
                ApiHelper.callbackSuccess(true, callback, slotConfigs);
            }

            @Override
            public final void onFailure(int code, String msg) {
                // Transport-level failures bypass checkResultCode and forward the HTTP client's
                // code and message unchanged.
                ApiHelper.callbackFailure(true, errorCallback, code, msg);
            }
        });
        // Runs right after the request is handed to execute, whatever the request's outcome.
        AnalyticsInitHelper.fetchDeviceIds(true);
    }

    /**
     * The listener stays null, so neither the queued task nor the failure path below has a
     * caller-supplied listener to inform. The task object is built before the URL is checked.
     */
    public static void submitRequest(String urlStr) {
        ResponseListener listener = null;
        HttpClient task = new HttpClient(urlStr, 1, null, false);
        ExecutorHolder holder = ExecutorHolder.SingletonHolder.INSTANCE;
        if (urlStr != null && !TextUtils.isEmpty(urlStr)) {
            ThreadPoolExecutor executor = holder.executor;
            // With no executor the method returns without calling notifyFailure at all.
            if (executor == null) {
                return;
            }
            try {
                executor.execute(new RequestRunnable<>(task, listener));
                return;
            } catch (Throwable ignored) {
            }
        }
        // Reached for an empty url or when the executor rejects the task
        ResponseNotifier.notifyFailure(listener, 810, "\u63a5\u53e3\u8bf7\u6c42\u53c2\u6570\u5f02\u5e38");
    }

    /**
     * Returns true only for a non-null reply whose resultCode is 0, and a missing resultCode also
     * reads as 0 through optInt. For {"resultCode":3,"resultInfo":"busy"} the error callback gets
     * code 3 and "busy", and false is returned.
     */
    public static boolean checkResultCode(JSONObject object, ErrorCallback callback) {
        if (object == null) {
            // A null reply is reported with code 0 and an empty message, the same code a success
            // carries, so callers must rely on the false return rather than the code.
            ApiHelper.callbackFailure(true, callback, 0, "");
            return false;
        }
        int code = object.optInt("resultCode");
        if (code == 0) {
            return true;
        }
        ApiHelper.callbackFailure(true, callback, code, object.optString("resultInfo"));
        return false;
    }
}
