/*
 * Binds a success callback to a value so the call can be handed to an executor or handler and run
 * later; run passes the value unchanged.
 */
package com.quaralix.sdk;

public final class CallbackRunnable implements Runnable {

    public final HttpUtil.SuccessCallback callback;
    public final Object value;

    public CallbackRunnable(HttpUtil.SuccessCallback callback, Object result) {
        this.callback = callback;
        this.value = result;
    }

    @Override
    public final void run() {
        callback.onSuccess(value);
    }
}
