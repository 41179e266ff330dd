/*
 * Bridges proxy-cache progress to a ResultCallback, passing each percentage through as the success
 * value, and unregisters itself from its URL's client listener set once the file is complete.
 */
package com.quaralix.sdk;

import java.io.File;

/**
 * 缓存进度监听器实现类
 * <p>
 * 每次缓存进度变化时通知回调；缓存完成后从代理服务器的监听器集合中移除自身。
 * </p>
 * 
 * @see CacheAvailableListener
 */
public final class CacheProgressListener implements CacheAvailableListener {

    public final ResultCallback callback;
    public final ProxyCacheServer proxyServer;
    public final String url;

    public CacheProgressListener(ResultCallback callback, ProxyCacheServer proxyServer, String url) {
        this.callback = callback;
        this.proxyServer = proxyServer;
        this.url = url;
    }

    @Override
    public final void onProgress(File file, int cachePercentage) {
        if (callback != null) {
            callback.onSuccess(cachePercentage);
        }
        // Removal runs under proxyServer.lock, the lock ProxyUrlResolver holds when registering; a
        // ProxyException during lookup is swallowed and leaves the listener registered.
        if (cachePercentage >= 100) {
            ObjectUtils.checkAllNotNull(this, url);
            synchronized (proxyServer.lock) {
                try {
                    proxyServer.getClients(url).listeners.remove(this);
                } catch (ProxyException ignored) {
                }
            }
        }
    }
}
