/*
 * Init callback that captures everything needed for an ad load. On SDK init success it starts
 * AdLoader3.loadAd with the stored context, tag id, params and both callbacks; on failure it
 * reports a fixed error to the failure callback.
 */
package com.quaralix.sdk;

import android.content.Context;

import com.quaralix.sdk.core.AdParams;
import com.quaralix.sdk.core.YMInitCallback;

public final class InitSuccessHandler implements YMInitCallback {

    public final ErrorCallback failureCallback;
    public final Context context;
    public final String tagId;
    public final AdParams adParams;
    public final ResultCallback successCallback;

    public InitSuccessHandler(ErrorCallback failureCallback,
                              Context context,
                              String tagId,
                              AdParams adParams,
                              ResultCallback successCallback) {
        this.failureCallback = failureCallback;
        this.context = context;
        this.tagId = tagId;
        this.adParams = adParams;
        this.successCallback = successCallback;
    }

    @Override
    public final void onFailure(int i, String str) {
        ErrorCallback callback = this.failureCallback;
        if (callback != null) {
            callback.onFailure(800, "\u521d\u59cb\u5316SDK\u5931\u8d25");
        }
    }

    @Override
    public final void onSuccess() {
        AdLoader3.loadAd(
                this.context,
                this.tagId,
                this.adParams,
                this.successCallback,
                this.failureCallback
        );
    }
}
