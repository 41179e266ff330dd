/*
 * Reward ad callbacks: shared display and video events, extended with those of
 * RewardVerifyListener.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.RewardVerifyListener;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface RewardInteractionListener extends CommonInteractionListener, RewardVerifyListener {
}
