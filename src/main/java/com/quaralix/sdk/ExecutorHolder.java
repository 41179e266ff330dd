/*
 * Builds one shared thread pool sized from the PoolConfig singleton, created lazily when
 * SingletonHolder.INSTANCE is first read.
 */
package com.quaralix.sdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public ThreadPoolExecutor executor;

    public void initExecutor() {
        PoolConfig poolConfig = PoolConfig.SingletonHolder.instance;
        ArrayBlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(poolConfig.queueSize);
        // When the bounded queue is full, the oldest queued task is dropped to admit the new one.
        this.executor = new ThreadPoolExecutor(poolConfig.corePoolSize, poolConfig.maxPoolSize, poolConfig.keepAlive, TimeUnit.SECONDS, arrayBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Idle core threads also exit after the keep-alive seconds.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public ExecutorHolder() {
        initExecutor();
    }

    public static final class SingletonHolder {
        public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    }
}
