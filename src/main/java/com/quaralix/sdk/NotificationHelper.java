/*
 * Posts an auto-cancelling notification that opens the given URL with a view intent when tapped.
 * It then schedules NotificationDismissTask on the UI thread to remove the notification later by
 * the same id. A null or empty title or content is replaced with a fixed default text.
 */
package com.quaralix.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ThreadUtils;

public final class NotificationHelper {
    public static void showRewardNotification(Context context, int notificationId, String title, String content, String url) {
        Context application = ContextUtil.getApplication(context);
        String targetUrl = url;
        // Channels exist only from API 26, and creating the same channel id on later calls updates
        // that channel rather than adding another.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) application.getSystemService("notification");
            NotificationChannel notificationChannel = new NotificationChannel("yo_ad_channel", DeviceUtil.getAppName(application), 4);
            notificationChannel.setDescription("奖励提醒");
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
        intent.addFlags(268435456);
        PendingIntent activity = PendingIntent.getActivity(application, 0, intent, 201326592);
        if (title == null || TextUtils.isEmpty(title)) {
            title = "奖励到账提醒";
        }
        if (content == null || TextUtils.isEmpty(content)) {
            content = "快来领取您的专属福利吧";
        }
        // The channel id must match the one created above, or on API 26 and later the notification
        // is not shown; posting again with the same notificationId replaces one still on screen.
        Notification notification = new NotificationCompat.Builder(application, "yo_ad_channel")
                .setSmallIcon(17301659).setContentTitle(title).setContentText(content)
                .setContentIntent(activity).setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setPriority(1).build();
        ((NotificationManager) application.getSystemService("notification")).notify(notificationId, notification);
        // Dismiss the notification again after ten minutes.
        ThreadUtils.runInUIThreadDelayed(new NotificationDismissTask(application, notificationId), 600000L);
    }
}
