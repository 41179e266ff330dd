/*
 * Process-wide registry that passes YoChannelData and YoDataProxy objects around under short-lived
 * string keys. Each add method stores the object in its own ConcurrentHashMap under a fresh id
 * from generateId and returns that id. The matching get method returns the object and removes it,
 * so each key can be read only once.
 */
package com.quaralix.sdk.core.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.Md5Util;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据管理器
 */
public class YoChannelDataManager {

    public final ConcurrentHashMap dataMap = new ConcurrentHashMap();
    public final ConcurrentHashMap proxyMap = new ConcurrentHashMap();

    public static final class SingletonHolder {
        /**
         * The holder class delays creating the instance until getInstance first runs, and Java
         * class initialization creates it exactly once, even across threads.
         */
        public static final YoChannelDataManager INSTANCE = new YoChannelDataManager();
    }

    public static YoChannelDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String addData(YoChannelData data) {
        // Null is refused before the put, because ConcurrentHashMap rejects null values; the
        // caller gets a null key instead.
        if (data == null) {
            return null;
        }
        final String key = generateId();
        dataMap.put(key, data);
        return key;
    }

    public void removeData(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        dataMap.remove(key);
    }

    public YoChannelData getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (dataMap == null) {
            return null;
        }
        // The entry is read and then removed, so a second getData with the same key returns null.
        final YoChannelData data = (YoChannelData) dataMap.get(key);
        removeData(key);
        return data;
    }

    public String addDataProxy(YoDataProxy proxy) {
        if (proxy == null) {
            return null;
        }
        final String key = generateId();
        proxyMap.put(key, proxy);
        return key;
    }

    public YoDataProxy getDataProxy(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (proxyMap == null) {
            return null;
        }
        final YoDataProxy proxy = (YoDataProxy) proxyMap.get(key);
        removeDataProxy(key);
        return proxy;
    }

    public void removeDataProxy(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        proxyMap.remove(key);
    }

    public final String generateId() {
        // A random UUID is combined with wall-clock and elapsed-time readings before hashing, so
        // two ids made in the same millisecond still differ through the UUID.
        String key = UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos();
        return Md5Util.md5(key);
    }

}
