/*
 * Ad event callback bound to one Activity: both events first clear the owner UI's dialogShown
 * flag, then a click reports that Activity as paused and a finish passes the fixed request code 12
 * to finishOrClose.
 */
package com.quaralix.sdk;

import android.app.Activity;

public final class ActivityAdCallback extends AdEventCallback {

    public final AdActionListener owner;
    public final int requestCode;
    public final Activity activity;

    public ActivityAdCallback(AdActionListener owner, Activity activity) {
        this.owner = owner;
        this.requestCode = 12;
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        owner.adUi.dialogShown.set(false);
        owner.adUi.onActivityPaused(activity);
    }

    @Override
    public final void onFinish() {
        owner.adUi.dialogShown.set(false);
        AdUiController.finishOrClose(owner.adUi, requestCode);
    }

}
