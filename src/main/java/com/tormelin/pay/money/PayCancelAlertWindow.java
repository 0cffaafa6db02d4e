/*
 * Builds the dialog once in the constructor and shows it on demand: stay only closes it, while
 * exit closes it and then calls the listener when one was given.
 */
package com.tormelin.pay.money;

import android.app.Activity;
import android.app.Dialog;

import com.tormelin.databinding.DialogPayCancelAlertBinding;

/**
 * Asks a user who leaves a payment in progress whether to stay or to leave.
 */
public class PayCancelAlertWindow {
    public interface ConfirmListener {
        void onConfirm();
    }

    private final Activity activity;
    private final Dialog dialog;

    public PayCancelAlertWindow(Activity activity, final ConfirmListener listener) {
        this.activity = activity;
        DialogPayCancelAlertBinding binding = DialogPayCancelAlertBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.stay.setOnClickListener(v -> dialog.dismiss());
        binding.exit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void show() {
        // A finishing or destroyed activity can't host a dialog window, so show does nothing then.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
