/*
 * Static helpers for Android views. They cover visibility, text and click setters, dp/px
 * conversion, adding a child to a FrameLayout at a chosen position, building looping rotate and
 * scale animations and a one-shot translate, detaching views, and reading screen orientation. Each
 * method that takes a view or parent does nothing when that argument is null. All FrameLayout
 * placement methods end in addToFrameLayoutCustom, which converts dp values with dpToPx using the
 * child's context and treats -1 as "leave unset". No state is kept between calls.
 */
package com.quaralix.sdk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtil {

    /**
     * setVisibility is called only when the state differs, so an already visible view is left
     * untouched.
     */
    public static void showView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE takes the view out of layout; invisibleView below keeps its space but draws nothing.
     */
    public static void hideView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rounds to nearest by adding 0.5 before the int cast. For example, 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. Without a context it assumes density 3, so 10 dp becomes 30 px.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) (dp * 3 + 0.5f);
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Inverse of dpToPx with the same rounding and the same fallback density of 3. For example,
     * 100 px with no context gives 33.33 + 0.5, cast to 33 dp.
     */
    public static int pxToDp(Context context, float px) {
        if (context == null) {
            return (int) (px / 3 + 0.5f);
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * A null listener is ignored, so it cannot be used to clear a listener already set on the
     * view.
     */
    public static void setOnClickListener(final View target, final View.OnClickListener listener) {
        if (target == null || listener == null) {
            return;
        }
        target.setOnClickListener(listener);
    }

    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Makes the parent visible, then adds the child filling it in both directions and centred.
     * addView rejects a child that still has a parent, so call removeParent first if the child may
     * be attached elsewhere.
     */
    public static void addToFrameLayout(final FrameLayout parentView, final View childView) {
        if (childView == null || parentView == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        parentView.addView(childView, lp);
    }

    /**
     * Wrap-content child in the top-start corner; margins are in dp, and the two -1 values leave
     * bottom and right margins unset.
     */
    public static void addToFrameLayoutTopLeft(FrameLayout parentView, View childView, int topMargin, int leftMargin) {
        addToFrameLayoutCustom(parentView, childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START, topMargin, -1, leftMargin, -1);
    }

    /**
     * Wrap-content child in the top-end corner with top and right margins in dp.
     */
    public static void addToFrameLayoutTopRight(FrameLayout parentView, View childView, int topMargin, int rightMargin) {
        addToFrameLayoutCustom(parentView, childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END, topMargin, -1, -1, rightMargin);
    }

    public static void addToFrameLayoutBottomLeft(FrameLayout parentView, View childView, int bottomMargin, int leftMargin) {
        addToFrameLayoutCustom(parentView, childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START, -1, bottomMargin, leftMargin, -1);
    }

    /**
     * Child spans the parent's width, wraps its height and gets only a top margin.
     */
    public static void addToFrameLayoutTop(FrameLayout parentView, View childView, int topMargin) {
        addToFrameLayoutCustom(parentView, childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP, topMargin, -1, -1, -1);
    }

    /**
     * Full-width, wrap-height child at the bottom with no margins.
     */
    public static void addToFrameLayoutBottom(FrameLayout parentView, View childView) {
        addToFrameLayoutCustom(parentView, childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, -1, -1, -1);
    }

    /**
     * A positive witdh or height is taken as dp. Zero or negative values, such as MATCH_PARENT
     * (-1) or WRAP_CONTENT (-2), pass through as layout constants.
     */
    public static void addToFrameLayoutBottomCenter(FrameLayout parentView, View childView, int witdh, int height, int bottomMargin) {
        addToFrameLayoutCustom(parentView, childView, witdh, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, bottomMargin, -1, -1);
    }

    /**
     * Width and height are converted from dp only when positive; gravity and each margin are
     * applied only when not -1. For example, width 120 at density 2 becomes 240 px. A margin of
     * exactly -1 dp cannot be expressed and stays at the LayoutParams default.
     */
    public static void addToFrameLayoutCustom(FrameLayout parentView, View childView, int width, int height, int gravity, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        if (childView == null || parentView == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        // The > 0 check keeps MATCH_PARENT and WRAP_CONTENT, both negative, from being scaled as
        // if they were dp.
        if (height > 0) {
            height = dpToPx(childView.getContext(), height);
        }
        if (width > 0) {
            width = dpToPx(childView.getContext(), width);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        if (gravity != -1) {
            lp.gravity = gravity;
        }
        if (topMargin != -1) {
            lp.topMargin = dpToPx(childView.getContext(), topMargin);
        }
        if (bottomMargin != -1) {
            lp.bottomMargin = dpToPx(childView.getContext(), bottomMargin);
        }
        if (leftMargin != -1) {
            lp.leftMargin = dpToPx(childView.getContext(), leftMargin);
        }
        if (rightMargin != -1) {
            lp.rightMargin = dpToPx(childView.getContext(), rightMargin);
        }
        parentView.addView(childView, lp);
    }

    /**
     * Swings the view between -30 and +30 degrees about its centre, 500 ms per pass, repeating
     * forever and reversing each pass; the rotation is returned inside an AnimationSet.
     */
    public static AnimationSet getShakeAnim() {
        AnimationSet as = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(-30f, 30f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //旋转时间
        rotateAnimation.setDuration(500);
        //重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //重复的动画模式
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        //动画插补器
        rotateAnimation.setInterpolator(new CycleInterpolator(0.5f));
        as.addAnimation(rotateAnimation);
        return as;
    }

    /**
     * Same swing as getShakeAnim but narrower, ±10 degrees, returned as a bare animation with no
     * set or custom interpolator.
     */
    public static Animation getRotateAnim() {
        Animation animation = new RotateAnimation(-10f, 10f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Scales both axes from 1 to scale about the centre over 800 ms and back, forever. For
     * example, 1.1 pulses between normal size and 110%.
     */
    public static Animation getScaleAnim(float scale) {
        Animation animation = new ScaleAnimation(1, scale, 1, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Positions are fractions of the view's own size. For example, fromY 1 and toY 0 slides in
     * from one view-height below. It plays once over 500 ms, and fillAfter keeps the end position.
     */
    public static Animation getTranslateAnim(float fromX, float toX, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY
        );
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        return animation;
    }

    /**
     * Detaches the view from whatever parent holds it, so it can be added to another container.
     */
    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Removes the child only from the given parent, without checking which parent actually holds
     * it.
     */
    public static void removeParent(ViewGroup parent, View child) {
        if (parent != null && child != null) {
            parent.removeView(child);
        }
    }

    /**
     * Looks the view up by id under parent; if no view has that id, nothing is changed.
     */
    public static void setImageViewRes(View parent, int id, int res) {
        if (parent == null) {
            return;
        }
        ImageView imageView = parent.findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(res);
        }
    }

    /**
     * Portrait is the fallback, so a null context or missing configuration reads as not landscape.
     */
    public static boolean isLandscape(Context context) {
        final int screenOrientation = ViewUtil.getScreenOrientation(context, Configuration.ORIENTATION_PORTRAIT);
        return screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Get the current screen orientation, when context, resources or configuration is missing, will return defaultOrientation
     *
     * @param context            the context
     * @param defaultOrientation default screen orientation
     * @return the current screen orientation
     */
    public static int getScreenOrientation(Context context, int defaultOrientation) {
        if (context == null) {
            return defaultOrientation;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return defaultOrientation;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return defaultOrientation;
        }

        // ORIENTATION_UNDEFINED is returned as is rather than replaced by defaultOrientation.
        return config.orientation;

    }
}
