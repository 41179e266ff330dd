/*
 * Splash callbacks: shared display and video events, extended with TimeOverListener's.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.TimeOverListener;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface SplashInteractionListener extends CommonInteractionListener, TimeOverListener {
}
