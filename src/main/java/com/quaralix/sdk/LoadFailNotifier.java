/*
 * Logs a load failure on the calling thread and, when a listener is given, delivers onFail with
 * the same code and message on the UI thread via ThreadUtils.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

public final class LoadFailNotifier {

    public static <T extends CommonAd<?>> void notifyFail(
        final CommonLoadListener<T> listener, final int code, final String msg) {
        Logger.error(null,"Acme回调onFail：code=", code, ", msg=", msg);
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(code, msg);
                }
            });
        }
    }
}
