/*
 * Serves proxy requests for one source URL through one shared ProxyCacheEngine that is built on
 * demand and torn down when no request is using it. processRequest creates the engine with a
 * FileCache in the configured cache directory, named by the generator from the URL. It then counts
 * the request and hands the engine the callback and socket. release runs afterwards and closes the
 * engine once the count reaches zero. Cache progress from the engine goes through
 * ListenerNotifier, which reposts it on the main looper to every registered listener.
 */
package com.quaralix.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProxyCacheClient {
    public volatile ProxyCacheEngine cache;
    public final ProxyConfig config;
    public final ListenerNotifier notifier;
    public final AtomicInteger clientCount = new AtomicInteger(0);
    /**
     * The notifier iterates this same list instance, so listeners added later are seen.
     * Copy-on-write keeps that main-thread iteration from failing while the list changes.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final String url;

    public static final class ListenerNotifier extends Handler implements CacheAvailableListener {
        public final String url;
        public final List<CacheAvailableListener> listeners;

        public ListenerNotifier(String str, List<CacheAvailableListener> listeners) {
            super(Looper.getMainLooper());
            this.url = str;
            this.listeners = listeners;
        }

        @Override
        public final void onCacheAvailable(File cacheFile, int percentsAvailable) {
            // Carries the percent in arg1 and the file in obj so handleMessage, running on the
            // main looper, can rebuild the call.
            Message obtainMessage = obtainMessage();
            obtainMessage.arg1 = percentsAvailable;
            obtainMessage.obj = cacheFile;
            sendMessage(obtainMessage);
        }

        @Override
        public final void handleMessage(Message msg) {
            for (CacheAvailableListener listener : listeners) {
                listener.onCacheAvailable((File) msg.obj, msg.arg1);
            }
        }
    }

    public ProxyCacheClient(String str, ProxyConfig proxyConfig) {
        this.url = ObjectUtils.requireNonNull(str);
        this.config = (ProxyConfig) ObjectUtils.requireNonNull(proxyConfig);
        this.notifier = new ListenerNotifier(str, this.listeners);
    }

    public final void processRequest(ProxyCallback proxyCallback, Socket socket) {
        synchronized (this) {
            // The engine is null on the first request and again after release. A request arriving
            // after the last one finished therefore builds a fresh engine and file cache.
            if (this.cache == null) {
                SourceInfo sourceInfo = new SourceInfo(this.url, this.config.connectTimeout, this.config.readTimeout);
                ProxyConfig proxyConfig = this.config;
                FileNameGenerator fileNameGenerator = proxyConfig.fileNameGenerator;
                String str = this.url;
                this.cache = new ProxyCacheEngine(sourceInfo, new FileCache(new File(proxyConfig.cacheDir, fileNameGenerator.generate(str)), this.config.cacheLimit));
                this.cache.notifier = this.notifier;
            }
            this.cache = this.cache;
        }
        try {
            this.clientCount.incrementAndGet();
            this.cache.process(proxyCallback, socket);
        } finally {
            // Called in finally so the count is decremented even when process throws.
            release();
        }
    }

    // Shuts the shared cache down once the last client has finished
    public final synchronized void release() {
        // With two overlapping requests the count goes to 2, then to 1 on the first release, which
        // keeps the engine, then to 0, which closes it.
        if (this.clientCount.decrementAndGet() <= 0) {
            ProxyCacheEngine proxyCacheEngine = this.cache;
            synchronized (proxyCacheEngine.sync) {
                try {
                    proxyCacheEngine.running = true;
                    if (proxyCacheEngine.engine != null) {
                        proxyCacheEngine.engine.interrupt();
                    }
                    // A ProxyCacheException from closing the file cache is swallowed, so cache is
                    // still cleared below and the next request rebuilds it.
                    proxyCacheEngine.cache.close();
                } catch (ProxyCacheException e) {
                }
            }
            this.cache = null;
        }
    }
}
