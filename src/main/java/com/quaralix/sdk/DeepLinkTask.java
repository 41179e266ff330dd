/*
 * Runtime task with state 6 that releases itself once the app returns to the foreground.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class DeepLinkTask extends TaskBase {

    public DeepLinkTask(YoDataProxy proxy) {
        super(6, proxy);
    }

    @Override
    public final void onForeground() {
        release();
    }

}
