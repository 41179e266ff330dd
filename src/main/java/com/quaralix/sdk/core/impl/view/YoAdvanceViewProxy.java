/*
 * Contract for an ad material view. In YoAdvanceViewImpl, prepare takes the data and loads media,
 * createView builds the view from it, and the remaining calls follow the host's click handling,
 * resume, pause and destroy.
 */
package com.quaralix.sdk.core.impl.view;

import android.content.Context;
import android.view.View;

import com.quaralix.sdk.base.common.ICallback;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.view.YoVideoView;

public interface YoAdvanceViewProxy {

    void prepare(Context context, YoDataProxy proxy, ICallback<Boolean> callback);

    View createView(Context context, View.OnAttachStateChangeListener listener, AdVideoInteractionListenerSimple simple, YoVideoView.DurationController controller);

    View getClickableView();

    void resumeView();

    void pauseView();

    void destroyView();

}
