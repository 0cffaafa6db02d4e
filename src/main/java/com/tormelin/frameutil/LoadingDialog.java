/*
 * Non-cancelable dialog with a transparent window background that inflates a new content layout on
 * each show call. show picks the layout by type, shows the dialog, and then re-posts the timeout
 * task on the decor view, so each call restarts the timeout. dismiss removes that task and
 * dismisses only while the dialog is showing and the activity is alive.
 */
package com.tormelin.frameutil;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tormelin.frame.databinding.NetLoadingLayoutBinding;
import com.tormelin.frame.databinding.SmallWaitingLayoutBinding;

/**
 * A loading dialog over the activity: type 0 is the loading animation with an optional message,
 * type 1 a small progress bar. It closes itself after the timeout, if one is set.
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;
    private long timeout;
    /**
     * Posted on the decor view; it calls this class's dismiss, so the same checks apply.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** ms after which the dialog closes itself; 0 for never. */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void show(int type, int resId) {
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }
        // Any type other than 1 gets the loading animation layout.
        if (type == 1) {
            setContentView(SmallWaitingLayoutBinding.inflate(getLayoutInflater()).getRoot());
        } else {
            NetLoadingLayoutBinding binding = NetLoadingLayoutBinding.inflate(getLayoutInflater());
            // resId 0 hides the label; any other value shows that string.
            binding.identifyLabel.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
            if (resId != 0) {
                binding.identifyLabel.setText(resId);
            }
            binding.animationView.playAnimation();
            setContentView(binding.getRoot());
        }
        show();
        // Removing first stops a task from an earlier show closing this one early.
        getWindow().getDecorView().removeCallbacks(timeoutTask);
        if (timeout > 0) {
            getWindow().getDecorView().postDelayed(timeoutTask, timeout);
        }
    }

    @Override
    public void dismiss() {
        if (getWindow() != null) {
            getWindow().getDecorView().removeCallbacks(timeoutTask);
        }
        // A dialog that is not showing, or whose activity is destroyed, is left as it is.
        if (isShowing() && !com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            super.dismiss();
        }
    }
}
