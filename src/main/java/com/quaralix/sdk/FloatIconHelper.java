/*
 * Spawns falling, drifting icons over a container. addFloatIcon creates a randomly sized ImageView
 * inside customLayout, using display dimensions when the container is not yet measured. It then
 * passes the icon to createFloatAnimation, which starts five animators together for horizontal
 * drift, fall, rotation, scale and fade-in. The fall animator removes that single icon from its
 * parent when it ends. A FloatViewRemovalListener on the whole set clears customLayout and
 * detaches it from the container, and tapping an icon hides it through ClickHideListener before
 * the caller's listener runs.
 */
package com.quaralix.sdk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.Random;

/**
 * 添加漂浮图标时的动画管理器
 */

public final class FloatIconHelper {

    public static AnimatorSet createFloatAnimation(final Context context,
                                                   final ImageView view,
                                                   final Random random,
                                                   final int containerWidth,
                                                   final int containerHeight) {
        // random.nextInt needs a positive bound, so the container must be wider than the icon; the
        // icon has just been added and its width may still be 0, in which case the start x ranges
        // over the full container width.
        final int x = random.nextInt(containerWidth - view.getWidth());
        final int xDirection = random.nextBoolean() ? 1 : -1;
        int range = ViewUtil.dpToPx(context, 100.0F);
        // The drift distance is 100dp plus up to another 100dp, signed by xDirection.
        final int xMovement = (range + random.nextInt(ViewUtil.dpToPx(context, 100.0F))) * xDirection;
        // Duration in milliseconds is the container height plus up to 2000, e.g. a height of 1920
        // gives 1920 to 3919 ms.
        final int totalDuration = containerHeight + random.nextInt(2000);
        // The bound is a third of the height in degrees, so containerHeight must be at least 3 for
        // nextInt to accept it.
        final int maxRotation = random.nextInt(containerHeight/3); // 最大旋转角度
        final int direction = random.nextBoolean() ? 1 : -1; // 顺时针/逆时针
        final float minScale = 0.6f + random.nextFloat() * 0.3f; // 初始尺寸 (0.6~0.9)
        final float maxScale = 1.2f + random.nextFloat() * 0.3f; // 最大尺寸 (1.2~1.5)

        // X轴移动动画
        final ValueAnimator moveAnimatorX = ValueAnimator.ofFloat(x, x + xMovement);
        moveAnimatorX.setDuration(totalDuration);
        moveAnimatorX.setInterpolator(new LinearInterpolator());
        moveAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        moveAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
        // 添加边界限制更新监听
        moveAnimatorX.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (value < 0) {
                value = 0;
            } else if (value > containerWidth - view.getWidth()) {
                value = containerWidth - view.getWidth();
            }
            view.setX(value);
        });

        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(0f,1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.addUpdateListener(animation -> {
            view.setAlpha((Float) animation.getAnimatedValue());
        });


        // The fall runs once, from just above the top edge down to the container height, so unlike
        // the repeating animators it ends and fires the removal listener below.
        final ValueAnimator fallAnimator = ValueAnimator.ofFloat(-view.getHeight(), containerHeight);
        fallAnimator.setDuration(totalDuration);
        fallAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fallAnimator.addUpdateListener(animation ->{
            view.setY((Float) animation.getAnimatedValue());
        } );
        // 添加自动回收监听
        fallAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // 从父容器移除
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        final ValueAnimator rotateAnimator;
        // Direction only decides whether the first swing goes up from 0 to maxRotation or down to
        // 0; REVERSE repeat then swings between the two.
        if(direction > 0){
            rotateAnimator = ValueAnimator.ofFloat(0, maxRotation);
        }else{
            rotateAnimator = ValueAnimator.ofFloat(maxRotation, 0);
        }
        rotateAnimator.setDuration(totalDuration);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.addUpdateListener(animation -> {
            view.setRotation((float) animation.getAnimatedValue());
        });

        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(minScale, maxScale);
        scaleAnimator.setDuration(totalDuration / 2); // 缩放周期为总动画的一半
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        });

        // All five animators start together, and the set is returned so the caller can attach
        // listeners to it or cancel it.
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveAnimatorX, fallAnimator, rotateAnimator, scaleAnimator, alphaAnimation);
        animatorSet.start();
        return animatorSet;
    }

    /**
     *
     * @param container 漂浮动画容器
     * @param customLayout 漂浮的图标保存在这儿
     */
    public static void addFloatIcon(final Context context,
                                    final ViewGroup container,
                                    final FrameLayout customLayout,
                                    int iconResId,
                                    final Random random,
                                    final View.OnClickListener clickListener) {
        final ImageView iconView = new ImageView(context);
        iconView.setImageResource(iconResId);
        final int minSize = ViewUtil.dpToPx(context, 40.0F);
        // The icon side is 40dp plus up to 20dp less one pixel, used for both width and height.
        final int size = minSize + random.nextInt(ViewUtil.dpToPx(context, 20.0F));
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The icon is added before any sizes are read, so the animation works on a view already
        // inside customLayout.
        customLayout.addView(iconView, params);

        int width = container.getWidth();
        // A width or height below 1 means the container has not been measured yet, so the display
        // size is used instead.
        if (width < 1) {
            width = DeviceUtil.getDisplayWidth(context);
        }
        int height = container.getHeight();
        if (height < 1) {
            height = DeviceUtil.getDisplayHeight(context);
        }

        final AnimatorSet animatorSet = createFloatAnimation(context, iconView, random, width,height);
        // 动画结束后移除图标容器
        animatorSet.addListener(new FloatViewRemovalListener(animatorSet,customLayout, container));
        iconView.setOnClickListener(new ClickHideListener(iconView, clickListener));
    }
}
