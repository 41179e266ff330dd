/*
 * Receiver that reports, with flag 1, the package named by the intent's data URI when the action
 * matches ReportManager.intentAction; a missing URI reports an empty name.
 */
package com.quaralix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PackageEventReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && ReportManager.intentAction.equals(intent.getAction())) {
            ReportManager.reportPackage(intent.getData() != null ? intent.getData().getSchemeSpecificPart() : "", 1);
        }
    }

}
