/*
 * SDK-wide settings (app id, WeChat app id, debug flag and a YoCustomController) held in final
 * fields. The mutable Builder collects them, and its values are copied in when build() runs.
 * Nothing is validated, so unset values stay null or false.
 */
package com.quaralix.sdk.core;

public class AdConfig {

    public final String appId;
    public final String wechatAppId;
    public final boolean debug;
    public final YoCustomController customController;

    public AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
        this.wechatAppId = builder.wechatAppId;
        this.customController = builder.customController;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public YoCustomController getCustomController() {
        return customController;
    }

    /**
     * Setters return the same builder for chaining. Each build() makes a new AdConfig from the
     * current values and leaves earlier ones unchanged, though the controller instance is shared
     * by reference.
     */
    public static final class Builder {
        public String appId;
        public boolean debug;
        public String wechatAppId;
        public YoCustomController customController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(YoCustomController customController) {
            this.customController = customController;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
