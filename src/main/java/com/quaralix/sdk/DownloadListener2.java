/*
 * Receives events from one AppDownloader task and forwards progress, pause, completion and errors
 * to the task's proxy. After completion, it starts installing the file from url unless the task is
 * marked to skip installing.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 * 将下载进度和完成事件转发给公开回调，并在完成后触发安装。
 */
public final class DownloadListener2 extends DownloadListenerBase {
    public final String url;
    public final AppDownloader task;
    
    public DownloadListener2(AppDownloader task, String url) {
        super();
        this.task = task;
        this.url = url;
    }
    
    @Override
    public final void onStart() {
    }
    
    @Override
    public final void onProgress(int progress, int limit) {
        if (task.proxy != null) {
            task.proxy.notifyDownloadProgress(progress, limit);
        }
    }
    
    /**
     * The task is finished before listeners hear of completion; InstallTask then gets the proxy
     * and the url given at construction.
     */
    @Override
    public final void onComplete() {
        task.finishTask();
        if (task.proxy != null) {
            task.proxy.notifyDownloadComplete();
        }
        
        // 已标记无需安装时跳过安装
        if (task.skipInstall) {
            return;
        }
        
        InstallTask.install(task.proxy, url);
    }
    
    @Override
    public final void onPaused() {
        Logger.log("YoTaskDownload-paused：downloadUrl=", task.downloadUrl);
        if (task.proxy != null) {
            task.proxy.notifyDownloadPause();
        }
    }
    
    /**
     * Errors reach the proxy with code 902 and the throwable's message, or a fixed text when there
     * is none; the task is finished afterwards.
     */
    @Override
    public final void onError(Throwable t) {
        if (task.proxy != null) {
            task.proxy.notifyDownloadError(902,
                    t != null ? t.getMessage() : "下载任务异常");
        }
        task.finishTask();
    }
    
    @Override
    public final void onCancel() {
    }
}
