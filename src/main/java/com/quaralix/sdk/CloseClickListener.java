/*
 * On a close click it reports action 8 through the holder's callback when one is set, then calls
 * onClose, then detaches the ad view from the container. The view is read from the AtomicReference
 * at click time, so the holder of that reference can swap the view.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 关闭按钮点击监听
 */
public final class CloseClickListener implements View.OnClickListener {

    public final MotionLayerManager adHolder; // 状态数据管理对象
    public final AdvanceCallback closeListener; // 关闭的事件监听
    public final FrameLayout container;  // 承接广告View的容器布局
    public final AtomicReference<View> adViewRef; // 广告View引用

    public CloseClickListener(MotionLayerManager advanceAd, AdvanceCallback closeListener,
                              FrameLayout container, AtomicReference<View> adViewRef) {
        this.adHolder = advanceAd;
        this.closeListener = closeListener;
        this.container = container;
        this.adViewRef = adViewRef;
    }

    @Override
    public void onClick(View v) {
        // The callback is cast to AdActionListener, so a callback of another type throws
        // ClassCastException here.
        if (adHolder.callback != null) {
            // 关闭上报
            ((AdActionHandler.AdActionListener) adHolder.callback).onAction(8, null);
        }

        // 抛出关闭事件
        if (closeListener != null) {
            closeListener.onClose();
        }

        // 从父容器脱离
        ViewUtil.removeParent(container, adViewRef.get());
    }
}
