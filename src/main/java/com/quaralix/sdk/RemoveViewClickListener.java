/*
 * Click handler that releases the owning MotionLayerManager's tip timer and then detaches the view
 * from its container. It expects owner and tipTimer to be non-null, as neither is checked.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

public final class RemoveViewClickListener implements View.OnClickListener {
    public final MotionLayerManager owner;
    public final FrameLayout container;
    public final View view;

    public RemoveViewClickListener(MotionLayerManager owner, FrameLayout container, View view) {
        this.owner = owner;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.tipTimer.release();
        ViewUtil.removeParent(container, view);
    }
}
