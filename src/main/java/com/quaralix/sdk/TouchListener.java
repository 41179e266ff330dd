/*
 * Touch listener that calls AdUi.handleClick with 4 on the first ACTION_DOWN while the owner's
 * clickState is 0, then detaches itself. It always returns false, so the view still handles the
 * touch normally.
 */
package com.quaralix.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 *   点击监听
 */

public final class TouchListener implements View.OnTouchListener{
    public final AdUi owner;
    public final View view;

    public TouchListener(AdUi adUi, View view){
        this.owner = adUi;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(this.owner.clickState.get() == 0){
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                AdUi.handleClick(this.owner,this.view,4,null);
                if (this.view != null){
                    this.view.setOnTouchListener(null);
                }
            }
        }
        return false;
    }
}
