/*
 * Load outcome as a list of ads or an error, plus per-ad ready and prepare-fail reports.
 */
package com.quaralix.sdk.core.scene.base;

import java.util.List;

/**
 * 广告加载回调
 */
public interface BaseLoadListener<T> {
    void onLoaded(List<T> ads);

    void onFail(int code, String msg);

    void onAdReady(CommonAd<?> ad);

    void onAdPrepareFail(CommonAd<?> ad, int code, String msg);
}
