package com.quaralix.sdk;

/**
 * 广告预加载监听
 */
public interface AdPrepareListener<T> {
    
    /**
     * 资源准备成功
     */
    void onAdReady(T ad);

    /**
     * 资源准备失败
     * @param errorCode  错误码
     * @param error  错误信息
     */
    void onAdPrepareFail(T ad, int errorCode, String error);
}
