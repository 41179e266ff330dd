/*
 * Click handler for a close control. It first reports event 8 to the owning MotionLayerManager's
 * callback, when that callback is set, and then calls onClose on the supplied AdvanceCallback.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

public final class CloseClickListener4 implements View.OnClickListener {

    public final FrameLayout container;
    public final AdvanceCallback callback;

    public final MotionLayerManager owner;

    public CloseClickListener4(MotionLayerManager owner, AdvanceCallback callback, FrameLayout container) {
        this.owner = owner;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        // The owner's callback is read at click time, not at construction, so a callback set or
        // cleared later takes effect.
        if (owner.callback != null) {
            ((AdActionListener) owner.callback).onAdEvent(8, null);
        }
        if (callback != null) {
            callback.onClose();
        }
    }
}
