/*
 * A Runnable that adds one float icon each time it runs. It picks the drawable uniformly from
 * iconResIds with the shared Random and passes the held views and the click listener straight to
 * FloatIconHelper.addFloatIcon.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 添加一个随机浮动图标的Task
 */
public final class IconFloatTask implements Runnable{

    public final Context context;
    public final ViewGroup container;
    public final FrameLayout customLayout;
    /**
     * Must be non-empty, because random.nextInt(0) throws IllegalArgumentException when run picks
     * an icon.
     */
    public final int[] iconResIds;
    public final Random random;
    public final View.OnClickListener clickListener;

    public IconFloatTask(Context context,
                         ViewGroup container,
                         FrameLayout customLayout,
                         int[] iconResIds,
                         Random random,
                         View.OnClickListener clickListener) {
        this.context = context;
        this.container = container;
        this.customLayout = customLayout;
        this.iconResIds = iconResIds;
        this.random = random;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        //添加浮动图标
        FloatIconHelper.addFloatIcon(context, container, customLayout,
                iconResIds[random.nextInt(iconResIds.length)], random,clickListener);
    }
}
