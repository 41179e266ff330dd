/*
 * Wraps an icon's click handler so a tap first hides the icon with GONE and then forwards the same
 * clicked view to an optional delegate.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.ImageView;

/**
 * 图标被点击的监听
 */
public final class ClickHideListener implements View.OnClickListener{
    public final ImageView view;
    public final View.OnClickListener delegate;

    public ClickHideListener(ImageView view, View.OnClickListener d) {
        this.view = view;
        this.delegate = d;
    }

    @Override
    public void onClick(View v) {
        //图标隐藏
        this.view.setVisibility(View.GONE);
        //如果有点击事件，外部监听
        if(this.delegate != null) {
            this.delegate.onClick(v);
        }
    }
}
