/*
 * On click, casts the stored target to AdInteractionCallback and forwards action code 5 to its
 * delegate; a null target means the click does nothing.
 */
package com.quaralix.sdk;

import android.view.View;

public final class CloseClickListener2 implements View.OnClickListener {
    public final AdActionTarget listener;

    public CloseClickListener2(AdActionTarget adListener) {
        this.listener = adListener;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null)
        {
            ((AdInteractionCallback) listener).delegate.onAction(5);
        }
    }
}
