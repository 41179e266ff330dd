/*
 * Read-only identifiers, price and platform id describing one loaded ad.
 */
package com.quaralix.sdk.core.scene;

/**
 * 广告信息
 */
public interface AdInfo {
    String getAdId();

    String getRequestId();

    int getPrice();

    String getAdPosId();

    long getPlatformId();
}
