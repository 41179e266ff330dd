/*
 * Opens a URL in an external browser. When IntentLauncher.isInstallError accepts the launch
 * result, it notifies the proxy, starts a type-6 task listening and registers that task; the task
 * releases itself once the app returns to the foreground.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

/**
 *  外部浏览器打开
 */

public final class BrowserTask extends TaskBase {

    @Override
    public final void onForeground() {
        release();
    }

    public static int openBrowser(Context ctx, YoDataProxy proxy,String url) {
        int startState = AdLinkOpener.goBrowser(ctx,url);

        if(IntentLauncher.isInstallError(startState)){

            Logger.log("YoTaskBrowser：调用操作成功， url=",url);

            if(proxy != null) proxy.notifyDeeplinkStart();

            BrowserTask task = new BrowserTask(proxy);

            task.startListening();

            if(proxy != null) proxy.addAdRuntimeTask(task);
        }
        return startState;
    }

    public BrowserTask(YoDataProxy proxy){
        super(6, proxy);
    }

}
