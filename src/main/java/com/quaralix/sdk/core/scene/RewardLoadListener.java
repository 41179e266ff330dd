package com.quaralix.sdk.core.scene;

/**
 * 由接入方实现 onLoaded、onFail
 */
public abstract class RewardLoadListener extends CommonLoadListenerSimple<RewardVideoAd> {
}
