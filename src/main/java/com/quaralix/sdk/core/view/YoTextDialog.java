/*
 * Dialog fragment showing a title and body text with a close button, sized to a fraction of the
 * display over a transparent background. showDialog stores the data before calling show, so
 * bindViews, run from onCreateView, finds the fields already set. Whether the status bar is hidden
 * is reported to the base class through isHideStatusBar.
 */
package com.quaralix.sdk.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.BaseDialogFragment;
import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoTextDialog extends BaseDialogFragment {

  public String title;
  public String content;
  public boolean hideStatusBar = true;

  public static YoTextDialog showDialog(FragmentManager manager, boolean hideStatusBar, String title, String content) {
    YoTextDialog dialog = new YoTextDialog();
    dialog.setData(hideStatusBar, title, content);
    dialog.show(manager, YoTextDialog.class.getName());
    return dialog;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.yo_text, container);
    bindViews(view);
    return view;
  }

  public void setData(boolean hideStatusBar, String title, String content) {
    this.hideStatusBar = hideStatusBar;
    this.title = title;
    this.content = content;
  }

  @Override
  public boolean isHideStatusBar() {
    return hideStatusBar;
  }

  @Override
  public boolean isRemoveBackground() {
    return true;
  }

  @Override
  public void buildWindow(Window window) {
    super.buildWindow(window);
    // Multiplying before dividing keeps more precision: a 1080-pixel width gives 1080 * 6 / 8 =
    // 810.
    window.setLayout(DeviceUtil.getDisplayWidth(getContext()) * 6 / 8, DeviceUtil.getDisplayHeight(getContext()) * 6 / 8);
    window.setBackgroundDrawableResource(android.R.color.transparent);
  }

  public final void bindViews(View view) {
    TextView titleView = view.findViewById(R.id.yo_dialog_title);
    TextView contentView = view.findViewById(R.id.yo_dialog_content);
    titleView.setText(title);
    contentView.setText(content);
    // Closing uses dismissAllowingStateLoss, so it does not throw if the fragment's state has
    // already been saved.
    view.findViewById(R.id.yo_close).setOnClickListener(v -> dismissAllowingStateLoss());
  }
}
