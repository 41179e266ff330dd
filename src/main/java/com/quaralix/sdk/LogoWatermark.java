/*
 * Adds a brand logo image to the bottom-left of an ad container at the given width and height.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

/**
 * 只负责广告左下角添加品牌标识
 */
public final class LogoWatermark {
    /**
     * 添加logo
     */
    public static boolean addLogoWatermark(Context ctx, FrameLayout root, int w, int h) {
        // Returns false when there is no container; otherwise the logo is added and the call
        // returns true.
        if (root == null) return false;
        ImageView yoLogoView = new ImageView(ContextUtil.getContext(ctx));
        yoLogoView.setImageResource(R.mipmap.yo_logo);
        ViewUtil.addToFrameLayoutBottomLeft(root, yoLogoView, w, h);
        return true;
    }
}
