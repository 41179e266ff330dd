/*
 * Passes playback progress to the ad proxy and shows the duration text from the same proxy on the
 * holder's views. The divider line is shown only while the voice icon is visible.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 接收视频播放进度，向调用方同步进度并刷新时长文本展示。
 */
public final class VideoProgressListener implements ProgressListener {
    /**
     * Must not be null; its views are read on every progress update.
     */
    public final AdvanceUi holder;
    public final YoDataProxy proxy;
    
    public VideoProgressListener(AdvanceUi holder, YoDataProxy proxy) {
        this.holder = holder;
        this.proxy = proxy;
    }
    
    @Override
    public final void onVideoProgress(int secondsReachable, int secondsPlayed) {
        if (proxy != null) {
            proxy.notifyVideoProgress(secondsReachable, secondsPlayed);
        }
        
        if (holder.durationText != null) {
            holder.durationText.setVisibility(View.VISIBLE);
            // With no proxy, the duration text is set to null but still made visible.
            holder.durationText.setText(proxy != null ? proxy.getDurationTipText() : null);
            
            // The divider is shown only when there is a visible voice icon to separate from the
            // duration text.
            if (holder.voiceIcon != null && holder.voiceIcon.getVisibility() == View.VISIBLE) {
                ViewUtil.showView(holder.durationLine);
            }
        }
        
    }
}
