package com.tormelin.bookread.text;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The dialog offered when the reader leaves a book: leave, or go on reading (or open a book it
 * recommends).
 */
public class ExitReadingPopupWindow extends BaseDialogFragment {

    public interface Listener {
        void onExit();

        void onContinue();

        void onCancel();

        void onBookClick(ProtocolData.Response_400262_BookInfo bookInfo);

        /** A reward offered on leaving was taken: reading goes on. */
        default void onConfirm() {
            onContinue();
        }
    }

    public boolean newStyle;
    public BookChapterInfo chapterInfo;
    public Listener listener;

    public static BaseDialogFragment show(Activity activity, boolean newStyle, BookChapterInfo chapterInfo, Listener listener) {
        ExitReadingPopupWindow dialog = new ExitReadingPopupWindow();
        dialog.newStyle = newStyle;
        dialog.chapterInfo = chapterInfo;
        dialog.listener = listener;
        BaseDialogFragment.showFragment(((AppCompatActivity) activity).getSupportFragmentManager(), dialog, "exit_reading");
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.exit_reading_layout;
    }

    @Override
    public void onContentViewCreated(View contentView) {
        contentView.findViewById(R.id.confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onExit();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onContinue();
            }
        });
    }
}
