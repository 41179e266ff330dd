/*
 * Display lifecycle callbacks; a failed show carries an error code and message.
 */
package com.quaralix.sdk.core.scene.base;

/**
 * 广告展示、点击、关闭回调
 */
public interface BaseInteractionListener {
    void onAdShowed();

    void onAdShowFail(int code, String msg);

    void onAdClicked();

    void onAdClosed();
}
