/*
 * Success callback with a typed result, delivered through ApiHelper.callbackSuccess.
 */
package com.quaralix.sdk;

/**
 * 带结果的成功回调
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}
