/*
 * View binding helpers that skip empty values. Text and images are set only when the value is
 * non-empty and are looked up by id under a parent view. The full-screen test groups ad types 1
 * and 3.
 */
package com.quaralix.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.sdk.base.image.ImageLoader;

public final class ViewBindUtil {

    public static void bindText(String text, View parentView, int textId) {
        // Empty text leaves the view untouched, including its current visibility; a found view is
        // made visible before its text is set.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = parentView.findViewById(textId);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static void bindImage(String url, View parentView, int imageId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView imageView = parentView.findViewById(imageId);
        if (imageView != null) {
            // Outline clipping needs API 21, so older devices show the image unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setClipToOutline(true);
            }
            ImageLoader.load(url).into(imageView);
        }
    }

    /**
     * 是否是全屏类型样式
     */
    public static boolean isFullScreenType(int adType) {
        return adType == 3 || adType == 1;
    }
}
