/*
 * Opens an ad's deep link and follows up on app visibility. tryStartDeepLink dispatches the link
 * and, when IntentLauncher.isInstallError accepts the returned code, starts a listening task and
 * registers it on the proxy. Status and foreground callbacks then show reward notifications or
 * report a failure, and the first foreground callback releases the task.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeepLinkTask2 extends TaskBase {

    public final String notificationTag;
    public final int taskType;
    public final String deepLinkUrl;
    public final String fallbackUrl;

    /**
     * Returns 41 without dispatching when the proxy is null or does not allow skipping to the deep
     * link; otherwise the dispatch code comes back unchanged, whether or not a task was created.
     */
    public static int tryStartDeepLink(Context appContext, YoDataProxy proxy) {
        // enable deep link or not.
        boolean enableDeeplink = proxy != null && proxy.isCanSkipDeepLink();
        if (!enableDeeplink) {
            return 41;
        }
        String deepLink = YoDataProxyHelper.getTargetDeepLink(proxy);
        int errCode = AdLinkOpener.goDeepLinkDispatch(appContext, deepLink, proxy);
        if (IntentLauncher.isInstallError(errCode)) {
            Logger.d("YoTaskDeepLink：调用dp操作成功， deeplink=", deepLink);
            if (proxy != null) {
                proxy.notifyDeeplinkStart();
            }
            DeepLinkTask2 task = new DeepLinkTask2(proxy);
            task.startListening();
            if (proxy != null) {
                proxy.addAdRuntimeTask(task);
            }
        }
        return errCode;
    }

    /**
     * notifyUser builds its notification from these fields: notificationTag holds the target deep
     * link, taskType the notification type, deepLinkUrl the title and fallbackUrl the description.
     */
    public DeepLinkTask2(YoDataProxy proxy) {
        super(1, proxy);
        notificationTag = YoDataProxyHelper.getTargetDeepLink(proxy);
        taskType = YoDataProxyHelper.getNotificationType(proxy);
        deepLinkUrl = YoDataProxyHelper.getTitle(proxy);
        fallbackUrl = YoDataProxyHelper.getDescription(proxy);
    }

    @Override
    public final void onStart() {
        // The first notification waits 2 seconds and then runs on the UI thread.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public final void run() {
                notifyUser(1);
            }
        }, 2000L);
    }

    /**
     * Set by any status change; if none has come before the foreground callback, the deep link is
     * reported as failed with code 923.
     */
    public final AtomicBoolean foregroundSeen = new AtomicBoolean(false);

    @Override
    public final void onForeground() {
        Logger.d("YoTaskDeepLink：回到前台");
        boolean found = foregroundSeen.get();
        if (!found) {
            if (proxy != null) {
                proxy.notifyDeeplinkFailure(923);
            }
            notifyUser(3);
        }
        Logger.d("YoTaskDeepLink：stop=", taskType);
        release();
    }

    @Override
    public final void onStatusChanged(boolean fg) {
        foregroundSeen.set(true);
        if (!fg) {
            notifyUser(2);
        }
    }

    @Override
    public final void onBackground() {
    }

    /**
     * The type argument is only logged. Nothing is shown unless the notification type is 1, a deep
     * link exists and the app is not in the background; the link's hashCode is passed as the
     * notification id.
     */
    public final void notifyUser(int type) {
        if (taskType != 1
                || notificationTag == null
                || ActivityUtil.isBackground(ContextUtil.getContext())) {
            return;
        }
        Logger.d("YoTaskDeepLink：notificationType=", taskType, ", type=", type);
        NotificationHelper.showRewardNotification(
                ContextUtil.getContext(),
                notificationTag.hashCode(),
                deepLinkUrl,
                fallbackUrl,
                notificationTag
        );
    }
}
