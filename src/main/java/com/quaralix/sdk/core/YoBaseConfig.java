/*
 * Holds app-level SDK settings copied from a Builder. The builder's self-typed parameter lets
 * subclass builders chain setters while still returning their own type. Fields stay public and
 * mutable next to their getters, so values can change after construction.
 */
package com.quaralix.sdk.core;

public class YoBaseConfig {
    /**
     * app id
     */
    public String appId;
    /**
     * app name
     */
    public String appName;
    /**
     * 微信appId
     */
    public String wechatAppId;
    /**
     * 是否开启debug
     */
    public boolean debug;
    /**
     * 优化模式
     */
    public int improvementMode;
    /**
     * 自定义SDK收集信息
     */
    public YoCustomController customController;

    /**
     * Values are copied at construction, so later builder changes do not affect this instance.
     * Unset fields keep Java defaults: null strings, false debug and an improvementMode of 0.
     */
    public YoBaseConfig(Builder<?> builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
        wechatAppId = builder.wechatAppId;
        improvementMode = builder.improvementMode;
        customController = builder.customController;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getImprovementMode() {
        return improvementMode;
    }

    public YoCustomController getCustomController() {
        return customController;
    }

    public static class Builder<T extends Builder<?>> {
        public String appId;
        public String appName;
        public String wechatAppId;
        public boolean debug;
        public int improvementMode;
        public YoCustomController customController;

        public Builder() {
        }

        public T setAppId(String appId) {
            this.appId = appId;
            // The unchecked cast is only correct when T is the concrete builder class, as in class
            // B extends Builder<B>. Otherwise the chained result can fail with ClassCastException
            // where the caller assigns it.
            return (T) this;
        }

        public T setAppName(String appName) {
            this.appName = appName;
            return (T) this;
        }

        public T setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return (T) this;
        }

        public T setDebug(boolean debug) {
            this.debug = debug;
            return (T) this;
        }

        public T setImprovementMode(int improvementMode) {
            this.improvementMode = improvementMode;
            return (T) this;
        }

        public T setCustomController(YoCustomController customController) {
            this.customController = customController;
            return (T) this;
        }
    }
}
