/*
 * Reward video ad contract; shown through an Activity, without a container.
 */
package com.quaralix.sdk.core.scene;

import android.app.Activity;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface RewardVideoAd extends CommonAd<RewardInteractionListener> {
    void show(Activity activity);
}
