/*
 * Adds no methods to AdCallbacks; it only gives initialisation callbacks their own type.
 */
package com.quaralix.sdk.core;

import com.quaralix.sdk.AdCallbacks;

public interface InitCallback extends AdCallbacks {
}
