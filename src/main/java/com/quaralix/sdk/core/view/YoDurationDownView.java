/*
 * Countdown badge that inflates its own layout and switches between a running duration label, an
 * optional skip button with a divider, and a close button. Once the close button is visible, every
 * duration and skip call returns early, so showClose acts as a final state that also hides the
 * other three children.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoDurationDownView extends LinearLayout {

  public ImageView closeView;
  public TextView durationText;
  public TextView skipView;
  public View divider;

  public YoDurationDownView(Context context) {
    this(context, null);
  }

  public YoDurationDownView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YoDurationDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public YoDurationDownView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    // Inflates here for instances created in code; onFinishInflate calls initViews again for
    // instances inflated from XML.
    initViews();
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  public void updateDuration(int duration) {
    if (this.closeView.getVisibility() == VISIBLE) {
      return;
    }
    ViewUtil.showView(durationText);
    ViewUtil.setText(durationText, String.valueOf(duration));
    // The divider is revealed only when the skip button is already showing, so a countdown tick
    // alone never adds a separator with nothing beside it.
    if (divider != null && divider.getVisibility() == GONE) {
      if (skipView != null && skipView.getVisibility() == VISIBLE) {
        divider.setVisibility(VISIBLE);
      }
    }
  }

  public void showDuration() {
    if (this.closeView.getVisibility() == VISIBLE) {
      return;
    }
    ViewUtil.showView(durationText);
  }

  public void showSkip(boolean skipDivider, OnClickListener onClickListener) {
    if (this.closeView.getVisibility() == VISIBLE) {
      return;
    }
    // The listener is attached only when the button turns visible, so a later call with a
    // different listener leaves the first one in place.
    if (skipView != null && skipView.getVisibility() != View.VISIBLE) {
      skipView.setVisibility(View.VISIBLE);
      skipView.setOnClickListener(onClickListener);
    }
    if (skipDivider) {
      ViewUtil.showView(divider);
    }
  }

  public void showClose(OnClickListener onClickListener) {
    ViewUtil.hideView(durationText);
    ViewUtil.hideView(skipView);
    ViewUtil.hideView(divider);
    if (closeView != null && closeView.getVisibility() != View.VISIBLE) {
      closeView.setVisibility(View.VISIBLE);
      closeView.setOnClickListener(onClickListener);
    }
  }

  public final void initViews() {
    // durationText doubles as the "already inflated" flag, so the constructor and onFinishInflate
    // together still inflate the layout only once.
    if (durationText != null) {
      return;
    }
    LayoutInflater.from(getContext()).inflate(R.layout.yo_duration_down, this, true);
    durationText = findViewById(R.id.yo_video_duration);
    divider = findViewById(R.id.yo_video_duration_divider);
    skipView = findViewById(R.id.yo_video_duration_skip);
    closeView = findViewById(R.id.yo_video_close);
  }
}
