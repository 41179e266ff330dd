/*
 * Success callback without arguments, the counterpart of ErrorCallback.
 */
package com.quaralix.sdk;

/**
 * 成功回调
 */
public interface InitSuccessListener {
    void onSuccess();
}
