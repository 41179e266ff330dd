/*
 * Error codes for the SDK's init (1201x), load (1202x) and show (1203x) stages, each paired with a
 * user-facing message.
 */
package com.quaralix.sdk.core;

/**
 * sdk内的常量
 */
public interface YMConstants {
    //初始化失败
    int INIT_FAIL = 12010;
    String INIT_FAIL_MSG = "初始化失败";

    //广告加载失败
    int LOAD_FAIL = 12020;
    String LOAD_FAIL_MSG = "广告加载失败";

    //无广告
    int LOAD_NONE = 12021;
    String LOAD_NONE_MSG = "无广告";

    //广告展示失败
    int SHOW_FAIL = 12030;
    String SHOW_FAIL_MSG = "展示失败";

    //展示广告为空
    int SHOW_AD_NULL = 12031;
    String SHOW_AD_NULL_MSG = "展示广告为空";

    //展示广告View为空
    int SHOW_AD_VIEW_NULL = 12032;
    String SHOW_AD_VIEW_NULL_MSG = "展示广告View为空";

    //展示广告advanceView为空
    int SHOW_ADVANCE_VIEW_NULL = 12033;
    String SHOW_ADVANCE_VIEW_NULL_MSG = "展示广告advanceView为空";

    String KEY_DATA = "key_data";
}
