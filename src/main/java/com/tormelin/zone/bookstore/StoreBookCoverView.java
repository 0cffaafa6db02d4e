/*
 * A FrameLayout that stacks a centre-cropped cover image filling the view with a corner mark
 * pinned at its top end. The mark starts hidden and nothing here shows it, so callers reach it
 * through the public field. Both setBook overloads pass the book's img, or null for a null book,
 * to BookCoverHelper.loadCover, which fills coverImg.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DetailBookInfoDto;

/**
 * A book cover of the store lists: the cover image, with a corner mark at its top end.
 */
public class StoreBookCoverView extends FrameLayout {

    public final ImageView coverImg;
    public final ConnerMarkView cornerMark;

    public StoreBookCoverView(Context context) {
        this(context, null);
    }

    public StoreBookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImg = new ImageView(context);
        coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        cornerMark = new ConnerMarkView(context);
        cornerMark.setVisibility(View.GONE);
        // Added after the image so it draws above it. Gravity.END follows layout direction, so in
        // right-to-left layouts the mark sits at the top left.
        addView(cornerMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBook(ProtocolData.BookInfoViewDto book) {
        BookCoverHelper.loadCover(coverImg, book == null ? null : book.img, null);
    }

    public void setBook(DetailBookInfoDto book) {
        BookCoverHelper.loadCover(coverImg, book == null ? null : book.img, null);
    }
}
