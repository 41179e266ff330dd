/*
 * Gives the start, error, complete and skip video callbacks empty bodies, so a subclass overrides
 * only the events it needs.
 */
package com.quaralix.sdk.core.impl;

import com.quaralix.sdk.VideoInteractionListener;

public abstract class AdVideoInteractionListenerSimple implements VideoInteractionListener {

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoError(int what, String extra) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoSkipped() {

    }
}
