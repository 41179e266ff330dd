package com.quaralix.sdk.core;

/**
 * 广告平台id
 */
public interface YMPlatformId {

    /**
     * Ids are consecutive longs from 1 to 15. A new platform should take an unused number so that
     * every id stays unique.
     */
    long QuaraLix = 1;  // 自有平台
    long JD = 2;        // 京准通
    long CSJ = 3;       // 头条 穿山甲
    long GDT = 4;       // 优量汇 广点通
    long KuaiShou = 5;  // 快手
    long BaiDu = 6;     // 百度
    long VIVO = 7;       // vivo
    long OPPO = 8;       // oppo
    long XiaoMi = 9;     // 小米
    long HuaWei = 10;    // 华为
    long SIGMOB = 11;    // sigmob
    long IQIYI = 12;     // 爱奇艺
    long ALIMAMA = 13;   // 阿里妈妈
    long Tanx = 14;   // 阿里TANX
    long Vista = 15;
}
