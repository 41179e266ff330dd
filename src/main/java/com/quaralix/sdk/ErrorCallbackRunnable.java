/*
 * Binds an error callback to a code and exception so a failure can be delivered later as a
 * Runnable; run forwards both exactly as captured, so a null exception stays null.
 */
package com.quaralix.sdk;

public final class ErrorCallbackRunnable implements Runnable {

    public final HttpUtil.ErrorCallback callback;
    public final int code;
    public final Exception error;

    public ErrorCallbackRunnable(HttpUtil.ErrorCallback callback, int code, Exception exception) {
        this.callback = callback;
        this.code = code;
        this.error = exception;
    }

    @Override
    public final void run() {
        callback.onError(code, error);
    }
}
