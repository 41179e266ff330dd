/*
 * Builds the end card shown after an ad completes and keeps the pulsing animation on its submit
 * button in step with the host activity. createView inflates the layout into the
 * yo_complete_container frame and loads the background image. It then binds owner info, adjusts
 * the layout per ad style, wires clicks to the AdActionTarget and adds a logo watermark. It stores
 * the submit view and a 1.1 scale animation in fields that the activity callbacks start or clear;
 * release drops both.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

public final class CompleteAdView implements ActivityCallback {
    /**
     * Set by createView; it is null before that and after release, which makes the activity
     * callbacks do nothing.
     */
    public Animation animator;
    public final AdActionTarget callback;
    /**
     * The view the scale animation runs on; it may be the card view's submit button rather than
     * the layout's own.
     */
    public View submitView;

    public CompleteAdView(AdActionTarget callback) {
        this.callback = callback;
    }

    @Override
    public void release() {
        if (submitView != null) {
            submitView.clearAnimation();
        }
        submitView = null;
        animator = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (submitView != null && animator != null) {
            submitView.startAnimation(animator);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (submitView != null && animator != null) {
            submitView.startAnimation(animator);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        if (submitView != null) {
            submitView.clearAnimation();
        }
    }

    @Override
    public void onViewClick(View view, int clickArea) {
    }

    public final View createView(Activity activity, ViewGroup parentView, YoDataProxy data) {
        FrameLayout rootLayout = parentView.findViewById(R.id.yo_complete_container);
        // Without the container there is nowhere to attach the end card, so nothing is built and
        // the fields stay unchanged.
        if (rootLayout == null) {
            return null;
        }
        AdActionTarget callback = this.callback;
        int adType = YoDataProxyHelper.getAdType(data);
        int adStyle = YoDataProxyHelper.getAdStyle(data);
        Context context = ContextUtil.getContext(parentView);
        View view = LayoutInflater.from(context).inflate(R.layout.yo_view_complete, rootLayout, false);
        ViewUtil.addToFrameLayout(rootLayout, view);

        //background
        ImageView bgIv = view.findViewById(R.id.yo_complete_bg_image);
        if (bgIv != null) {
            ImageLoader.load(data != null ? data.getImageUrl() : null).into(bgIv);
        }
        OwnerViewBinder.bindOwner(view, data, callback);
        View closeImage = view.findViewById(R.id.yo_owner_close);
        View bottomSubmitView = view.findViewById(R.id.yo_owner_submit);

        // For these four styles a card view replaces the bottom button. The original button is
        // made invisible and the card's own submit button becomes the animated, click-bound
        // target. If no card is created, the original button stays.
        if (adStyle == 301
            || adStyle == 302
            || adStyle == 401
            || adStyle == 402) {
            View cardView = CardViewFactory.createCardView(rootLayout, data, callback, adType, adStyle);
            if (cardView != null) {
                ViewUtil.invisibleView(bottomSubmitView);
                bottomSubmitView = cardView.findViewById(R.id.yo_owner_submit);
            }
        } else if (ErrorCodeSets.isSecondCode(adStyle)) {
            if (bottomSubmitView != null) {
                //修改提交按钮样式
                bottomSubmitView.setBackgroundResource(R.drawable.yo_bg_btn_big_3);
                ViewGroup.LayoutParams layoutParams = bottomSubmitView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = ViewUtil.dpToPx(context, 32);
                    marginLayoutParams.leftMargin = ViewUtil.dpToPx(context, 120);
                    marginLayoutParams.rightMargin = ViewUtil.dpToPx(context, 120);
                    marginLayoutParams.height = ViewUtil.dpToPx(context, 48);
                }
            }
        }
        //关闭按钮位置下移
        if (adStyle == 4 || adStyle == 401
            || adStyle == 402
            || adStyle == 403
            || adStyle == 404) {
            if (closeImage != null) {
                ViewGroup.LayoutParams layoutParams = closeImage.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = ViewUtil.dpToPx(context, 8);
                }
            }
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(new ClickForwarder(callback));
        }
        animator = ViewUtil.getScaleAnim(1.1f);
        submitView = bottomSubmitView;
        // The submit button and the whole view are bound with the flag pairs (true, false) and
        // (false, true) respectively.
        if (callback != null) {
            callback.bindClickView(bottomSubmitView, true, false);
            callback.bindClickView(view, false, true);
        }
        int paddingBottom;
        int paddingEnd;
        // Style 4 places the watermark with 20 end padding and no bottom padding; every other
        // style uses 16 end and 20 bottom.
        if (adStyle == 4) {
            paddingEnd = 20;
            paddingBottom = 0;
        } else {
            paddingEnd = 16;
            paddingBottom = 20;
        }
        LogoWatermark.addLogoWatermark(context, rootLayout, paddingBottom, paddingEnd);
        return view;
    }

}
