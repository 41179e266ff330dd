/*
 * Interstitial-specific name for the shared display and video callback set.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface InterstitialInteractionListener extends CommonInteractionListener {
}
