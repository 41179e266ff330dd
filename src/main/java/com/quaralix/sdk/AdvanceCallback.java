/*
 * Base hooks for an ad's playback. The queries report idle defaults: zero skip delay, repeat count
 * and priority, and not muted, playing or finished. The lifecycle hooks do nothing until a
 * subclass overrides them.
 */
package com.quaralix.sdk;

public abstract class AdvanceCallback {
    public int getSkipDelay() {
        return 0;
    }

    public int getRepeatCount() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isFinished() {
        return false;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onClose() {

    }

    public void onCompleted() {

    }
}
