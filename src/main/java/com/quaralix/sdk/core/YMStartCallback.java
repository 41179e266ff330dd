package com.quaralix.sdk.core;

import com.quaralix.sdk.ErrorCallback;
import com.quaralix.sdk.InitSuccessListener;

/**
 * 启动回调
 */
public interface YMStartCallback extends InitSuccessListener, ErrorCallback {

}
