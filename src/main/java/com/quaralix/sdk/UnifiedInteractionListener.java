/*
 * Merges the reward, splash, feed, interstitial, native and banner interaction listener interfaces
 * into one type. A single implementation such as AdEventRelay can therefore be passed as any of
 * them.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.BannerInteractionListener;
import com.quaralix.sdk.core.scene.FeedInteractionListener;
import com.quaralix.sdk.core.scene.InterstitialInteractionListener;
import com.quaralix.sdk.core.scene.NativeInteractionListener;
import com.quaralix.sdk.core.scene.RewardInteractionListener;
import com.quaralix.sdk.core.scene.SplashInteractionListener;

public interface UnifiedInteractionListener extends
        RewardInteractionListener, SplashInteractionListener, FeedInteractionListener,
        InterstitialInteractionListener, NativeInteractionListener, BannerInteractionListener {
}
