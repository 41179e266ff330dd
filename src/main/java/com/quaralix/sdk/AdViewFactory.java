/*
 * Maps an ad type code to a view binder: codes 1, 2, 5 and 6 each wrap the instance in an
 * AdViewBinder, and any other code yields null.
 */
package com.quaralix.sdk;

public final class AdViewFactory {

    public static AdViewBinder createAdView(int type, AdInstanceProxy instance) {
        if (type == 1) {
            return new AdViewBinder(instance);
        } else if (type == 2) {
            return new AdViewBinder(instance);
        } else if (type == 6) {
            return new AdViewBinder(instance);
        } else if (type == 5) {
            return new AdViewBinder(instance);
        }

        return null;
    }
}
