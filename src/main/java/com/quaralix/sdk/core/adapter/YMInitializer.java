package com.quaralix.sdk.core.adapter;

import com.quaralix.sdk.core.Initializer;

/**
 * 聚合相关的启动组件
 */
public interface YMInitializer<T> extends Initializer<T> {
}
