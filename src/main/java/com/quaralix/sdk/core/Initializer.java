package com.quaralix.sdk.core;

import android.content.Context;

import java.util.List;

/**
 * 启动时由 AppInitializer 调用的组件
 */
public interface Initializer<T> {
    T create(Context context);

    /**
     * Initializers that must be created before this one.
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
