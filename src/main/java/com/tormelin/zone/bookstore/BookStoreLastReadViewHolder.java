/*
 * Binds the last-read history entry: bindData2 shows its name, resolved from book ID and file
 * path, its chapter and its cover, and the click handlers set once in initView read the data bound
 * at click time. A tap opens the stored chapter URL, or a read URL built from book ID and name
 * when none is stored, then hides the entry as the close icon does.
 */
package com.tormelin.zone.bookstore;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutLastReadInStoreBinding;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.zone.BookExtension;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

/**
 * The book store's entry to the book read last: its cover, name and chapter; a tap opens it where
 * the reading stopped, the close button hides the entry.
 */
public class BookStoreLastReadViewHolder extends AsyncViewStubHolder<HistoryData> {

    public LayoutLastReadInStoreBinding binding;

    public BookStoreLastReadViewHolder(AsyncViewStub stub) {
        super(stub);
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutLastReadInStoreBinding.bind(view);
        binding.closeIcon.setOnClickListener(v -> hideView());
        view.setOnClickListener(v -> {
            HistoryData history = getData2();
            // A tap before any data is bound does nothing.
            if (history == null) {
                return;
            }
            String url = history.getChapterURL();
            ActionFactory.executeAction(v, TextUtils.isEmpty(url) ? ReadOnlineNdAction.buildReadUrl(history.bookID, bookName(history)) : url);
            hideView();
        });
    }

    @Override
    public void bindData2(View view, HistoryData history) {
        binding.bookNameText.setText(bookName(history));
        binding.chapterNameText.setText(history.chapterName);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(history.coverUrl, binding.coverImage);
    }

    /**
     * Used by both the display and the fallback URL, so both get the same name.
     */
    private static String bookName(HistoryData history) {
        return BookExtension.getBookNameFromPath(history.bookID, history.filePath);
    }
}
