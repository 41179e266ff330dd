/*
 * Turns a video URL into the address a player should open, preferring a complete local cache file,
 * then the local proxy that caches while streaming, then the original URL. The ProxyCacheServer is
 * created on the first call and reused through the singleton instance. Progress goes to the
 * optional callback: 100 at once for a cached file, otherwise through a CacheProgressListener
 * registered for the URL, which removes itself at completion.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class ProxyUrlResolver {

    public ProxyCacheServer proxyServer;

    public static final class InstanceHolder {
        public static final ProxyUrlResolver INSTANCE = new ProxyUrlResolver();
    }

    public final String getPlayableUrl(Context context, String videoUrl, ResultCallback<Integer> progressCallback) {
        if (proxyServer == null) {
            ProxySource integration = new ProxySource(context);
            File cache = CacheDirProvider.getCacheDir(context);
            FileNameGenerator fileNameGenerator = new FileNameGenerator();
            FreeSpaceChecker freeSpaceChecker = new FreeSpaceChecker();
            CacheEvictor diskUsage = new CacheEvictor();
            ProxyConfig config = new ProxyConfig(cache, freeSpaceChecker, fileNameGenerator, integration, diskUsage);

            proxyServer = new ProxyCacheServer(config);
        }
        // 第一步：确定基础播放地址
        ProxyCacheServer server = proxyServer;
        // Kept as the result when the file is not cached and the proxy is not alive, so the player
        // then streams directly with no caching.
        String basePlayUrl = videoUrl;
        // 如果已有本地缓存文件，直接使用本地文件路径
        if (server.isCached(videoUrl)) {
            // 缓存优先：返回本地文件的 file:// URI
            ProxyConfig config = server.config;
            File cacheDir = config.cacheRoot;
            // Built from the config the server holds: its cache root plus the name the configured
            // generator gives this URL.
            File file = new File(cacheDir, config.fileNameGenerator.generate(videoUrl));
            
            try {
                FileCache2 cache = (FileCache2) config.diskUsage;
                // An IOException from touch is ignored; the file URI is returned regardless.
                cache.touch(file);
            } catch (IOException ignored) {
            }
            
            basePlayUrl = Uri.fromFile(file).toString();
        } else if (server.isAlive()) {
            // 尝试使用本地代理服务器地址（边看边缓存）
            try {
                basePlayUrl = String.format(Locale.US, "http://%s:%d/%s", "127.0.0.1", server.port,
                        URLEncoder.encode(videoUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Error encoding url", e);
            }
        }
        
        // 第二步：处理进度回调
        if (server.isCached(videoUrl)) {
            // 文件已完全缓存，直接回调 100%
            if (progressCallback != null) {
                progressCallback.onSuccess(100);
            }
        } else {
            // 文件未完全缓存，注册进度回调监听器
            CacheProgressListener listener = new CacheProgressListener(progressCallback, server, videoUrl);
            ObjectUtils.checkAllNotNull(listener, videoUrl);
            
            // 将监听器注册到对应文件的观察者集合中
            synchronized (server.lock) {
                try {
                    // A ProxyException from getClients is swallowed; no progress is then ever
                    // reported for this call.
                    server.getClients(videoUrl).listeners.add(listener);
                } catch (ProxyException ignored) {
                }
            }
        }
        
        // 第三步：返回可播放地址
        return basePlayUrl;
    }
}
