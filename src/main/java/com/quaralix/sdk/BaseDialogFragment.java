/*
 * Wraps a DialogFragment so that show and dismiss go through one lock-guarded state field: show
 * acts only from the initial or dismissed state, and dismiss acts only after a show. When the view
 * is created, the dialog window is styled through overridable flags and the buildWindow hook. A
 * dismiss listener that holds the fragment weakly is swapped in, and the show and cancel listeners
 * are dropped. Subclasses customize through the is... flags, buildWindow and onSafeDismiss.
 */
package com.quaralix.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 弹窗基类
 *
 */

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Dismiss listener that holds the fragment only through a WeakReference, so the dialog does
     * not keep the fragment reachable; if the fragment is already collected, the dismissal is only
     * logged.
     */
    public static final class SafeDismissListener implements DialogInterface.OnDismissListener {

        public final WeakReference<BaseDialogFragment> dialogRef;

        public SafeDismissListener(BaseDialogFragment fragment) {
            this.dialogRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            BaseDialogFragment fragment = this.dialogRef.get();

            Logger.log("BaseDialogFragment-SafeDismissListener-onDismiss:",fragment);

            if (fragment != null) {
                fragment.onSafeDismiss();
            }
        }
    }

    /**
     * Written only under stateLock by show and dismissInternal: 0 at first, 1 while a transaction
     * or dismiss is running, 3 after show commits, 4 after dismiss.
     */
    public int state;
    private final ReentrantLock stateLock;

    public BaseDialogFragment() {
        this.state = 0;
        this.stateLock = new ReentrantLock();
    }

    public void onSafeDismiss() {
    }

    /**
     * Also forwards to onSafeDismiss, so subclasses hear of dismissal both from here and from
     * SafeDismissListener.
     */
    public void onDismiss(DialogInterface paramDialogInterface) {
        super.onDismiss(paramDialogInterface);

        Logger.log("BaseDialogFragment-onDismiss:");

        this.onSafeDismiss();
    }

    /**
     * Goes through the state check, so calling dismiss before show, or twice, does nothing.
     */
    public void dismiss() {
        this.dismissInternal(false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);

        Dialog dialog = this.getDialog();


        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();

        if (window != null) {
            if (this.isHideStatusBar()) {
                window.getDecorView().setSystemUiVisibility(4102);
            }

            if (this.isRemoveBackground()) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            this.buildWindow(window);
        }

        DialogInterface.OnDismissListener onDismissListener = new SafeDismissListener(this);
        dialog.setOnDismissListener(onDismissListener);

        this.clearLeakProneListeners();

        dialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside());
    }

    /**
     * Only buildWindow is reapplied here; the status bar and background flags are set once, in
     * onViewCreated.
     */
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);

        Dialog dialog = this.getDialog();

        if (dialog == null) {

            return;
        }
        Window window = dialog.getWindow();

        if (window != null) {
            this.buildWindow(window);
        }
    }

    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public boolean isHideStatusBar() {
        return true;
    }

    public boolean isIgnoreBackPress() {
        return false;
    }

    public boolean isRemoveBackground() {
        return false;
    }

    /**
     * Adds the fragment with commitAllowingStateLoss under the lock, so repeated or concurrent
     * calls cannot add it twice; for example, state 0 becomes 3, a second call at 3 returns
     * without a transaction, and after dismiss (state 4) it can be shown again.
     */
    public void show(FragmentManager manager, String tag) {
        ReentrantLock locker;

        try {
            locker = this.stateLock;
            locker.lock();

            switch (this.state) {

                case 0:
                case 4:
                    this.state = 1;
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(this, tag);
                    transaction.commitAllowingStateLoss();
                    this.state = 3;
                    break;
                default:
                    return;
            }
        } finally {
            locker = this.stateLock;
            locker.unlock();
        }

    }

    private void clearLeakProneListeners() {
        Dialog dialog = this.getDialog();

        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
        }
    }

    /**
     * Acts only in state 3, so each successful show is paired with at most one dismiss;
     * allowStateLoss picks dismissAllowingStateLoss over the plain dismiss.
     */
    private void dismissInternal(boolean allowStateLoss) {
        ReentrantLock lock = this.stateLock;

        try {
            lock.lock();
            if (this.state == 3) {
                this.state = 1;
                if (allowStateLoss) {
                    this.dismissAllowingStateLoss();
                } else {
                    super.dismiss();
                }

                this.state = 4;
            }

        } finally {
            lock.unlock();
        }
    }

    public void buildWindow(Window window) {
    }
}
