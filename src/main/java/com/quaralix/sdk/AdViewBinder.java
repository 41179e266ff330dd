/*
 * Builds the YoAdView for one ad and sizes both the container and the view from the ad type. Types
 * 1, 3 and 4 fill the container; other types wrap their content height. showInContainer checks the
 * container, then adds the built view to it.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoAdView;

/**
 * 生成广告 View 并调整容器布局参数，展示到指定容器中。
 */
public final class AdViewBinder {
    /**
     * Created on the first createView call and reused afterwards, with fresh data set each time.
     */
    public YoAdView adView;
    public YoDataProxy proxy;
    
    public AdViewBinder(YoDataProxy proxy) {
        this.proxy = proxy;
    }
    
    /**
     * Falls back to the container's context and returns null when neither is available.
     */
    public final View createView(Context context, ViewGroup container) {
        if (context == null) {
            context = ContextUtil.getContext(container);
        }
        if (context == null) {
            return null;
        }
        if (adView == null) {
            adView = new YoAdView(context);
        }
        adView.setData(proxy);
        
        // 修改容器布局比例
        if (container != null) {
            ViewGroup.LayoutParams layoutParams = ((View) container).getLayoutParams();
            int adType = YoDataProxyHelper.getAdType(proxy);
            if (layoutParams != null) {
                // A measured width under 50 px is treated as not yet laid out, so the width
                // becomes MATCH_PARENT even if it was set explicitly.
                if (((View) container).getMeasuredWidth() < 50
                        || layoutParams.width == 0
                        || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // The same narrow measured width also resets the height. For example, a container
                // measured at 30 px wide with a height of 200 px and ad type 2 gets WRAP_CONTENT
                // as its height.
                if (((View) container).getMeasuredWidth() < 50
                        || layoutParams.height == 0
                        || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // 扩充容器
                    if (adType == 1
                            || adType == 3
                            || adType == 4) {
                        // For full-size types, only WRAP_CONTENT grows to MATCH_PARENT; a height
                        // of 0 stays 0.
                        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            } else {
                // A container without layout params gets new ones: fill both sides for types 1, 3
                // and 4, otherwise fill the width and wrap the height.
                if (adType == 1
                        || adType == 3
                        || adType == 4) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            
            ((View) container).setLayoutParams(layoutParams);
        }
        
        // 扩充广告View
        int adType = YoDataProxyHelper.getAdType(proxy);
        // Other ad types keep whatever layout params the view already has.
        if (adView != null) {
            if (adType == 1
                    || adType == 3
                    || adType == 4) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adView.setLayoutParams(layoutParams);
            }
        }
        
        return adView;
    }
    
    /**
     * A null container is reported to the proxy as a show failure with code 867 and nothing is
     * added.
     */
    public final void showInContainer(Activity context, ViewGroup container) {
        if (container == null) {
            if (proxy != null) {
                proxy.notifyShowFailure(867,
                        "广告展示容器异常");
            }
            return;
        }
        
        View childView = createView(context, container);
        container.addView(childView);
    }
}
