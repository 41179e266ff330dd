/*
 * Click listener that asks the target's host to close with code 4; with a null target a click does
 * nothing.
 */
package com.quaralix.sdk;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final AdActionTarget target;

    public ClickForwarder(AdActionTarget target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (target != null) {
            ((AdActionListener) target).host.close(4);
        }
    }
}
