/*
 * Adapts a two-element {latitude, longitude} array to YoLocationProvider, reading index 0 and
 * index 1 on each call.
 */
package com.quaralix.sdk.core;

/**
 * 由 {纬度, 经度} 数组构成的位置
 */
public class LocationFromArray implements YoLocationProvider {
    public final double[] location;

    public LocationFromArray(double[] location) {
        this.location = location;
    }

    @Override
    public double getLatitude() {
        return location[0];
    }

    @Override
    public double getLongitude() {
        return location[1];
    }
}
