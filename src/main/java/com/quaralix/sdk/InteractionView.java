/*
 * Adds a shake, twist or slide hint to an ad and turns those gestures into interaction events. The
 * constructor reads the interaction settings from the proxy, and inflateInteraction builds the
 * hint views and gesture listeners once. The activity callbacks start or stop the animations and
 * the SensorHub listeners. Gestures arrive through onInteraction, which forwards them to the
 * listener until the limit is reached and then tears everything down through destroy.
 */
package com.quaralix.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoSlideSpreadView;
import com.quaralix.sdk.multi.pack.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 处理互动
 */
public final class InteractionView implements ActivityCallback {

    public int adStyle;
    public AdActionTarget listener;

    /**
     * Set to 3 by the first inflation that finds its container and never reset here, so
     * inflateInteraction builds the views at most once for each instance.
     */
    public final AtomicInteger stateCounter = new AtomicInteger(0);
    /**
     * Number of interactions already forwarded, compared with limitCount in onInteraction.
     */
    public final AtomicInteger interactionCount = new AtomicInteger(0);

    public int interactionMode;
    public int clickEnabled;
    public double ratio;
    public int slideDirection;
    public int limitCount;

    /**
     * 互动基础view
     */
    public View interactionRoot;

    public View shakeView;
    public AnimationSet shakeAnim;

    public SensorHub.SensorCallback callback;
    public View rotateView;
    public ObjectAnimator rotateAnimator;

    public YoSlideSpreadView slideView;
    public View clickableView;

    /**
     * With a null proxy every setting stays zero and listener stays null, so no hint is attached
     * and, with limitCount 0, onInteraction forwards nothing and only destroys.
     */
    public InteractionView(YoDataProxy proxy, AdActionTarget listener) {
        if (proxy == null) {
            return;
        }
        adStyle = YoDataProxyHelper.getAdStyle(proxy);
        interactionMode = YoDataProxyHelper.getInteractionType(proxy);
        ratio = YoDataProxyHelper.getSensitivity(proxy);
        slideDirection = YoDataProxyHelper.getSlidePx(proxy);
        limitCount = YoDataProxyHelper.getInteractionLimitCount(proxy);
        clickEnabled = YoDataProxyHelper.getClickScope(proxy);
        this.listener = listener;
    }

