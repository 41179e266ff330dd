/*
 * Adds an onClose callback to the AdCallbacks contract.
 */
package com.quaralix.sdk;

public interface ExtendedAdListener extends AdCallbacks {
    void onClose();
}
