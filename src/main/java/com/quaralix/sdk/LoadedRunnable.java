/*
 * Runnable that hands a loaded item list to a listener when run, for posting to another thread;
 * the listener must be non-null.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.List;

public final class LoadedRunnable implements Runnable {
    public final CommonLoadListener listener;
    public final List items;

    public LoadedRunnable(CommonLoadListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        listener.onLoaded(items);
    }
}
