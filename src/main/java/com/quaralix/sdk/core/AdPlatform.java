/*
 * String keys naming ad networks, from the SDK's own QuaraLix entry through the listed networks to
 * OTHER as a catch-all. Values are case-sensitive and mixed in style (csj, KuaiShou, Baidu), so
 * comparisons must use the exact string.
 */
package com.quaralix.sdk.core;

/**
 * ad platforms
 */
public interface AdPlatform {

    String QuaraLix = "QuaraLix";

    /**
     * 穿山甲
     */
    String CSJ = "csj";

    /**
     * 优量汇
     */
    String GDT = "gdt";

    /**
     * 快手
     */
    String KuaiShou = "KuaiShou";

    /**
     * 百度
     */
    String BaiDu = "Baidu";

    /**
     * vivo
     */
    String VIVO = "vivo";

    /**
     * oppo
     */
    String OPPO = "oppo";

    /**
     * 小米
     */
    String XiaoMi = "XiaoMi";

    /**
     * 华为
     */
    String HuaWei = "HuaWei";

    /**
     * 京东
     */
    String JingDong = "JingDong";

    /**
     * Sigmob
     */
    String SIGMOB = "Sigmob";

    /**
     * IQiYi
     */
    String IQIYI = "IQiYi";

    /**
     * AliMama
     */
    String ALIMAMA = "AliMama";

    /**
     * Tanx
     */
    String Tanx = "Tanx";

    /**
     * TopOn
     */
    String TopOn = "TopOn";

    String PinDuoDuo = "PinDuoDuo";

    /**
     * Vista
     */
    String Vista = "Vista";

    /**
     * 其他
     */
    String OTHER = "other";
}
