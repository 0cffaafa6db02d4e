package com.tormelin.mvp.personal.adapter;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.mainutil.tutil.Utils;

/**
 * Gaps of the horizontal row of the user's other books: 15dp at both ends, 10dp between books.
 */
public class OtherBookItemDecoration extends SimpleHGapItemDecorator {
    public OtherBookItemDecoration() {
        super(Utils.dpToPxCtx(15), Utils.dpToPxCtx(10), Utils.dpToPxCtx(15));
    }
}
