/*
 * Keeps one mutable, process-wide JSONObject; INSTANCE is created when SingletonHolder is first
 * used.
 */
package com.quaralix.sdk;

import org.json.JSONObject;

/**
 * JSON 数据持有单例
 */
public final class JsonHolder {

    public JSONObject json;

    public static final class SingletonHolder {
        public static final JsonHolder INSTANCE = new JsonHolder();
    }
}
