/*
 * Fixed pair of an ad's data proxy and an extra interaction listener. It is stored in
 * YoChannelDataManager and read back once by key, and its getters return the same public final
 * fields.
 */
package com.quaralix.sdk.core.impl;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public class YoChannelData {

    public final YoDataProxy proxy;
    public final CommonInteractionListener listener;

    public YoChannelData(YoDataProxy proxy, CommonInteractionListener listener) {
        this.proxy = proxy;
        this.listener = listener;
    }

    public YoDataProxy getData() {
        return proxy;
    }

    public CommonInteractionListener getExtraInteractionListener() {
        return listener;
    }
}
