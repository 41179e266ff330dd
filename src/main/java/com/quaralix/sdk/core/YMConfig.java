/*
 * Mediation set-up: extends YoBaseConfig with a per-platform table of string settings and a
 * useMediation flag. The Builder fills the table through putValue, which creates the outer map and
 * each platform's inner map on demand. That lets addAppId, addAppKey and addAppSecret be called in
 * any order.
 */
package com.quaralix.sdk.core;

import android.util.ArrayMap;

/**
 * mediation sdk 初始化配置
 */
public class YMConfig extends YoBaseConfig {

  public final ArrayMap<Long, ArrayMap<String, String>> adMap;
  public boolean useMediation = false;//yo sdk 是否 对接 mediation adn

  /**
   * adMap is the builder's own map, not a copy, so builder calls made after build() also change
   * this config's table.
   */
  public YMConfig(Builder builder) {
    super(builder);
    this.adMap = builder.adMap;
    this.useMediation = builder.useMediation;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public ArrayMap<Long, ArrayMap<String, String>> getAdMap() {
    return adMap;
  }

  public boolean isUseMediation() {
    return useMediation;
  }


  public static final class Builder extends YoBaseConfig.Builder<Builder> {

    public ArrayMap<Long, ArrayMap<String, String>> adMap;//key:platformId,v:一组key_value

    public boolean useMediation = false;//yo sdk 是否 对接 mediation adn

    public Builder addAppId(long platformId, String appId) {
      putValue(platformId, "appId", appId);
      return this;
    }

    public Builder addAppKey(long platformId, String appKey) {
      putValue(platformId, "appKey", appKey);
      return this;
    }

    public Builder addAppSecret(long platformId, String appSecret) {
      putValue(platformId, "appSecret", appSecret);
      return this;
    }

    public Builder setUseMediation(boolean useMediation) {
      this.useMediation = useMediation;
      return this;
    }

    public YMConfig build() {
      // Only checks that platform 1 has an inner map. If it holds just an appKey, no appId is
      // added; if the inherited appId is null, a null value is stored.
      if (adMap == null || adMap.get(1L) == null) {
        addAppId(1L, appId);
      }
      return new YMConfig(this);
    }

    /**
     * A repeated key for the same platform overwrites the old value. For example, addAppId(5, "a")
     * then addAppId(5, "b") leaves appId "b".
     */
    public final void putValue(long platformId, String appInfoKey, String appInfo) {
      if (adMap == null) {
        adMap = new ArrayMap<>();
      }
      ArrayMap<String, String> map = adMap.get(platformId);
      if (map == null) {
        map = new ArrayMap<>();
        adMap.put(platformId, map);
      }
      map.put(appInfoKey, appInfo);
    }
  }
}
