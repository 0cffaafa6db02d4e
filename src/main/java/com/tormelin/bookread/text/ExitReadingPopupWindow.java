package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.pop.ExitReadDialogNewViewHolder;
import com.tormelin.bookread.text.pop.ExitReadDialogViewHolder;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * The dialog offered when the reader leaves a book: the books its holder (new or old style) loads
 * through 400262. Cancelling it (back) leaves the book.
 */
public class ExitReadingPopupWindow extends BaseDialogFragmentWithViewHolder<ProtocolData.Response_400262, ExitReadDialogViewHolder> {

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

    public Listener listener;

    public static BaseDialogFragment show(Activity activity, boolean newStyle, BookChapterInfo chapterInfo, Listener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        ExitReadDialogViewHolder holder = newStyle ? new ExitReadDialogNewViewHolder(fragmentActivity, chapterInfo, listener)
                : new ExitReadDialogOldViewHolder(fragmentActivity, chapterInfo, listener);
        // The placeholder binds the empty dialog; on exposure the holder requests its books.
        ProtocolData.Response_400262 placeholder = ProtocolData.getInstance().new Response_400262(null);
        placeholder.resultState = 10000;
        placeholder.books = new ArrayList<>();
        holder.setResponse(placeholder);
        ExitReadingPopupWindow dialog = new ExitReadingPopupWindow();
        dialog.listener = listener;
        dialog.setViewHolder(holder);
        BaseDialogFragment.showFragment(fragmentActivity.getSupportFragmentManager(), dialog, "exit_reading");
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound once the content stub sits in the dialog, so it inflates in its place.
        if (viewHolder != null) {
            viewHolder.setData2(viewHolder.getResponse());
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onExit();
        }
    }
}
