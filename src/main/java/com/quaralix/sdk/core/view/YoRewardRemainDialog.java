/*
 * Reward-reminder dialog fragment that shows a message with its last four characters in red, plus
 * cancel and submit buttons wired to one shared click listener. The caller supplies the text and
 * an AdLifecycleListener through showDialog. The listener's onShow fires when the view is built,
 * and its onClick fires from onSafeDismiss.
 */
package com.quaralix.sdk.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.AdLifecycleListener;
import com.quaralix.sdk.BaseDialogFragment;
import com.quaralix.sdk.RewardRemainClickListener;
import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoRewardRemainDialog extends BaseDialogFragment {

  public String remainText;
  public AdLifecycleListener confirmCallback;

  /**
   * Uses the given context if it is a FragmentActivity and otherwise falls back to the top
   * activity; returns null without showing anything when neither is a FragmentActivity. Text and
   * callback are set before show so that onCreateView can read them.
   */
  public static YoRewardRemainDialog showDialog(Context context, String remainText, AdLifecycleListener confirmCallback) {
    if (context instanceof FragmentActivity) {
      FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
      YoRewardRemainDialog rewardRemainDialog = new YoRewardRemainDialog();
      rewardRemainDialog.setConfirmCallback(confirmCallback);
      rewardRemainDialog.setRemainText(remainText);
      rewardRemainDialog.show(manager, YoRewardRemainDialog.class.getName());
      return rewardRemainDialog;
    } else {
      Activity activity = ActivityUtil.getTopActivity();
      if (activity instanceof FragmentActivity) {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        YoRewardRemainDialog rewardRemainDialog = new YoRewardRemainDialog();
        rewardRemainDialog.setConfirmCallback(confirmCallback);
        rewardRemainDialog.setRemainText(remainText);
        rewardRemainDialog.show(manager, YoRewardRemainDialog.class.getName());
        return rewardRemainDialog;
      }
    }
    return null;
  }

  public void setConfirmCallback(AdLifecycleListener callback) {
    confirmCallback = callback;
  }

  public void setRemainText(String remainText) {
    this.remainText = remainText;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.yo_view_reward_remain, container);
    // Both buttons share this one listener instance, which is built with a reference to this
    // dialog.
    RewardRemainClickListener onRewardRemainClickListener = new RewardRemainClickListener(this);
    // The length check keeps the red span's start index, length minus four, from going negative;
    // empty or shorter text is replaced by the default message.
    if (TextUtils.isEmpty(remainText) || remainText.length() < 4) {
      remainText = "点击查看详情即可\\n立即领奖";
    }
    TextView textView = view.findViewById(R.id.yo_dialog_content);
    if (textView != null) {
      SpannableString spannableString = new SpannableString(remainText);
      // For a ten-character text the span covers indices 6 to 10, the final four characters.
      spannableString.setSpan(new ForegroundColorSpan(Color.RED), remainText.length() - 4, remainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(spannableString);
    }
    View cancel = view.findViewById(R.id.yo_dialog_cancel);
    cancel.setOnClickListener(onRewardRemainClickListener);

    View submit = view.findViewById(R.id.yo_dialog_submit);
    submit.setOnClickListener(onRewardRemainClickListener);
    if (confirmCallback != null) {
      confirmCallback.onShow();
    }
    return view;
  }

  @Override
  public boolean isRemoveBackground() {
    return true;
  }

  @Override
  public void onSafeDismiss() {
    super.onSafeDismiss();
    // Dismissal is reported to the callback as onClick, after the base class has run its own
    // dismiss handling.
    if (confirmCallback != null) {
      confirmCallback.onClick();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
