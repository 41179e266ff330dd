/*
 * In-memory map from cache key to StrategyConfig; StrategyLoader keys it by "YM_CONFIG_" plus the
 * tag id.
 */
package com.quaralix.sdk;

import java.util.concurrent.ConcurrentHashMap;

public final class StrategyCache {

    public final ConcurrentHashMap<String, StrategyConfig> configMap = new ConcurrentHashMap<>();
}
