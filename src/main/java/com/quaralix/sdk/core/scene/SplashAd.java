/*
 * Splash ad contract with the same View-or-container display and pause, resume and destroy
 * lifecycle as banner and feed ads.
 */
package com.quaralix.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface SplashAd extends CommonAd<SplashInteractionListener> {
    View getAdView(Context context, ViewGroup container);

    void show(Activity activity, ViewGroup container);

    void pause();

    void resume();

    void destroy();
}
