package com.quaralix.sdk.core;

/**
 * ad adapter
 */
public interface AdAdapter {

    /**
     * Distinct integer codes, one for each adapter type, starting at 1.
     */
    int TYPE_ZONG_LIANG = 1;
    int TYPE_TAKU = 2;//他酷
    int TYPE_TO_BID = 3;//ToBid
    int TYPE_MEDIATOM = 4;//mediatom
    int TYPE_GRO_MORE = 5;//groMore

    String KEY_TYPE = "adapterType";

    String KEY_VERSION = "adapterVersion";
}
