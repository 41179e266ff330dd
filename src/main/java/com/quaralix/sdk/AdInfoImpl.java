/*
 * Plain mutable holder that exposes an ad's platform id, request id, ad id, position id and price
 * through the AdInfo getters; callers fill the public fields directly and each getter returns its
 * field unchanged.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.AdInfo;

public final class AdInfoImpl implements AdInfo {

    public long platformId;
    public String requestId;
    public String adId;
    public String adPosId;
    public int price;

    @Override
    public final String getAdId() {
        return this.adId;
    }

    @Override
    public final String getRequestId() {
        return this.requestId;
    }

    @Override
    public final int getPrice() {
        return this.price;
    }

    @Override
    public final String getAdPosId() {
        return this.adPosId;
    }

    @Override
    public final long getPlatformId() {
        return this.platformId;
    }
}
