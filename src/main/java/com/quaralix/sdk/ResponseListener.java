/*
 * Request listener: it receives a typed response on success, or a code and message on failure.
 */
package com.quaralix.sdk;

/**
 * 接口请求回调
 */
public interface ResponseListener<T> {
    void onSuccess(T response);

    void onFailure(int code, String msg);
}
