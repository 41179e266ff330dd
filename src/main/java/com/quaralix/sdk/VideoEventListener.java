/*
 * Forwards video playback events to the ad data so each start, error, completion and skip is
 * reported. On completion it also plays the owner UI's animation for ad types 3 and 4.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 视频播放的回调.
 */
public final class VideoEventListener extends AdVideoInteractionListenerSimple {
    public final AdvanceUi owner;
    public final YoDataProxy yoData;

    public VideoEventListener(AdvanceUi owner, YoDataProxy yoData) {
        this.owner = owner;
        this.yoData = yoData;
    }

    @Override
    public final void onVideoStart() {
        super.onVideoStart();
        if (yoData != null) {
            yoData.notifyVideoStart();
        }
    }

    @Override
    public final void onVideoError(int code, String msg) {
        super.onVideoError(code, msg);
        if (yoData != null) {
            yoData.notifyVideoError(code, msg);
        }
    }

    @Override
    public final void onVideoComplete() {
        super.onVideoComplete();
        if (owner.listener != null) {
            // The owner's listener must be an AdUi.AdActionListener, or this cast throws
            // ClassCastException.
            AdUi ui = ((AdUi.AdActionListener) owner.listener).ui;
            int adType = ui.adType;
            // Only ad types 3 and 4 play the end animation; every other type only reports
            // completion.
            if (adType == 4 || adType == 3) {
                ui.showAnimation();
            }
        }
        if (yoData != null) {
            yoData.notifyVideoComplete();
        }
    }

    @Override
    public final void onVideoSkipped() {
        super.onVideoSkipped();
        if (yoData != null) {
            yoData.notifyVideoSkip();
        }
    }
}
