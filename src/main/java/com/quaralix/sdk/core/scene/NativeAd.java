/*
 * Native ad combining the common ad contract with AdNative material, plus lifecycle controls.
 */
package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.AdNative;
import com.quaralix.sdk.core.scene.base.CommonAd;

public interface NativeAd extends CommonAd<NativeInteractionListener>, AdNative {
    void pause();

    void resume();

    void destroy();
}
