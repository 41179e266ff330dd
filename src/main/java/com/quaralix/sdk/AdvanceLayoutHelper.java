/*
 * Finds the advance container inside a content view and turns on outline clipping; returns null
 * for a null argument or a missing child.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

public final class AdvanceLayoutHelper {

    /**
     * 查找进阶容器布局，并开启按轮廓裁剪
     */
    public static YoAdvanceLayout findAdvanceLayout(Context context, View contentView) {
        if (context == null || contentView == null) {
            return null;
        }

        YoAdvanceLayout advanceLayout = contentView.findViewById(R.id.yo_advance_container);
        // setClipToOutline exists from API 21, so older devices get the container unclipped.
        if (advanceLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 按轮廓裁剪
            ((FrameLayout) advanceLayout).setClipToOutline(true);
        }

        return advanceLayout;
    }

}
