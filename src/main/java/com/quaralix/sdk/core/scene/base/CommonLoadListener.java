/*
 * Load listener restricted to CommonAd types, adding no methods of its own.
 */
package com.quaralix.sdk.core.scene.base;

public interface CommonLoadListener<T extends CommonAd<?>> extends BaseLoadListener<T> {
}
