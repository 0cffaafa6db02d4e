package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;

/**
 * BookCoverLayout that loads its cover from a url.
 */
public class StyleBookCoverView extends BookCoverLayout {

    public IDrawablePullover drawablePullover;
    public int defaultBookCoverResId;

    public StyleBookCoverView(Context context) {
        super(context);
    }

    public StyleBookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawablePullover(IDrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    public void setDefaultBookCoverResId(int resId) {
        this.defaultBookCoverResId = resId;
    }

    public void setImageUrl(String url) {
        setBookCover(url, defaultBookCoverResId, drawablePullover);
    }

    /**
     * Drops the cover shown, so a reused row shows no old cover while the new one loads.
     */
    public void reset() {
        setBookCover(null, defaultBookCoverResId, drawablePullover);
    }
}
