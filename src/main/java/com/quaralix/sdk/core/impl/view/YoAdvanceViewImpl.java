/*
 * Shows one ad's material as a video or an image, depending on whether the data proxy has a video
 * URL. prepare stores the proxy and creates a YoMediaPlayer for video, or starts an ImageLoader
 * request for an image. createView then builds the view once, wraps it in a YoAdvanceLayout, and
 * binds the player only when the view attaches to a window. The fields are shared across calls, so
 * prepare must run before createView, and the resume, pause and destroy calls act on the player
 * that prepare made.
 */
package com.quaralix.sdk.core.impl.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quaralix.sdk.base.common.ICallback;
import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.core.view.YoVideoView;
import com.quaralix.sdk.Logger;

/**
 * 广告素材视图，按数据展示视频或图片
 */
public class YoAdvanceViewImpl implements YoAdvanceViewProxy {

    public View view;
    public YoAdvanceLayout advanceLayout;
    public YoMediaPlayer mediaPlayer;
    public YoDataProxy proxy;

    @Override
    public void prepare(Context context, YoDataProxy proxy, ICallback<Boolean> callback) {
        // A null proxy leaves every field unset, so a later createView returns null.
        if (proxy == null) {
            return;
        }
        this.proxy = proxy;
        // Null and empty video URLs both take the image branch; createView repeats the same test,
        // so the view type always matches the media that was prepared.
        if (!TextUtils.isEmpty(proxy.getVideoUrl())) {
            mediaPlayer = MediaHelper.getMediaPlayer(context, proxy.getVideoUrl(), null);
        } else {
            ImageLoader.load(proxy.getImageUrl()).execute(null);
        }
    }

    @Override
    public View createView(Context context, View.OnAttachStateChangeListener listener, AdVideoInteractionListenerSimple simple, YoVideoView.DurationController controller) {
        // Without a context no view can be built, so null is returned and nothing is cached.
        if (context == null) {
            return null;
        }

        // The view is built only on the first call after prepare; later calls return the same
        // layout and do not add a second attach listener.
        if (view == null && proxy != null) {
            if (!TextUtils.isEmpty(proxy.getVideoUrl())) {
                YoVideoView videoView = new YoVideoView(context);
                if (!proxy.isShowDurationView()) {
                    videoView.hideDurationView();
                }
                if (!proxy.isShowProgressBar()) {
                    videoView.hideProgressBar();
                }
                view = videoView;
            } else {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(proxy.getImageUrl()).into(imageView);
                view = imageView;
            }

            advanceLayout = new YoAdvanceLayout(context);
            advanceLayout.addAdvanceView(view);

            // On each attach the caller's listener runs first and then the player is bound to the
            // video view; each detach pauses the player.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Logger.debug("YoAdvanceView-onViewAttachedToWindow");
                    if (listener != null) {
                        listener.onViewAttachedToWindow(v);
                    }
                    if (view != null && view instanceof YoVideoView) {
                        ((YoVideoView) view).setMediaPlayer(mediaPlayer, simple, controller);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Logger.debug("YoAdvanceView-onViewDetachedFromWindow");
                    if (listener != null) {
                        listener.onViewDetachedFromWindow(v);
                    }
                    MediaHelper.pauseMediaPlayer(mediaPlayer);
                }
            });

            view.setClickable(true);
            view.setFocusable(true);
        }
        return advanceLayout;
    }

    @Override
    public View getClickableView() {
        // Once createView has built the layout, the layout chooses the click target; the fallback
        // below runs only while the layout is unset, and view is then normally null too.
        if (advanceLayout != null) {
            return advanceLayout.getClickableView();
        }

        View clickableView = view;
        if (view != null && view instanceof YoVideoView) {
            clickableView = ((YoVideoView) view).getClickableView();
        }

        return clickableView;
    }

    @Override
    public void resumeView() {
        Logger.debug("YoAdvanceView-resumeView");
        // For image ads mediaPlayer stays null and is passed to MediaHelper unchanged.
        MediaHelper.resumeMediaPlayer(mediaPlayer);
    }

    @Override
    public void pauseView() {
        Logger.debug("YoAdvanceView-pauseView");
        MediaHelper.pauseMediaPlayer(mediaPlayer);
    }

    @Override
    public void destroyView() {
        Logger.debug("YoAdvanceView-destroyView");
        // Only the player is released here; the view and layout fields keep their references.
        MediaHelper.destroyMediaPlayer(mediaPlayer);
    }
}
