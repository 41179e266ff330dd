/*
 * Detects a slide on a view: the down event records the touch start and each move measures the
 * displacement from it. When either axis reaches the owner's slideDirection threshold and more
 * than a second has passed since the last trigger, it reports interaction type 1 to the
 * InteractionView with the absolute distances.
 */
package com.quaralix.sdk;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class SlideTouchListener implements View.OnTouchListener {

    public final InteractionView owner;
    public float downX;
    public float downY;
    public long lastSlideTime;
    public final FrameLayout layout;

    public SlideTouchListener(InteractionView interactionView, FrameLayout frameLayout) {
        this.owner = interactionView;
        this.layout = frameLayout;
        downX = 0.0f;
        downY = 0.0f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            // Every branch returns false, so the event is never consumed and the view's own
            // handling still runs.
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float slideX = x - downX;
            float slideY = y - downY;
            if (Logger.debugEnabled) {
                Logger.debug("interaction-slide : slideX-" + slideX + ", slideY=" + slideY + ", slideThreshold=", owner.slideDirection);
            }
            float absSlideX = Math.abs(slideX);
            float absSlideY = Math.abs(slideY);
            
            // 检查滑动距离是否超过阈值
            if (absSlideX >= owner.slideDirection || absSlideY >= owner.slideDirection) {
                // 防抖动：滑动处理只能间隔1s后再触发
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // downX and downY are not reset after a trigger, so a continuing drag would fire
                // on every move without this 1000 ms gate; lastSlideTime starts at 0, so the first
                // qualifying move passes once elapsedRealtime exceeds 1000.
                if (elapsedRealtime - lastSlideTime > 1000) {
                    lastSlideTime = elapsedRealtime;
                    
                    Bundle slideData = new Bundle();
                    slideData.putFloat("slideFinalX", absSlideX);
                    slideData.putFloat("slideFinalY", absSlideY);
                    InteractionView.onInteraction(owner, 1, slideData);
                }
            }
            return false;
        }
        return false;
    }
}
