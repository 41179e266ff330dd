/*
 * Failure callback with an error code and message, delivered through ApiHelper.callbackFailure.
 */
package com.quaralix.sdk;

/**
 * 失败回调
 */
public interface ErrorCallback {
    void onFailure(int code, String msg);
}
