package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tormelin.R;
import com.tormelin.databinding.CopyWxLayoutBinding;

/**
 * The dialog copywx shows after the text is on the clipboard: "open WeChat" and "cancel" (both
 * in copy_wx_layout). It shows itself on construction, at the bottom of the screen, unless the
 * activity is already gone; each button click goes to the proxy with the dialog, which decides
 * what to do and dismisses it.
 */
public class CpyWxPopupWindow {

    public interface Proxy {
        void onClick(View v, Dialog dialog);
    }

    public final Dialog dialog;
    public final CopyWxLayoutBinding binding;

    public CpyWxPopupWindow(Activity activity, Proxy proxy) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            dialog = null;
            binding = null;
            return;
        }
        dialog = new Dialog(activity, R.style.new_dialog);
        binding = CopyWxLayoutBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proxy != null) {
                    proxy.onClick(v, dialog);
                } else {
                    dialog.dismiss();
                }
            }
        };
        binding.cancel.setOnClickListener(listener);
        binding.openWx.setOnClickListener(listener);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
