package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * 安全启动 Activity
 */
public final class IntentLauncher {

    /**
     * 1 when started, 2 when no activity handles the intent, 0 on any other failure.
     */
    public static int startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return 1;
        } catch (android.content.ActivityNotFoundException e) {
            return 2;
        } catch (Throwable e) {
            return 0;
        }
    }
}
