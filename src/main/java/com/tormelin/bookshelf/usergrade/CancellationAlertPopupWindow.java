package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.databinding.PopCancelAccountBinding;
import com.tormelin.frame.window.AbsPopupWindow;

/**
 * Tells that the account was logged off; it closes only through its button, and the page's
 * dismiss listener then moves on to the new guest account.
 */
public class CancellationAlertPopupWindow extends AbsPopupWindow<AbsPopupWindow.ViewHolder> {

    public CancellationAlertPopupWindow(Context context) {
        super(context, null);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_cancel_account, null);
    }

    @Override
    public AbsPopupWindow.ViewHolder createViewHolder() {
        return rootView -> {
            PopCancelAccountBinding binding = PopCancelAccountBinding.bind(rootView);
            binding.msgText.setText(R.string.after_logoff_new_visitor);
            binding.actionText.setText(R.string.common_btn_confirm);
            binding.actionText.setOnClickListener(v -> dismiss());
        };
    }

    @Override
    public boolean canAutoDismiss() {
        return false;
    }
}
