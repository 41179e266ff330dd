package com.quaralix.sdk.core;

/**
 * ad style ids
 */
public class AdStyle {
    /**
     * type unknown
     */
    public static final int UNKNOWN = -1;
    /**
     * 图文广告
     */
    public static final int IMAGE_AND_TEXT = 1;
    /**
     * 单图
     */
    public static final int IMAGE_SINGLE = 2;
    /**
     * 组图
     */
    public static final int IMAGE_MULTIPLE = 3;
    /**
     * 竖版视频（9:16）
     */
    public static final int VIDEO_VERTICAL = 11;
    /**
     * 横版视频（16:9）
     */
    public static final int VIDEO_HORIZONTAL = 12;
    /**
     * 直播
     */
    public static final int LIVE = 21;
    /**
     * 半屏插屏
     */
    public static final int INTERSTITIAL_HALF = 101;
    /**
     * 全屏插屏
     */
    public static final int INTERSTITIAL_FULL = 102;
}
