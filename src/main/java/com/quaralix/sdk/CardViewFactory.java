/*
 * Inflates a card layout, binds its submit button through OwnerViewBinder and registers both views
 * with the target as an AdActionListener. The card is placed bottom-centre at full width and
 * wrap-content height. Its offset is 136, or 88 with a 48 dp submit button when adSource is 4 and
 * the error code is not a first code in ErrorCodeSets.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ContextUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.multi.pack.R;

public final class CardViewFactory {
    public static View createCardView(FrameLayout container, YoDataProxy proxy, AdActionTarget target, int adSource, int errorCode) {
        // Without a container no card is made, so callers must handle null.
        if (container == null) {
            return null;
        }
        Context c = container.getContext();

        // Inflated with attachToRoot false so the later add call sets placement and layout params.
        View cardView = LayoutInflater.from(c).inflate(R.layout.yo_view_card_b_3, container, false);

        View submitView = OwnerViewBinder.bindSubmit(cardView, proxy, target);
        if (target != null) {
            AdActionListener t = (AdActionListener) target;
            t.registerView(submitView, true, false);
            t.registerView(cardView, false, false);
        }
        // E.g. adSource 4 with a first code, or any other source, takes the 136 branch.
        if (adSource != 4 || ErrorCodeSets.isFirstCode(errorCode)) {
            ViewUtil.addToFrameLayoutBottomCenter(container, cardView, -1, -2, 136);
        } else {
            ViewGroup.LayoutParams layoutParams = submitView.getLayoutParams();
            // Null layout params leave the submit height unchanged.
            if (layoutParams != null) {
                layoutParams.height = ViewUtil.dpToPx(ContextUtil.getContext(container), 48.0F);
            }
            ViewUtil.addToFrameLayoutBottomCenter(container, cardView, -1, -2, 88);
        }
        return cardView;
    }
}
