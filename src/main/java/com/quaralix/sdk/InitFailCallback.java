/*
 * Failure handler for the init request: it logs the code, the message and the milliseconds since
 * startTime, then calls AdSdkManager.release on the stored manager.
 */
package com.quaralix.sdk;

/**
 * 初始化接口失败回调：保留本地默认配置，释放等待中的回调。
 */
public final class InitFailCallback implements ErrorCallback {
    public final AdSdkManager sdk;
    public final long startTime;

    public InitFailCallback(AdSdkManager sdk, long startTime) {
        this.sdk = sdk;
        this.startTime = startTime;
    }

    @Override
    public final void onFailure(int code, String msg) {
        Logger.log("init: 接口失败：code=", code, ", msg=", msg, ", rt=", System.currentTimeMillis() - startTime);
        AdSdkManager.release(this.sdk);
    }
}
