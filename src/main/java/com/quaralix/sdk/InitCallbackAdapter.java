/*
 * Forwards initialization success or failure from the core SDK to a YMInitCallback, dropping the
 * result when that callback is null.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.InitCallback;
import com.quaralix.sdk.core.YMInitCallback;

public final class InitCallbackAdapter implements InitCallback {
    /**
     * May be null, and both callbacks check it before forwarding.
     */
    public final YMInitCallback callback;

    public InitCallbackAdapter(YMInitCallback yMInitCallback) {
        this.callback = yMInitCallback;
    }

    @Override
    public void onSuccess() {
        YMInitCallback yMInitCallback = this.callback;
        if (yMInitCallback != null) {
            yMInitCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(int i, String str) {
        YMInitCallback yMInitCallback = this.callback;
        if (yMInitCallback != null) {
            yMInitCallback.onFailure(i, str);
        }
    }
}
