package com.quaralix.sdk;

import android.graphics.BitmapFactory;

/**
 * 按目标尺寸计算图片采样率
 */
public final class BitmapSizeUtil {
    /**
     * Sets inSampleSize to the largest power of two that keeps the image at least the wanted size.
     * A width or height of 0 or less means no limit on that side.
     */
    public static void computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth > 0 || reqHeight > 0) {
            while ((reqWidth <= 0 || options.outWidth / (sample * 2) >= reqWidth)
                    && (reqHeight <= 0 || options.outHeight / (sample * 2) >= reqHeight)) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
    }
}
