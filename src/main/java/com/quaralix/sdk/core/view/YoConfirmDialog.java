/*
 * Confirmation dialog fragment with a title, a message, and submit and cancel buttons. showDialog
 * fills the fields, shows the fragment with its class name as tag and then attaches the listener.
 * onCreateView reads the fields when the view is built, so they must be set before then. Clicks go
 * to ConfirmClickListener and CancelClickListener, each given this dialog.
 */
package com.quaralix.sdk.core.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.AdLifecycleListener;
import com.quaralix.sdk.BaseDialogFragment;
import com.quaralix.sdk.CancelClickListener;
import com.quaralix.sdk.ConfirmClickListener;
import com.quaralix.sdk.multi.pack.R;

public class YoConfirmDialog extends BaseDialogFragment {
    /**
     * Returned by isHideStatusBar.
     */
    public boolean hideStatusBar = false;
    public String  title;
    public String  content;
    public String  submitText;
    public String  cancelText;
    public AdLifecycleListener dialogListener;

    /**
     * Static entry point; note that the listener is set only after show is called.
     */
    public static void showDialog(FragmentManager manager, boolean hideStatusBar,
                                  String title, String content,
                                  String submitText, String cancelText,
                                  AdLifecycleListener listener) {
        YoConfirmDialog dialog = new YoConfirmDialog();
        dialog.setHideStatusBar(hideStatusBar);
        dialog.setText(title, content, submitText, cancelText);
        dialog.show(manager, YoConfirmDialog.class.getName());
        dialog.setDialogListener(listener);
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public void setText(String title, String content, String submitText, String cancelText) {
        this.title = title;
        this.content = content;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    public void setDialogListener(AdLifecycleListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yo_confirm, container);
        // Empty or null texts leave whatever the yo_confirm layout defines.
        if(!TextUtils.isEmpty(title)) {
            TextView titleView = rootView.findViewById(R.id.yo_dialog_title);
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            TextView contentView = rootView.findViewById(R.id.yo_dialog_content);
            contentView.setText(content);
        }
        TextView submitView = rootView.findViewById(R.id.yo_dialog_submit);
        if(!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        // Submit and cancel listeners are attached whether or not custom texts were given.
        submitView.setOnClickListener(new ConfirmClickListener(this));
        TextView cancelView = rootView.findViewById(R.id.yo_dialog_cancel);
        if(!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(new CancelClickListener(this));
        return rootView;
    }

    @Override
    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    @Override
    public boolean isRemoveBackground() {
        return true;
    }
}
