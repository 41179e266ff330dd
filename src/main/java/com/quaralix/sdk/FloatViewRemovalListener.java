/*
 * Tears down a whole float-icon batch when the AnimatorSet it listens to ends. It cancels the set,
 * removes every icon from the icon layout and then removes that layout from its parent container.
 * The start, cancel and repeat callbacks do nothing.
 */
package com.quaralix.sdk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FloatViewRemovalListener implements Animator.AnimatorListener{
    public final ViewGroup parent;
    public final FrameLayout layout;
    public final AnimatorSet animatorSet;

    public FloatViewRemovalListener(AnimatorSet animatorSet, FrameLayout layout, ViewGroup parent) {
        this.animatorSet = animatorSet;
        this.layout = layout;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //停止所有动画
        this.animatorSet.cancel();
        //移除所有动画图标视图
        this.layout.removeAllViews();
        //移除动画容器
        this.parent.removeView(this.layout);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
