/*
 * Parses a raw response string as JSON and reports the result to a ResponseListener through
 * notifySuccess or notifyFailure, which log every outcome. With the envelope flag off, the whole
 * object is the result. With it on, the object must carry a zero "code", and its "data" string is
 * decoded by QuaraLixAdLib and parsed again as the result.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import com.quaralix.sdk.core.QuaraLixAdLib;

import org.json.JSONObject;

public final class ApiResponseDispatcher {
    public static <T> void handleResponse(ResponseListener<T> responseListener, String str, boolean jdisposeJsonRespFlagField) {
        JSONObject jSONObject;
        // With no listener there is nobody to report to, so nothing is parsed or logged.
        if (responseListener == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            notifyFailure(responseListener, 832, "接口返回数据为空");
            return;
        }
        try {
            jSONObject = new JSONObject(str);
        } catch (Exception unused) {
            notifyFailure(responseListener, 833, "接口返回JSON数据异常");
            jSONObject = null;
        }
        // A parse failure was already reported above, and this return stops a second callback.
        if (jSONObject == null) {
            return;
        }
        if (!jdisposeJsonRespFlagField) {
            notifySuccess(responseListener, (T) jSONObject);
            return;
        }
        // A missing code reads as -1, so {"msg":"x"} fails with code -1 and message "x".
        int optInt = jSONObject.optInt("code", -1);
        if (optInt != 0) {
            notifyFailure(responseListener, optInt, jSONObject.optString("msg", null));
            return;
        }
        String optString = jSONObject.optString("data", null);
        if (TextUtils.isEmpty(optString)) {
            // A zero code with empty data counts as a success carrying null.
            notifySuccess(responseListener, null);
            return;
        }
        String decodeUrlSafeString = QuaraLixAdLib.decodeUrlSafeString(optString);
        // The listener's onSuccess runs inside this try, so an exception it throws is also
        // reported as failure 831.
        try {
            notifySuccess(responseListener, (T) new JSONObject(decodeUrlSafeString));
        } catch (Exception unused2) {
            notifyFailure(responseListener, 831, "接口请求读取数据流异常");
        }
    }

    public static <T> void notifySuccess(ResponseListener<T> responseListener, T t) {
        Logger.debug("接口请求成功");
        if (responseListener != null) {
            responseListener.onSuccess(t);
        }
    }

    public static <T> void notifyFailure(ResponseListener<T> responseListener, int i, String str) {
        Logger.debug("接口请求失败：code=", Integer.valueOf(i), ", msg=", str);
        if (responseListener != null) {
            responseListener.onFailure(i, str);
        }
    }
}
