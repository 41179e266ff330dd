package com.quaralix.sdk;

import android.app.Activity;

/**
 * 广告 展示 API
 */

public interface AdDisplayer {

    /**
     * 展示广告
     * @param activity Activity
     */
    void show(Activity activity);
}
