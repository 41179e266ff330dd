/*
 * Handles a dismiss click in three steps: it first sends event 8 to the layer manager's callback,
 * then calls the advance callback's onClose, and finally detaches the referenced view from the
 * container. Each callback is skipped when null, but the view removal always runs.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.concurrent.atomic.AtomicReference;

public final class DismissClickListener implements View.OnClickListener {

    public final MotionLayerManager layerManager;
    public final AdvanceCallback advanceCallback;
    public final FrameLayout container;
    /**
     * Read only at click time, so whatever view was stored after construction is the one removed.
     * Its content is cast to View.
     */
    public final AtomicReference viewReference;

    public DismissClickListener(MotionLayerManager motionLayerManager, AdvanceCallback adLoggedListener, FrameLayout frameLayout, AtomicReference atomicReference) {
        this.layerManager = motionLayerManager;
        this.advanceCallback = adLoggedListener;
        this.container = frameLayout;
        this.viewReference = atomicReference;
    }


    @Override
    public final void onClick(View view) {
        AdActionTarget adActionTarget = layerManager.callback;
        // The callback is read from the layer manager on each click, not captured in the
        // constructor, and it must be an AdInteractionCallback or the cast fails.
        if (adActionTarget != null) {
            ((AdInteractionCallback) adActionTarget).onEvent(8, null);
        }
        AdvanceCallback adLoggedListener = advanceCallback;
        if (adLoggedListener != null) {
            adLoggedListener.onClose();
        }
        ViewUtil.removeParent(container, (View) viewReference.get());
    }
}
