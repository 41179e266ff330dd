package com.quaralix.sdk.core;

import com.quaralix.sdk.AdCallbacks;

/**
 * 初始化回调
 */
public interface YMInitCallback extends AdCallbacks {

}
