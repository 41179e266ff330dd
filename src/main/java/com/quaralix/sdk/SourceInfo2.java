package com.quaralix.sdk;

/**
 * SourceInfo2类
 * 用于存储数据源相关信息的数据类。
 * 包含数据源的URL地址、长度和MIME类型等基本信息。
 */
public final class SourceInfo2 {

    /**
     * 数据源的URL地址
     */
    public final String url;

    /**
     * 数据源的长度（字节）
     */
    public final long length;

    /**
     * 数据源的MIME类型
     */
    public final String mime;

    /**
     * 构造函数，初始化SourceInfo2对象。
     *
     * @param url    数据源的URL地址
     * @param length 数据源的长度（字节）
     * @param mime   数据源的MIME类型
     */
    public SourceInfo2(String url, long length, String mime) {
        // Nothing is checked: url and mime may be null and length any value. The fields are final,
        // so a changed length or mime needs a new instance given to InfoStore.put.
        this.url = url;      // 设置数据源URL
        this.length = length; // 设置数据源长度
        this.mime = mime;    // 设置数据源MIME类型
    }

    /**
     * 返回对象的字符串表示形式。
     *
     * @return 包含对象信息的字符串
     */
    @Override
    public String toString() {
        // 使用StringBuilderUtils构建返回字符串
        return StringBuilderUtils.newStringBuilder("SourceInfo{")
                .append("url='").append(url).append('\'')
                .append(", length=").append(length)
                .append(", mime='").append(mime).append('\'')
                .append('}')
                .toString();
    }
}
