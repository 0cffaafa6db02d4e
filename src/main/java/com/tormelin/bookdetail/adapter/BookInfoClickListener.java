/*
 * Passes every click straight to BookDetailBookInfoViewStubHolder.onTagClick with the clicked
 * view.
 */
package com.tormelin.bookdetail.adapter;

import android.view.View;

public final class BookInfoClickListener implements View.OnClickListener
{
    public BookInfoClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
        BookDetailBookInfoViewStubHolder.onTagClick(view);
    }

    public BookInfoClickListener(int ignored)
    {
    }
}
