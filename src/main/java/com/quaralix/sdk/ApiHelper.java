/*
 * Resolves the two server base URLs and builds the JSON device and app fields that requests send.
 * It also delivers results to ResultCallback and ErrorCallback, either inline or through the main
 * thread. getHost and getBaseUrl both prefer the PROP_SERVER system property, so one override
 * redirects both. buildBaseInfo starts from buildDeviceJson and adds fields; for identifiers it
 * reads the privacy controller from the AdSdkManager singleton and hands it to DeviceIdentifiers.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.YoCustomController;

import org.json.JSONObject;

/**
 * 接口地址、公共请求参数与回调分发
 */
public final class ApiHelper {
    private static final String HOST = "https://api.service.example/";
    private static final String BASE_URL = "https://sdk-api.service.example/";
    /**
     * A base URL (ending in "/") that replaces both production addresses, e.g. a local server.
     */
    public static final String PROP_SERVER = "debug.YoAdSdk.env.server";

    private static String server() {
        // Read on every call rather than cached, so changing the property affects the next
        // request. An unset or empty value means production.
        return AppMarketHelper.getSystemProperty(PROP_SERVER);
    }

    /**
     * 初始化接口地址
     */
    public static String getHost() {
        String server = server();
        return TextUtils.isEmpty(server) ? HOST : server;
    }

    /**
     * 其他接口地址
     */
    public static String getBaseUrl() {
        String server = server();
        return TextUtils.isEmpty(server) ? BASE_URL : server;
    }

    /**
     * Device and app fields. withIds adds the privacy-gated identifiers.
     */
    public static JSONObject buildDeviceJson(Context context, boolean withIds) {
        JSONObject json = new JSONObject();
        // An exception stops filling at that field, and the partly filled object is still returned
        // rather than null.
        try {
            json.put("os", 2);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            // Without a context only the Build fields are written; packageName and the screen size
            // are left out.
            if (context != null) {
                json.put("packageName", context.getPackageName());
                json.put("screenWidth", DeviceUtil.getDisplayWidth(context));
                json.put("screenHeight", DeviceUtil.getDisplayHeight(context));
            }
            // Identifiers are added only on request. Even then, the controller decides whether the
            // device value or the host's value is used.
            if (withIds) {
                YoCustomController controller = AdSdkManager.SingletonHolder.INSTANCE.getCustomController();
                json.put("oaid", DeviceIdentifiers.getOaid(true, controller));
                json.put("imei", DeviceIdentifiers.getImei(controller));
            }
        } catch (Throwable ignore) {
        }
        return json;
    }

    /**
     * Device fields plus the app and network fields that every request carries.
     */
    public static JSONObject buildBaseInfo(Context context, boolean withIds) {
        JSONObject json = buildDeviceJson(context, withIds);
        // As in buildDeviceJson, a failure keeps every field put so far.
        try {
            YoCustomController controller = AdSdkManager.SingletonHolder.INSTANCE.getCustomController();
            // androidId is always requested with allowed true, so only the controller can stop the
            // read from Settings.
            json.put("androidId", DeviceIdentifiers.getAndroidId(true, controller));
            json.put("ua", DeviceIdentifiers.getUserAgent());
            json.put("deviceType", 1);
            if (context != null) {
                json.put("appVer", DeviceUtil.getAppVersionCode(context));
                json.put("network", DeviceUtil.getNetworkType(context));
                json.put("carrier", DeviceUtil.getOperateType(context));
            }
        } catch (Throwable ignore) {
        }
        return json;
    }

    /**
     * sync calls back on the current thread; otherwise on the main thread.
     */
    public static <T> void callbackSuccess(boolean sync, final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        // With sync, the callback runs on the caller's thread before this method returns.
        // Otherwise it goes through runInUIThread, which also runs it inline when the caller is
        // already on the main thread.
        if (sync) {
            callback.onSuccess(result);
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static void callbackFailure(boolean sync, final ErrorCallback callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        if (sync) {
            callback.onFailure(code, msg);
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
