/*
 * Holds Handler objects keyed by int in a SparseArray, as a TaskMarker.
 */
package com.quaralix.sdk;

import android.os.Handler;
import android.util.SparseArray;

public final class HandlerRegistry implements TaskMarker {
    public final SparseArray<Handler> handlers = new SparseArray<>();
}
