/*
 * Handles a successful init request: a non-null response becomes the manager's config and marks
 * the SDK initialized. The waiting callbacks are then released.
 */
package com.quaralix.sdk;

/**
 * 初始化接口成功回调：保存下发配置并更新初始化状态。
 */
public final class InitCallback2 implements ResultCallback<AdResponse> {
    public final AdSdkManager sdk;
    public final long startTime;
    
    public InitCallback2(AdSdkManager sdk, long startTime) {
        super();
        this.sdk = sdk;
        this.startTime = startTime;
    }
    
    @Override
    public final void onSuccess(AdResponse response) {
        
        // The response is stored on the singleton, while release runs on the manager passed at
        // construction.
        AdSdkManager sdk = AdSdkManager.SingletonHolder.INSTANCE;
        // A null response keeps the default config and the current state.
        if (response != null) {
            sdk.adConfig = response;
            // 更新状态
            sdk.initState.set(AdSdkManager.STATE_INITED);
        }
        Logger.log("init: 接口成功");
        
        // 清理等待中的回调
        AdSdkManager.release(this.sdk);
    }
    
}
