/*
 * Shows a bottom popup with two choices for a comment. The dislike entry closes the popup and then
 * calls the callback passed to the constructor, and the cancel entry only closes it. The labels
 * and click listeners are set when the view holder binds the inflated layout.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.databinding.WindowCommentReportBinding;
import com.tormelin.frame.window.AbsPopupWindow;
import com.tormelin.frame.window.DownUpPopupWindow;

/**
 * Bottom menu on a comment: dislike it, or cancel.
 */
public class CommentReportPopWindow extends DownUpPopupWindow<AbsPopupWindow.ViewHolder> {

    public interface DislikeCallBack {
        void onDislike();
    }

    private final DislikeCallBack callBack;

    public CommentReportPopWindow(Context context, DislikeCallBack callBack) {
        super(context, null);
        this.callBack = callBack;
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.window_comment_report, null);
    }

    @Override
    public AbsPopupWindow.ViewHolder createViewHolder() {
        return new AbsPopupWindow.ViewHolder() {
            @Override
            public void bind(View rootView) {
                WindowCommentReportBinding binding = WindowCommentReportBinding.bind(rootView);
                binding.dislikeText.setText(R.string.comment_dislike);
                binding.cancelText.setText(R.string.cancel);
                // The popup is dismissed before the callback runs. A null callback is allowed, and
                // then dislike only closes the popup.
                binding.dislikeText.setOnClickListener(v -> {
                    dismiss();
                    if (callBack != null) {
                        callBack.onDislike();
                    }
                });
                binding.cancelText.setOnClickListener(v -> dismiss());
            }
        };
    }
}
