/*
 * Builds an ad's on-screen views inside a host layout and drives its media through activity
 * lifecycle calls. bindView takes one of two paths. The video path inflates a texture view into
 * the YoAdvanceLayout and attaches player listeners. The image path loads a cover picture and, for
 * type 3, starts a countdown. Both paths set the layout ratio from the ad type and style, then add
 * a close button and a voice/duration bar to the extend container by type-specific placement
 * rules. The lifecycle methods pause, bind or resume the player and timer held in fields, and
 * release destroys them.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvanceUi implements ActivityCallback {

    /**
     * Found by id in the parent on the video path. onActivityStarted passes it to bindTextureView
     * together with the texture.
     */
    public ViewGroup adContainer;
    public CountdownTimer countdownTimer;
    /**
     * Set only on the image path. It is null when the ad plays as video, and that null is what
     * later chooses the video placement defaults.
     */
    public ImageView coverImage;
    public TextView durationText;
    public View durationLine;
    /**
     * Holds either the video mask view or the cover image. Whichever it is, it is the view
     * reported to the listener as attached.
     */
    public View maskView;
    public ImageView voiceIcon;
    public AdActionTarget listener;
    public TextureView videoTexture;
    /**
     * Taken from the data proxy on the video path. It is reset to null when no texture could be
     * inflated, so the image fallback runs instead.
     */
    public YoMediaPlayer mediaPlayer;

    public AdvanceUi(AdActionTarget listener) {
        this.listener = listener;
    }

    /**
     * Always returns null. All of its work is done by adding views to the layout and storing them
     * in fields. A null parent skips everything, and a null activity skips everything but the
     * return.
     */
    public final View bindView(Activity currentActivity, ViewGroup parent, YoDataProxy dataProxy) {
        if (parent == null) {
            return null;
        }
        if (currentActivity != null) {
            int type = YoDataProxyHelper.getAdType(dataProxy);
            int style = YoDataProxyHelper.getAdStyle(dataProxy);

            // Type 5 style 504 is always shown as an image. Otherwise it is video only when the
            // proxy's material type is 2. A null proxy counts as material type 1, which means
            // image.
            boolean videoType = (type == 5 && style == 504)
                    ? false
                    : 2 == (dataProxy != null ? dataProxy.getMaterialType() : 1);

            // The close button and the voice bar are added to this container, separate from the
            // media layout.
            FrameLayout extendContainer = ((View) parent)
                    .findViewById(R.id.yo_view_extend_container);

            if (videoType) {
                mediaPlayer = dataProxy != null ? dataProxy.getMediaPlayer() : null;

                View textureInflated = null;
                View textureRoot = null;

                YoAdvanceLayout adLayout = AdvanceLayoutHelper.findAdvanceLayout(currentActivity, parent);
                if (adLayout != null) {
                    // 0.5625 is 9/16 and 1.7777778 is 16/9. Types and styles not listed below keep
                    // 9/16 on this path, while the image path starts from 0. For example, type 2
                    // style 6 gives 0.5625, and type 1 style 103 gives 0.
                    float ratio = 0.5625F;

                    switch (type) {
                        case 1:
                            switch (style) {
                                case 101:
                                case 102:
                                    ratio = 1.7777778F;
                                    break;
                                case 103:
                                case 104:
                                    ratio = 0.0F;
                                    break;
                            }
                            break;
                        case 2:
                            ratio = 1.7777778F;
                            switch (style) {
                                case 1:
                                case 2:
                                case 3:
                                    ratio = 1.7777778F;
                                    break;
                                case 6:
                                case 7:
                                    ratio = 0.5625F;
                                    break;
                            }
                            break;
                        case 3:
                        case 4:
                            switch (style) {
                                case 301:
                                case 401:
                                    ratio = 1.7777778F;
                                    break;
                                case 302:
                                case 402:
                                    ratio = 0.5625F;
                                    break;
                                case 303:
                                case 403:
                                case 304:
                                case 404:
                                    ratio = 0.0F;
                                    break;
                            }
                            break;
                        case 5:
                            switch (style) {
                                case 501:
                                    ratio = 6.0F;
                                    break;
                                case 502:
                                case 503:
                                    ratio = 1.7777778F;
                                    break;
                                case 504:
                                    ratio = 1.0F;
                                    break;
                                default:
                                    ratio = 6.4F;
                                    break;
                            }
                            break;
                        case 6:
                            // A missing proxy yields -1, which lands on 9/16. Only native style 1
                            // gets 16/9.
                            int nativeStyle = dataProxy != null ? dataProxy.getAdNativeStyle() : -1;
                            ratio = (nativeStyle == 1) ? 1.7777778F : 0.5625F;
                            break;
                    }

                    // The ratio is applied before the texture is inflated and added, so the child
                    // is laid out against the new ratio.
                    adLayout.setRatio(ratio);
                    textureInflated = LayoutInflater.from(currentActivity)
                            .inflate(R.layout.yo_view_texture, adLayout, false);
                    textureRoot = textureInflated;

                    ViewUtil.addToFrameLayout(adLayout, textureInflated);
                }

                // Listeners are wired only when both a player and an inflated texture exist.
                // Otherwise the player is dropped so that the check below falls through to the
                // image path.
                if (mediaPlayer != null && textureRoot != null) {
                    mediaPlayer.setVideoListener(new VideoEventListener(this, dataProxy));
                    mediaPlayer.setProgressListener(new VideoProgressListener(this, dataProxy));

                    adContainer = ((View) parent).findViewById(R.id.yo_advance_layout);
                    videoTexture = textureRoot.findViewById(R.id.yo_texture);
                    maskView = textureRoot.findViewById(R.id.yo_video_mask);

                } else {
                    mediaPlayer = null;
                }
            }

            // This image fallback also runs when the video path left videoTexture null. Its ratio
            // table differs from the video one: unlisted type 1, 3 and 4 styles stay at 0 here.
            if (mediaPlayer == null || videoTexture == null) {
                float ratio = 0.0F;
                ImageView imageView = null;
                YoAdvanceLayout adLayout = AdvanceLayoutHelper.findAdvanceLayout(currentActivity, parent);
                if (adLayout != null) {

                    switch (type) {
                        case 1:
                            if (style == 101 || style == 102) {
                                ratio = 1.7777778F;
                            }
                            break;
                        case 2:
                            ratio = 1.7777778F;
                            break;
                        case 3:
                        case 4:
                            if (style == 301 || style == 401) {
                                ratio = 1.7777778F;
                            } else if (style == 302 || style == 402) {
                                ratio = 0.5625F;
                            }
                            break;
                        case 6:
                            int nativeStyle = dataProxy != null ? dataProxy.getAdNativeStyle() : -1;
                            ratio = (nativeStyle == 1) ? 1.7777778F : 0.5625F;
                            break;
                        case 5:
                            switch (style) {
                                case 501:
                                    ratio = 6.0F;
                                    break;
                                case 502:
                                case 503:
                                    ratio = 1.7777778F;
                                    break;
                                case 504:
                                    ratio = 1.0F;
                                    break;
                                default:
                                    ratio = 6.4F;
                                    break;
                            }
                            break;
                    }

                    adLayout.setRatio(ratio);
                    imageView = new ImageView(currentActivity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ViewUtil.addToFrameLayout(adLayout, imageView);
                }

                // coverImage stays null when no YoAdvanceLayout was found. maskView then follows
                // it.
                coverImage = imageView;
                maskView = coverImage;

                String imageUrl = null;

                // Type 5 style 504 prefers the product icon. Any other case, or an empty icon URL,
                // falls back to the main image URL.
                if (type == 5 && style == 504) {
                    imageUrl = dataProxy != null ? dataProxy.getProductIconUrl() : null;
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = dataProxy != null ? dataProxy.getImageUrl() : null;
                }

                ImageLoader.load(imageUrl).into(coverImage);

                if (type == 3) {
                    // A missing proxy uses 15000. The listener then receives that value plus 1000,
                    // so 16000.
                    int playDuration = dataProxy != null ? dataProxy.getPlayDuration() : 15000;
                    countdownTimer = new CountdownTimer();
                    countdownTimer.configure(0, -1000, 1000L, new VideoProgressListener2(this, dataProxy, playDuration + 1000));
                    countdownTimer.start();
                }
            }

            if (listener != null) {
                ((AdActionListener) listener).onAdViewAttached(maskView, false, true);
            }

            // closePosition 2 or 3 adds the close button, 1 or 3 the voice toggle
            boolean isImage = coverImage != null;
            // These are defaults before the per-type switch. An image gets close-only, value 2,
            // and no duration. A video gets close plus voice, value 3, and a duration.
            int closePosition = isImage ? 2 : 3;
            int checkType = isImage ? 0 : 1;
            boolean alignRight = true;
            int horizontalGap = 4;
            int verticalGap = 8;
            int containerMargin = 0;
            AtomicBoolean shouldClose = new AtomicBoolean(false);


            switch (type) {
                case 5:
                    checkType = 0;
                    if (style == 503 || style == 504) {
                        containerMargin = 18;
                        closePosition = 2;
                        verticalGap = 4;
                    }
                    break;
                case 1:
                    // Example: a video (checkType 1) of type 1 style 101 gets 1, which means only
                    // the voice toggle. An image, or style 102, gets 0, which means neither
                    // control. checkType is cleared afterwards, so no duration text is shown.
                    closePosition = (checkType != 0 && style != 102) ? 1 : 0;
                    checkType = 0;
                    alignRight = false;
                    horizontalGap = 40;
                    break;
                case 6:
                case 21:
                    checkType = 0;
                    closePosition = 0;
                    break;
                case 2:
                    checkType = 0;
                    if (style == 6) {
                        alignRight = false;
                    } else if (style == 2) {
                        horizontalGap = 48;
                    }
                    break;
                case 3:
                    checkType = 1;
                    // Types 3 and 4 mark the flag. It is handed to the close button's
                    // ToggleClickListener together with the listener.
                    shouldClose.set(true);
                    switch (style) {
                        case 301:
                        case 303:
                            horizontalGap = 40;
                            break;
                        case 304:
                            horizontalGap = 16;
                            break;
                        default:
                            horizontalGap = 40;
                            break;
                    }
                    break;
                case 4:
                    // Styles 303 and 304 are checked before the ErrorCodeSets test. They take gap
                    // 16 whatever that test would say.
                    if (style == 303 || style == 304) {
                        horizontalGap = 16;
                    } else if (ErrorCodeSets.isFirstCode(style)) {
                        horizontalGap = 40;
                    } else if (style == 404) {
                        horizontalGap = 16;
                    }
                    shouldClose.set(true);
                    break;
            }

            // The proxy's skip delay is in seconds and is turned into milliseconds. For example, 5
            // gives 5000 ms before the close button appears. A null proxy gives 0.
            long skipDelay = (dataProxy != null ? dataProxy.getSkipDealy() : 0L) * 1000L;

            if (closePosition == 2 || closePosition == 3) {
                View closeView = null;
                // Inflated with the container only for layout parameters, and attached manually
                // below.
                View closeRoot = LayoutInflater.from(currentActivity).inflate(R.layout.yo_view_bar_img, extendContainer, false);
                // Only an ImageView root gets the close icon, the click handler and the delayed
                // reveal. It stays hidden until ViewShowTask runs after skipDelay.
                if (closeRoot instanceof ImageView) {
                    closeView = closeRoot;
                    ((ImageView) closeRoot).setImageResource(R.mipmap.yo_close_white);
                }
                if (closeView != null) {
                    closeView.setOnClickListener(new ToggleClickListener(shouldClose, listener));
                    ViewUtil.hideView(closeView);
                    ThreadUtils.runInUIThreadDelayed(new ViewShowTask(closeView), skipDelay);
                }
                if (closeRoot != null) {
                    if (alignRight) {
                        // A positive margin occurs only for type 5 styles 503 and 504. It uses the
                        // custom placement with explicit size, gravity and gaps, and a verticalGap
                        // of 4.
                        if (containerMargin > 0) {
                            ViewUtil.addToFrameLayoutCustom(extendContainer, closeRoot,
                                    containerMargin, containerMargin,
                                    Gravity.TOP | Gravity.END,
                                    horizontalGap, 0, 0, verticalGap);
                        } else {
                            ViewUtil.addToFrameLayoutTopRight(extendContainer, closeRoot, horizontalGap, verticalGap);
                        }
                    } else {
                        // Left alignment, used by type 1 and type 2 style 6, fixes the vertical
                        // gap at 8 and ignores verticalGap.
                        ViewUtil.addToFrameLayoutTopLeft(extendContainer, closeRoot, horizontalGap, 8);
                    }
                }
            }

            // The bar is inflated for the voice toggle, for the duration text, or for both. For
            // example, a type 3 image has closePosition 2 but checkType 1, so it gets the bar with
            // duration text and no voice icon.
            if (closePosition == 1 || closePosition == 3 || checkType != 0) {
                View voiceRoot = LayoutInflater.from(currentActivity)
                        .inflate(R.layout.yo_view_bar_voice_duration, extendContainer, false);
                if (voiceRoot != null) {
                    if (closePosition == 1 || closePosition == 3) {
                        ImageView voiceView = voiceRoot.findViewById(R.id.yo_video_voice);
                        voiceIcon = voiceView;
                        if (voiceView != null) {
                            voiceView.setVisibility(View.VISIBLE);
                            voiceIcon.setOnClickListener(new VoiceToggleListener(this));
                        }
                    }

                    if (checkType != 0) {
                        durationText = voiceRoot.findViewById(R.id.yo_video_duration);
                        ViewUtil.hideView(durationText);
                    }

                    // The separator line is hidden in every case at bind time.
                    durationLine = voiceRoot.findViewById(R.id.yo_video_duration_line);
                    ViewUtil.hideView(durationLine);

                    ViewUtil.addToFrameLayoutTopLeft(extendContainer, voiceRoot, horizontalGap, 8);
                }
            }
        }
        return null;
    }

    @Override
    public final void onViewClick(View view, int actionType) {
    }

    @Override
    public final void onActivityCreated(Activity currentActivity) {
        Logger.log("YoAdvanceUi.onPause");
        MediaHelper.pauseMediaPlayer(mediaPlayer);
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    @Override
    public final void onActivityStarted(Activity currentActivity) {
        Logger.log("YoAdAdvanceUi.doViewShow mediaPlayer=", mediaPlayer, ", adAdvanceVideoView=", videoTexture);
        if (mediaPlayer != null && videoTexture != null) {
            mediaPlayer.bindTextureView(videoTexture, adContainer);
        }
    }

    @Override
    public final void onActivityPaused(Activity currentActivity) {
        MediaHelper.resumeMediaPlayer(mediaPlayer);
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    @Override
    public final void release() {
        // Both fields are cleared after being torn down, so later lifecycle calls find nothing
        // left to drive.
        MediaHelper.destroyMediaPlayer(mediaPlayer);
        mediaPlayer = null;
        if (countdownTimer != null) {
            countdownTimer.release();
            countdownTimer = null;
        }
    }
}
