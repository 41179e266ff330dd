/*
 * Null-safe accessors over YoDataProxy: each getter returns the data's value, or a fixed default
 * when data is null, so view code can read fields without its own null checks. Defaults are -1 for
 * ad type and style, 0 for other ints, null for strings and 100 for sensitivity.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class YoDataProxyHelper {

    public static int getAdType(YoDataProxy data) {
        // A null proxy yields -1, which matches none of the positive type and style codes the
        // views test.
        return data != null ? data.getAdType() : -1;
    }

    public static int getAdStyle(YoDataProxy data) {
        return data != null ? data.getAdStyle() : -1;
    }

    public static int getInteractionType(YoDataProxy data) {
        return data != null ? data.getInteractionType() : 0;
    }

    public static int getSlidePx(YoDataProxy data) {
        return data != null ? data.getSlidePx() : 0;
    }

    public static int getInteractionLimitCount(YoDataProxy data) {
        return data != null ? data.getInteractionLimitCount() : 0;
    }

    public static int getClickScope(YoDataProxy data) {
        return data != null ? data.getClickScope() : 0;
    }

    public static String getTitle(YoDataProxy data) {
        return data != null ? data.getTitle() : null;
    }

    public static String getDescription(YoDataProxy data) {
        return data != null ? data.getDescription() : null;
    }

    public static String getButtonText(YoDataProxy data) {
        return data != null ? data.getButtonText() : null;
    }

    public static int getTargetType(YoDataProxy data) {
        // Target type defaults to 0 on null, so checks for type 2 fail.
        return data != null ? data.getTargetType() : 0;
    }

    public static int getTargetDownloadType(YoDataProxy data) {
        return data != null ? data.getTargetDownloadType() : 0;
    }

    public static String getTargetDeepLink(YoDataProxy data) {
        return data != null ? data.getTargetDeepLink() : null;
    }

    public static int getNotificationType(YoDataProxy data) {
        return data != null ? data.getNotificationType() : 0;
    }

    public static String getProductDownloadUrl(YoDataProxy data) {
        return data != null ? data.getProductDownloadUrl() : null;
    }

    public static String getProductPackageName(YoDataProxy data) {
        return data != null ? data.getProductPackageName() : null;
    }

    public static int getDownloadProgress(YoDataProxy data) {
        return data != null ? data.getDownloadProgress() : 0;
    }

    public static double getSensitivity(YoDataProxy data) {
        return data != null ? data.getSensitivity() : 100;
    }
}
