package com.quaralix.sdk;

/**
 * 代理数据源接口，定义数据源的基本操作。
 */
public interface DataSource {

    /**
     * 设置数据源的读取位置。
     *
     * @param offset 要设置的偏移量（字节）
     */
    void seek(long offset);

    /**
     * 获取数据源的总长度。
     *
     * @return 数据源的总长度（字节）
     */
    long length();

    /**
     * 从数据源读取数据到缓冲区。
     *
     * @param buffer 用于存储读取数据的字节缓冲区
     * @return 实际读取的字节数，如果到达流末尾则返回-1
     */
    int read(byte[] buffer);

    /**
     * 关闭数据源并释放相关资源。
     */
    void close();
}
