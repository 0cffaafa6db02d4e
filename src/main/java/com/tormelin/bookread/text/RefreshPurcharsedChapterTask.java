package com.tormelin.bookread.text;

import android.content.Context;
import android.os.AsyncTask;

import com.tormelin.payment.PaymentFlowHelper;
import com.tormelin.zone.BookType;

/**
 * Fetches again, in the background, which chapters of a book are bought (after a whole-book
 * purchase).
 */
public class RefreshPurcharsedChapterTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final String bookId;

    public RefreshPurcharsedChapterTask(Context context, String bookId) {
        this.context = context.getApplicationContext();
        this.bookId = bookId;
    }

    @Override
    public Void doInBackground(Void... params) {
        PaymentFlowHelper.syncPurchased(null, bookId, BookType.fromUrl(null), true);
        return null;
    }
}
