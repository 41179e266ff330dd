/*
 * Gives empty defaults so subclasses override only the callbacks they need; onError has no default
 * here, so every concrete subclass must supply it.
 */
package com.quaralix.sdk;

public abstract class AdEventListenerAdapter implements AdEventListener{
    @Override
    public void onProgress(int progress) {
        
    }

    /**
     * Final, so no subclass can react to the start event.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

}
