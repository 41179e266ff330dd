/*
 * Integer codes for how a user interacts with an ad, with -1 meaning unknown; AdParams.nativeType
 * holds one of them.
 */
package com.quaralix.sdk.core;

/**
 * 互动类型
 */
public interface InteractionStyle {
    int INTERACTION_UNKNOWN = -1;

    int INTERACTION_NORMAL = 0;

    int INTERACTION_SHAKE = 1;

    int INTERACTION_ROTATE = 2;

    int INTERACTION_SHAKE_BACK = 3;

    int INTERACTION_SWIPE_UP = 4;
}
