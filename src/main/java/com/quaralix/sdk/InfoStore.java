package com.quaralix.sdk;

/**
 * 信息存储接口
 * 定义信息存储的基本操作，包括获取和存入操作。
 */
public interface InfoStore {

    /**
     * 获取源信息的方法
     *
     * @param url 用于标识数据源的键
     * @return 对应的SourceInfo对象
     */
    SourceInfo2 get(String url);

    /**
     * 存储源信息的方法
     *
     * @param url        用于标识数据源的键
     * @param sourceInfo 存储的源信息对象
     */
    void put(String url, SourceInfo2 sourceInfo);
}
