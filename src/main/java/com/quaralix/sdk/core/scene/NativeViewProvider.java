/*
 * Lists the integrator's Views that should act as click and close targets.
 */
package com.quaralix.sdk.core.scene;

import android.view.View;

import java.util.List;

/**
 * 由接入方提供可点击、可关闭的View
 */
public interface NativeViewProvider {
    List<View> getClickViewList();

    List<View> getCloseViewList();
}
