/*
 * Frame container meant to hold a single image child: addImageView clears any existing children
 * before adding the new one, and getImageView reads it back from index 0, returning null when the
 * frame is empty or that child is not an ImageView.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ViewUtil;

public class YoImageView extends FrameLayout {

  public YoImageView(Context context) {
    this(context, null);
  }

  public YoImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public YoImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  public void addImageView(ImageView imageView) {
    // Clearing first keeps the new image at index 0, which is where getImageView looks.
    removeAllViews();
    ViewUtil.addToFrameLayout(this, imageView);
  }

  public ImageView getImageView() {
    if (getChildCount() > 0) {
      View view = getChildAt(0);
      if (view instanceof ImageView) {
        return (ImageView) view;
      }
    }
    return null;
  }
}
