/*
 * Public-field record for one ad entry listed in a StrategyConfig.
 */
package com.quaralix.sdk;

public final class AdItem {

    public long platformId;

    public String adId;

    public String adPosId;

    public float ecpm;

    public int width;

    public long expireTime;

    public int templateType;
}
