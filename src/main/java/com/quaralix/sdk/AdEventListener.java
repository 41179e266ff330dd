/*
 * Callbacks for an ad's lifecycle: progress, start, show, click, close and failure.
 */
package com.quaralix.sdk;

/**
 * 广告事件监听器
 */
public interface AdEventListener {
    void onProgress(int progress);

    void onStart();

    void onClose();

    void onShow();

    void onClick();

    void onError(String error);
}
