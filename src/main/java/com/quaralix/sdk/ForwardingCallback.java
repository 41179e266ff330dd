/*
 * Adapts a ResponseListener to two separate callbacks. Failures go to the error callback, and
 * successes go to the result callback after a cast to JSONObject; either callback may be null.
 */
package com.quaralix.sdk;

import org.json.JSONObject;

public final class ForwardingCallback implements ResponseListener {
    public final ErrorCallback failureListener;
    public final ResultCallback successListener;

    public ForwardingCallback(ErrorCallback failureListener, ResultCallback successListener) {
        this.failureListener = failureListener;
        this.successListener = successListener;
    }

    @Override
    public void onFailure(int code, String message) {
        if (failureListener != null) {
            failureListener.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast runs before the null check, so a result that is not a JSONObject throws even
        // when no success listener is set; a null result passes through.
        JSONObject response = (JSONObject) result;
        if (successListener != null) {
            successListener.onSuccess(response);
        }
    }
}
