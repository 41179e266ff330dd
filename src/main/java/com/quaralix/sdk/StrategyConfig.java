/*
 * Parsed ad strategy with primary and fallback ad lists; StrategyLoader treats it as fresh while
 * the time since loadedTime stays within cacheSeconds.
 */
package com.quaralix.sdk;

import java.util.List;

public final class StrategyConfig {

    public String flowGroupId;

    public long strategyVersion;

    public long cacheSeconds;

    public long maxRetry;

    public long startTime;

    public long endTime;

    public long loadedTime;

    public List<AdItem> adList;

    public List<AdItem> fallbackList;
}
