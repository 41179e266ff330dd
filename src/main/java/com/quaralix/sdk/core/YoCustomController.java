package com.quaralix.sdk.core;

/**
 * 用于SDK自定义信息收集类
 */
public interface YoCustomController {

    /**********************************************android系统********************************************/

    /**
     * 是否允许使用手机状态信息，如 imei
     */
    boolean isCanUsePhoneState();

    /**
     * @return 自定义的 imei
     */
    String getDevImei();

    /**
     * @return 自定义的 imsi
     */
    String getDevImsi();

    /**
     * 是否允许使用 androidId
     */
    boolean isCanUseAndroidId();

    /**
     * @return 自定义的 androidId
     */
    String getAndroidId();

    /**
     * @return 自定义的 oaid
     */
    String getOaid();

    /**
     * 是否允许使用 wifi 状态信息
     */
    boolean isCanUseWifiState();

    /**
     * @return 自定义的 mac 地址
     */
    String getMacAddress();

    /**
     * 是否允许使用存储权限
     */
    boolean isCanUseStoragePermission();

    /**********************************************广告********************************************/

    /**
     * support multi-process
     */
    boolean isSupportMultiProcess();

    /**
     * 高级交互
     */
    boolean isSupportAdvanceInteraction();

    /**
     * 是否允许个性化推荐
     */
    boolean isCanPersonalRecommend();


    /**********************************************应用列表与位置********************************************/

    /**
     * 是否允许读取应用列表
     */
    boolean isCanUseAppList();

    /**
     * 是否允许使用位置信息
     */
    boolean isCanUseLocation();

    /**
     * This may return null. YoCustomControllerSimple then falls back to a location read through
     * DeviceIdentifiers. The other getters are also read through that wrapper, which gives
     * defaults when no controller is set.
     */
    YoLocationProvider getLocation();

}
