/*
 * Runnable that closes the host with code 17 when the controller has a callback, the host's adType
 * is 1 and the action code is 31. In every case it then calls the dismiss callback's onCompleted
 * if one was given.
 */
package com.quaralix.sdk;

import android.widget.FrameLayout;

public final class SkipTimeoutTask implements Runnable {
    public final int actionCode;
    public final AdvanceCallback dismissCallback;
    public final FrameLayout container;
    public final MotionLayerManager controller;

    public SkipTimeoutTask(MotionLayerManager controller, int actionCode, AdvanceCallback dismissCallback, FrameLayout container) {
        this.controller = controller;
        this.actionCode = actionCode;
        this.dismissCallback = dismissCallback;
        this.container = container;
    }

    @Override
    public void run() {
        if (controller.callback != null) {
            int i = actionCode;
            // The cast assumes the controller's callback is an AdActionListener.
            AdActionListener t = (AdActionListener) controller.callback;
            if (t.host.adType == 1 && i == 31) {
                t.host.close(17);
            }
        }
        if (dismissCallback != null) {
            dismissCallback.onCompleted();
        }
    }
}