    /**
     * Always returns null; its effect is the views added to the yo_interaction_container
     * container. Nothing happens when the root view or that container is missing, or when the
     * views were already built.
     */
    public final View inflateInteraction(Activity activity, ViewGroup rootView, YoDataProxy proxy) {
        boolean hasInteraction = false;
        // 添加广告触发互动内容
        if (rootView == null) {
            return null;
        }
        FrameLayout interactionContainer = rootView.findViewById(R.id.yo_interaction_container);
        if (stateCounter.get() == 0 && interactionContainer != null) {
            stateCounter.set(3);
            View interactionRoot = LayoutInflater.from(activity).inflate(R.layout.yo_view_interaction,
                    interactionContainer, false);
            this.interactionRoot = interactionRoot;
            if (interactionRoot != null) {
                LinearLayout container = interactionRoot.findViewById(R.id.yo_interaction_anim_container);
                String textAction = "";
                // Modes 1 and 3 both give the shake hint; mode 3 differs only in turning on the
                // SensorHub debounce when listening starts.
                if (interactionMode == 1 || interactionMode == 3) {
                    hasInteraction = true;
                    textAction += "摇动手机";
                    callback = new LayoutBundleListener(this, interactionContainer);
                    View shakeAnimView = LayoutInflater.from(interactionContainer.getContext())
                            .inflate(R.layout.yo_interaction_shake, container, false);
                    addToGroup(activity, container, shakeAnimView);
                    shakeView = shakeAnimView.findViewById(R.id.yo_interaction_fg);
                    shakeAnim = ViewUtil.getShakeAnim();
                } else if (interactionMode == 2) {
                    hasInteraction = true;
                    if (!TextUtils.isEmpty(textAction)) {
                        textAction += " 或 ";
                    }
                    textAction += "扭动手机";
                    callback = new RotateListener(this, interactionContainer);
                    View rotateAnimView = LayoutInflater.from(interactionContainer.getContext())
                            .inflate(R.layout.yo_interaction_shake, container, false);
                    addToGroup(activity, container, rotateAnimView);
                    ViewUtil.setImageViewRes(rotateAnimView, R.id.yo_interaction_fg, R.mipmap.yo_rotate);
                    rotateView = rotateAnimView;
                    // The view turns 45 degrees each way around the Y axis over 1.5 seconds and
                    // repeats without end until it is paused.
                    ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(rotateAnimView, "rotationY",
                            0f, 45f, 0f, -45f, 0f);
                    rotateAnim.setDuration(1500L);
                    rotateAnim.setInterpolator(new LinearInterpolator());
                    rotateAnim.setRepeatMode(ValueAnimator.RESTART);
                    rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
                    rotateAnimator = rotateAnim;
                }
                // With a positive slide value, the root takes touches through SlideTouchListener
                // and, when clickEnabled is 1, clicks through RewardClickListener; clickableView
                // keeps it so that destroy can detach both.
                if (slideDirection > 0) {
                    hasInteraction = true;
                    boolean joined = false;
                    if (!TextUtils.isEmpty(textAction)) {
                        joined = true;
                        textAction += " 或 ";
                    }
                    textAction += "任一方向滑动";
                    ImageView icon = interactionRoot.findViewById(R.id.yo_interaction_icon);
                    if (icon != null) {
                        icon.setVisibility(View.VISIBLE);
                    }
                    // the slide animation is only shown when no other interaction hint is present
                    if (!joined) {
                        View slideAnimView = LayoutInflater.from(interactionContainer.getContext())
                                .inflate(R.layout.yo_interaction_slide, container, false);
                        if (slideAnimView != null) {
                            addToGroup(activity, container, slideAnimView);
                            slideView = slideAnimView.findViewById(R.id.yo_interaction_slide_view);
                        }
                    }
                    if (clickEnabled == 1) {
                        interactionRoot.setOnClickListener(new RewardClickListener(this));
                    }
                    interactionRoot.setClickable(true);
                    interactionRoot.setOnTouchListener(new SlideTouchListener(this, interactionContainer));
                    clickableView = interactionRoot;
                }
                // The root is attached only when some interaction was set up; for mode 0 with no
                // slide it is inflated but never shown.
                if (hasInteraction) {
                    TextView textView = interactionRoot.findViewById(R.id.yo_interaction_text);
                    if (textView != null) {
                        textView.setTextColor(0xffdddddd);
                        textView.setText(textAction);
                    }
                    ViewUtil.addToFrameLayout(interactionContainer, interactionRoot);
                    // Ad styles 101 and 102 push the content down 56 dp from the top, 301 and 302
                    // lift it 88 dp from the bottom, and 401 and 402 lift it 56 dp; other styles
                    // keep the layout's margins.
                    if (adStyle == 101 || adStyle == 102) {
                        setMargins(activity, 56, 0);
                    } else if (adStyle == 301 || adStyle == 302) {
                        setMargins(activity, 0, 88);
                    } else if (adStyle == 401 || adStyle == 402) {
                        setMargins(activity, 0, 56);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Each hint view gets a square cell of 100 dp on each side.
     */
    public final void addToGroup(Context ctx, ViewGroup container, View view) {
        int size = ViewUtil.dpToPx(ctx, 100f);
        container.addView(view, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public final void onViewClick(View view, int position) {
    }

    /**
     * Stops the hints and unregisters the sensor listeners; only onActivityPaused starts them
     * again.
     */
    @Override
    public final void onActivityCreated(Activity activity) {
        stopAnimations();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    /**
     * Starts whichever hints were built. The shared SensorHub instance gets this view's
     * sensitivity as its shake or rotation thresholds, overwriting earlier values, before the
     * callback is registered under key 1 for shake or key 2 for twist.
     */
    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.d("Interaction: start");
        if (shakeView != null && shakeAnim != null) {
            shakeView.startAnimation(shakeAnim);
            SensorHub sh = SensorHub.Holder.instance;
            sh.shakeThreshold = ratio;
            sh.debounce = interactionMode == 3;
            sh.addListener(1, callback);
        }
        if (rotateView != null && rotateAnimator != null) {
            rotateAnimator.start();
            SensorHub sh = SensorHub.Holder.instance;
            sh.rotateThresholdX = ratio;
            sh.rotateThresholdY = ratio;
            sh.rotateThresholdZ = ratio;
            sh.addListener(2, callback);
        }
        if (slideView != null) {
            slideView.startAnimation();
        }
    }

    /**
     * Forwards at most limitCount interactions. With limitCount 3, calls at counts 0, 1 and 2
     * reach the listener, and the third call also destroys the view; any later call only destroys
     * again. The listener must be an AdActionHandler.AdActionListener, or the cast fails.
     */
    public static void onInteraction(InteractionView instance, int tp, Bundle extra) {
        int count = instance.interactionCount.get();
        Logger.d("interaction : interactionType=" + tp + ", curCount=" + count + ", limitCount=", instance.limitCount);
        if (count < instance.limitCount) {
            AdActionTarget listener = instance.listener;
            if (listener != null) {
                ((AdActionHandler.AdActionListener) listener).onInteraction(tp, extra);
            }
            instance.interactionCount.set(count + 1);
            if (count >= instance.limitCount - 1) {
                instance.destroy();
            }
        } else {
            instance.destroy();
        }
    }

    @Override
    public final void release() {
        destroy();
    }

    /**
     * Clears the shake animation, pauses the twist animator, stops the slide animation and removes
     * the matching SensorHub listeners; each part is skipped if it was never built or has already
     * been destroyed.
     */
    public final void stopAnimations() {
        Logger.d("Interaction: stop");
        if (shakeView != null && shakeAnim != null) {
            shakeView.clearAnimation();
            SensorHub.Holder.instance.removeListener(1, callback);
        }
        if (rotateView != null && rotateAnimator != null) {
            rotateAnimator.pause();
            SensorHub.Holder.instance.removeListener(2, callback);
        }
        if (slideView != null) {
            slideView.stopAnimation();
        }
    }

    /**
     * stopAnimations must run before the fields are nulled, because it needs callback to remove
     * the sensor listener and its null checks would otherwise skip every step. interactionRoot and
     * stateCounter are kept, so the hint is not rebuilt after destroy.
     */
    public final void destroy() {
        View interactionRoot = this.interactionRoot;
        ViewUtil.removeParent(interactionRoot);
        stopAnimations();
        callback = null;
        shakeView = null;
        shakeAnim = null;
        rotateView = null;
        rotateAnimator = null;
        slideView = null;
        if (clickableView != null) {
            clickableView.setClickable(false);
            clickableView.setOnClickListener(null);
            clickableView.setOnTouchListener(null);
        }
    }

    /**
     * Only a content view with FrameLayout parameters is changed, and only for positive dp values;
     * a zero value leaves that margin as it was.
     */
    public final void setMargins(Context context, int topDp, int bottomDp) {
        View interactionRoot = this.interactionRoot;
        if (interactionRoot == null) {
            return;
        }
        View contentView = interactionRoot.findViewById(R.id.yo_interaction_content);
        if (contentView != null) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                if (topDp > 0) {
                    frameLayoutParams.topMargin = ViewUtil.dpToPx(context, topDp);
                }
                if (bottomDp > 0) {
                    frameLayoutParams.bottomMargin = ViewUtil.dpToPx(context, bottomDp);
                }
            }
        }
    }
}
