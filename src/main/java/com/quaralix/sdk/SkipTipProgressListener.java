/*
 * Updates a countdown text on each progress tick. Once the current count drops below 1 it clicks
 * the skip view, stops the controller's tip timer and removes the view from its container.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.Locale;

public final class SkipTipProgressListener implements ProgressListener {
    public final MotionLayerManager controller;

    public final View skipView;
    public final TextView skipText;
    public final FrameLayout container;

    public SkipTipProgressListener(MotionLayerManager controller, View skipView, TextView skipText, FrameLayout container) {
        this.controller = controller;
        this.skipView = skipView;
        this.skipText = skipText;
        this.container = container;
    }

    @Override
    public void onProgress(int current, int total) {
        Logger.debug(new Object[]{"SkipTip-onProgress : " + current + "/" + total + ", isAttachedToWindow=",
                Boolean.valueOf(skipView.isAttachedToWindow())});
        
        // The current value is written straight into the text as the remaining seconds; e.g. 3
        // shows a count of 3.
        skipText.setText(String.format(Locale.getDefault(), "%ss后打开应用...", current));
        // Zero or a negative count ends the countdown. The click runs before removal, so its
        // listener fires while the view is still attached.
        if (current < 1) {
            skipView.performClick();
            TimerCounter tipTimer = controller.tipTimer;
            tipTimer.stop();
            ViewUtil.removeParent(container, skipView);
        }
    }
}
