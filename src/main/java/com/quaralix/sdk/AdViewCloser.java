/*
 * Dismisses an ad view by setting its verify counter to -1 and unregistering its visibility
 * monitor from ActivityTracker; only ad types 2 and 5 are also detached from their parent.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.view.YoAdView;

public final class AdViewCloser implements Dismissible {

    public final YoAdView adView;

    public AdViewCloser(YoAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void dismiss() {
        adView.showVerifyCount.set(-1);
        ActivityTracker.unregister(adView.visibilityMonitor);
        if (adView.adType != 2 && adView.adType != 5) {
            return;
        }
        ViewUtil.removeParent(adView);
    }
}
