package com.quaralix.sdk;

/**
 * 信息存储工厂类
 * 提供统一的信息存储实例创建接口，
 * 隐藏了存储实现的具体细节。
 */
public final class CacheFactory {

    /**
     * 创建一个新的信息存储实例。
     * 默认使用DefaultInfoStore作为存储实现。
     *
     * @return 信息存储实例
     */
    public static InfoStore create() {
        // 返回一个新的DefaultInfoStore实例
        return new DefaultInfoStore();
    }
}
