package com.quaralix.sdk;

/**
 * 倒计时结束监听
 */

public interface TimeOverListener {
    /**
     * 倒计时结束
     */
    void onTimeOver();
}
