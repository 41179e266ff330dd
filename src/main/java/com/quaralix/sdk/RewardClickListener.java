/*
 * Click handler that forwards to the owning InteractionView's action target as action 0 with no
 * Bundle, doing nothing while the target is null; the target must implement AdActionListener or
 * the cast throws.
 */
package com.quaralix.sdk;

import android.os.Bundle;
import android.view.View;

public final class RewardClickListener implements View.OnClickListener {
    public final InteractionView owner;

    public RewardClickListener(InteractionView interactionView) {
        this.owner = interactionView;
    }

    @Override
    public final void onClick(View view) {
        AdActionTarget adActionTarget = owner.actionTarget;
        if (adActionTarget != null) {
            ((AdActionListener) adActionTarget).onAction(0, (Bundle) null);
        }
    }
}
