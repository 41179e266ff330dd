/*
 * Banner ad contract: either returns its View for a container or shows itself into one, with
 * pause, resume and destroy for its lifecycle.
 */
package com.quaralix.sdk.core.scene;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.core.scene.base.CommonAd;

public interface BannerAd extends CommonAd<BannerInteractionListener> {
    View getAdView(Context context, ViewGroup container);

    void show(Activity activity, ViewGroup container);

    void pause();

    void resume();

    void destroy();
}
