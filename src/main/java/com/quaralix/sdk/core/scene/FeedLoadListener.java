package com.quaralix.sdk.core.scene;

/**
 * 由接入方实现 onLoaded、onFail
 */
public abstract class FeedLoadListener extends CommonLoadListenerSimple<FeedAd> {
}
