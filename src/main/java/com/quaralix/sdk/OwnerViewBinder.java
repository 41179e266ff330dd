/*
 * Fills a developer's layout, found by fixed view ids, with the ad's icon, title, description and
 * action button. Action handling goes to the given target, and error messages from the ad are
 * shown on the button.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.TextView;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

/**
 * 绑定开发者提供的 View容器。
 */
public final class OwnerViewBinder {
    /**
     * Returns false and binds nothing when root is null; with a null proxy, it also hides root.
     */
    public static boolean bindOwner(View root, final YoDataProxy proxy, final AdActionTarget listener) {
        if (root == null) {
            return false;
        }
        
        if (proxy == null) {
            root.setVisibility(View.GONE);
            return false;
        }
        
        // 1、绑定图标、标题和描述
        ViewBindUtil.bindImage(proxy.getProductIconUrl(), root, R.id.yo_owner_img);
        ViewBindUtil.bindText(proxy.getTitle(), root, R.id.yo_owner_title);
        ViewBindUtil.bindText(proxy.getDescription(), root, R.id.yo_owner_summary);
        
        bindSubmit(root, proxy, listener);
        return true;
    }
    
    /**
     * Looks up the submit view under root, so root must not be null. Returns that view, which may
     * be null when the layout has none.
     */
    public static View bindSubmit(View root, final YoDataProxy proxy,
            final AdActionTarget controller) {
        // 2、操作按钮
        View submitView = root.findViewById(R.id.yo_owner_submit);
        if (submitView != null) {
            // The controller is cast to NativeViewBinder.ActionBinder, so it must be of that type.
            if (controller != null) {
                ((NativeViewBinder.ActionBinder) controller).bindActionView(submitView, true, false);
            }
            
            // Only a TextView button gets the ad's button text and, through the action callback,
            // any error message in its place.
            if (submitView instanceof TextView) {
                final TextView submitText = (TextView) submitView;
                submitText.setText(YoDataProxyHelper.getButtonText(proxy));
                
                AdEventListenerAdapter callback = new AdEventListenerAdapter() {
                    @Override
                    public void onError(String msg) {
                        if (submitText != null) {
                            submitText.setText(msg);
                        }
                    }
                };
                
                if (proxy != null) {
                    proxy.addActionCallback(callback);
                }
            }
        }
        return submitView;
    }
}
