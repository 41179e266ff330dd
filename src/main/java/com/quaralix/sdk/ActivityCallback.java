/*
 * Callback contract for activity created, started and paused events, for view clicks with an id,
 * and for release.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.view.View;

public interface ActivityCallback {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onViewClick(View view, int viewId);

    void release();
}
