/*
 * Task that passes 6 and an ad data proxy to TaskBase, and releases itself on foreground.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class VideoAdvanceAdapter extends TaskBase {

    public VideoAdvanceAdapter(YoDataProxy dataProxy) {
        super(6, dataProxy);
    }

    @Override
    public final void onForeground() {
        release();
    }
}
