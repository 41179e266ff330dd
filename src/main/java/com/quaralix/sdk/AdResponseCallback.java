/*
 * Adapts a network ResponseListener to an ErrorCallback and ResultCallback pair. onSuccess
 * validates the JSON body and its resultCode, then parses it with ConfigParser.parseConfig and
 * hands the result on. Every outcome goes through ApiHelper with the fixed sync flag.
 */
package com.quaralix.sdk;

import org.json.JSONObject;

public final class AdResponseCallback implements ResponseListener {

    /**
     * Always false. It is passed unchanged to every ApiHelper callback call.
     */
    public final boolean sync = false;
    public final ErrorCallback errorCallback;
    public final ResultCallback resultCallback;

    public AdResponseCallback(ErrorCallback listener, ResultCallback successCallback) {
        this.errorCallback = listener;
        this.resultCallback = successCallback;
    }


    @Override
    public final void onSuccess(Object responseObject) {
        // A response object that is not a JSONObject throws ClassCastException here, before any
        // callback runs.
        JSONObject jsonObject = (JSONObject) responseObject;
        boolean valid = true;
        if (jsonObject == null) {
            ApiHelper.callbackFailure(this.sync, this.errorCallback, 833, "接口返回JSON数据异常");
            valid = false;
        } else {
            // A missing "resultCode" reads as 0 and is treated as success. A code such as 1001 is
            // reported as a failure with the body's "resultInfo" as the message.
            int resultCode = jsonObject.optInt("resultCode");
            if (resultCode != 0) {
                ApiHelper.callbackFailure(this.sync, this.errorCallback, resultCode, jsonObject.optString("resultInfo"));
                valid = false;
            }
        }
        // Parsing happens only when a result callback exists, so failures are still reported while
        // a success with no resultCallback is dropped.
        if (valid && this.resultCallback != null) {
            AdResponse adResponse = ConfigParser.parseConfig(jsonObject);
            ApiHelper.callbackSuccess(this.sync, this.resultCallback, adResponse);
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        ApiHelper.callbackFailure(this.sync, this.errorCallback, code, message);
    }
}
