package com.tormelin.bookread.text.readfile;

/**
 * A paragraph that is never split between pages: a chapter title, a lock notice or a view. It
 * moves whole to the next page when it does not fit.
 */
public class OneLineParagraph extends TXTParagraph {

    public OneLineParagraph(StringBuffer buffer) {
        super(buffer);
    }

    public OneLineParagraph(TXTParagraph other) {
        super(other);
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
