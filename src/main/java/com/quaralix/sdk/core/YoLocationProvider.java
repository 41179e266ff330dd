/*
 * Supplies a latitude and longitude pair as two separate double getters.
 */
package com.quaralix.sdk.core;

/**
 * 位置信息
 */
public interface YoLocationProvider {
    double getLatitude();

    double getLongitude();
}
