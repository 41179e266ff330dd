/*
 * Video playback events: start, error with a code and message, completion and skip.
 */
package com.quaralix.sdk;

/**
 * 视频播放回调
 */
public interface VideoInteractionListener {
    void onVideoStart();

    void onVideoError(int code, String msg);

    void onVideoComplete();

    void onVideoSkipped();
}
