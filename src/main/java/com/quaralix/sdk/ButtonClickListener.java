/*
 * Click handler that closes the owning AdUi, passing code 18 to close.
 */
package com.quaralix.sdk;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final AdUi owner;

    public ButtonClickListener(AdUi adView) {
        this.owner = adView;
    }

    @Override
    public final void onClick(View view) {
        owner.close(18);
    }
}
