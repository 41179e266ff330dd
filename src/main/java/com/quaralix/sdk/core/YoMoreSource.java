/*
 * Registers an ad source in the shared AdSourceRegistry under its platform id, wrapped in an
 * AdSourceWrapper, and logs the id.
 */
package com.quaralix.sdk.core;

import com.quaralix.sdk.AdSourceRegistry;
import com.quaralix.sdk.AdSourceWrapper;
import com.quaralix.sdk.DebugLog;
import com.quaralix.sdk.core.adapter.YMAdSource;

/**
 * 单例，静态方式调用，会自动建立一个单例处理
 */
public class YoMoreSource {

    /**
     * 注册平台
     */
    public static void register(YMAdSource adSource) {
        AdSourceRegistry api = AdSourceRegistry.Holder.INSTANCE;
        // A null source is ignored without any log entry.
        if (adSource != null) {
            api.sources.put(adSource.getPlatformId(), new AdSourceWrapper(adSource));
            DebugLog.debug("广告源注册：platformId=", adSource.getPlatformId());
        }
    }
}
