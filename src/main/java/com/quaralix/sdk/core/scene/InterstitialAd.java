/*
 * Interstitial ad contract whose only added step is show with an Activity.
 */
package com.quaralix.sdk.core.scene;

import android.app.Activity;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface InterstitialAd extends CommonAd<InterstitialInteractionListener> {
    void show(Activity activity);
}
