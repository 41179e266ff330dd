/*
 * Static helpers that log a load result on the calling thread and then deliver it to a
 * CommonLoadListener on the UI thread through ThreadUtils. A third helper builds a request
 * identifier from the SDK singleton's custom controller. A null listener still gets the log line
 * but no callback.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.core.YoCustomController;
import com.quaralix.sdk.core.scene.base.CommonAd;
import com.quaralix.sdk.core.scene.base.CommonLoadListener;

import java.util.List;

public final class AdLoadNotifier {

    public static <T extends CommonAd<?>> void notifyFail(
        final CommonLoadListener<T> listener, final int code, final String msg) {
        Logger.error(null,"回调onFail：code=", code, ", msg=", msg);
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(code, msg);
                }
            });
        }
    }

    public static <T extends CommonAd<?>> void notifyLoaded(
        final CommonLoadListener<T> listener,
        final List<T> ads) {
        Logger.debug(null,"回调onLoaded");
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded(ads);
                }
            });
        }
    }

    public static String getIdentifier() {
        // The identifier depends on whatever controller the AdSdkManager singleton holds at call
        // time, so changing the controller later changes the result of later calls.
        YoCustomController customController= AdSdkManager.SingletonHolder.INSTANCE.getCustomController();
        return DeviceIdentifiers.generateRequestId(true,customController);
    }
}
