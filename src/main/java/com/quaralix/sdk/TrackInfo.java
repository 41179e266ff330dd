package com.quaralix.sdk;

/**
 * 下发的单个平台的应用信息：timestamp 为平台id，eventType 为 appId，eventName 为 appKey，data 为 appSecret
 */
public final class TrackInfo {
    public long timestamp;
    public String eventType;
    public String eventName;
    public String data;
}
