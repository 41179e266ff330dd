/*
 * Sensor callback that forwards each event's Bundle to InteractionView.onInteraction for the owner
 * view, always with the value 2.
 */
package com.quaralix.sdk;

import android.os.Bundle;
import android.widget.FrameLayout;

public final class LayoutBundleListener implements SensorHub.SensorCallback {

    public final InteractionView owner;
    public final FrameLayout layout;

    public LayoutBundleListener(InteractionView owner, FrameLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public final void onSensorEvent(Bundle data) {
        InteractionView.onInteraction(owner, 2, data);
    }

}
