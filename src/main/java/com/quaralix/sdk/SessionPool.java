/*
 * Keeps AdSession entries keyed by int in a SparseArray beside a "Network" thread pool of the
 * given size. prune rebuilds the map so that only non-null, active sessions remain.
 */
package com.quaralix.sdk;

import android.util.SparseArray;

import java.util.concurrent.ThreadPoolExecutor;

public final class SessionPool {
    public SparseArray<AdSession> entries = new SparseArray();
    public ThreadPoolExecutor executor;
    public int activeCount = 0;

    public SessionPool(int poolSize) {
        executor = ThreadFactoryUtils.newThreadPool(poolSize, "Network");
    }

    public final synchronized void prune() {
        SparseArray cleaned = new SparseArray();
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            int key = this.entries.keyAt(i);
            AdSession session = (AdSession) this.entries.get(key);
            if (session != null && session.isActive()) {
                cleaned.put(key, session);
            }
        }
        // Building a new array and swapping it in avoids removing entries while the keyAt loop is
        // still indexing the old one.
        this.entries = cleaned;
    }
}
