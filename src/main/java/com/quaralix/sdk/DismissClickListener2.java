/*
 * Click handler that closes an overlay. It detaches the view from its container, runs the optional
 * callback, then releases the owning MotionLayerManager's gold timer if one is set. The owner must
 * be non-null, since its field is read on every click.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

public final class DismissClickListener2 implements View.OnClickListener {
    public final MotionLayerManager owner;
    public final FrameLayout container;
    public final View view;
    public final Runnable callback;

    public DismissClickListener2(MotionLayerManager owner, FrameLayout container,
        View view, Runnable callback) {
        this.owner = owner;
        this.container = container;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.removeParent(container, view);
        if (callback != null) {
            callback.run();
        }
        if (owner.goldTimer != null) {
            owner.goldTimer.release();
        }
    }
}
