/*
 * Full-width centred popup that shows a title and a message from a bound layout, with a close
 * button that dismisses it. The base constructor first sets outside touch and focus from
 * canAutoDismiss, which stays true here. This constructor then replaces both with cancelable.
 */
package com.tormelin.frame.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.frame.databinding.LayoutCommonMessageBinding;

/**
 * A message with a title in the middle of the page, closed by its close button; a cancelable one
 * also by a tap outside or the back key.
 */
public class CommonMessagePopupWindow extends CenterPopupWindow<CommonMessagePopupWindow.Holder> {

    static class Holder implements AbsPopupWindow.ViewHolder {
        LayoutCommonMessageBinding binding;

        @Override
        public void bind(View rootView) {
            binding = LayoutCommonMessageBinding.bind(rootView);
        }
    }

    public CommonMessagePopupWindow(Context context, String title, String message, boolean cancelable) {
        super(context, null);
        LayoutCommonMessageBinding binding = getViewHolder().binding;
        binding.title.setText(title);
        binding.message.setText(message);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This runs after the base constructor, so cancelable overrides its true; with false, only
        // the close button dismisses the popup.
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutCommonMessageBinding.inflate(LayoutInflater.from(context)).getRoot();
    }

    @Override
    public Holder createViewHolder() {
        return new Holder();
    }

    @Override
    public int getLayoutWidth() {
        // Read by the base constructor for setWidth, so the popup spans the parent's width.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
