package com.quaralix.sdk.core.scene.base;

import com.quaralix.sdk.VideoInteractionListener;

/**
 * 展示回调加视频回调
 */
public interface CommonInteractionListener extends BaseInteractionListener, VideoInteractionListener {
}
