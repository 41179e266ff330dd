package com.quaralix.sdk;

/**
 * 广告缓存能力接口。
 */
public interface CacheCapability {

    /**
     * @return 是否支持缓存
     */
    boolean isSupportCache();
}
