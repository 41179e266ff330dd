/*
 * Base for the per-format load listeners; onLoaded and onFail stay abstract for integrators, while
 * ready and prepare-fail default to no-ops.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

/**
 * onAdReady、onAdPrepareFail 默认空实现
 */
public abstract class CommonLoadListenerSimple<T extends CommonAd<?>> implements CommonLoadListener<T> {
    @Override
    public void onAdReady(CommonAd<?> ad) {
    }

    @Override
    public void onAdPrepareFail(CommonAd<?> ad, int code, String msg) {
    }
}
