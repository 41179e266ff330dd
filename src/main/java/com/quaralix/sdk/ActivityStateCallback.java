/*
 * Ad event callback that mirrors show and click into the owner UI: show sets dialogShown and
 * reports creation, while click clears it, reports a pause, resets closed to false and schedules
 * auto-close.
 */
package com.quaralix.sdk;

public final class ActivityStateCallback extends AdEventCallback {

    public final AdActionListener owner;

    public ActivityStateCallback(AdActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow() {
        owner.adUi.dialogShown.set(true);
        owner.adUi.onActivityCreated(owner.adUi.activityRef != null ? owner.adUi.activityRef.get() : null);
    }

    @Override
    public final void onClick() {
        owner.adUi.dialogShown.set(false);
        owner.adUi.onActivityPaused(owner.adUi.activityRef != null ? owner.adUi.activityRef.get() : null);
        owner.adUi.closed.set(false);
        owner.adUi.scheduleAutoClose();
    }

}
