/*
 * Holds ad settings as public fields, each copied from a mutable Builder whose defaults enable the
 * ad and caching and set mode to 0, leaving width and height at 0 and tag null.
 */
package com.quaralix.sdk;

/**
 * 广告配置
 */
public final class AdConfig3 {

    public static final class Builder {
        public boolean enabled = true;
        public boolean cacheEnabled = true;
        public int width;
        public int height;
        public String tag;
        public int mode = 0;
    }

    public boolean enabled;
    public boolean cacheEnabled;
    public int width;
    public int height;
    public String tag;
    public int mode = 0;

    /**
     * Values are read once here, so changing the builder afterwards does not affect this config.
     */
    public AdConfig3(Builder builder) {
        enabled = builder.enabled;
        cacheEnabled = builder.cacheEnabled;
        width = builder.width;
        height = builder.height;
        tag = builder.tag;
        mode = builder.mode;
    }
}
