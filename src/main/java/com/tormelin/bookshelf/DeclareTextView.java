package com.tormelin.bookshelf;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A book name under a shelf cover: at most two lines, cut with an ellipsis.
 */
public class DeclareTextView extends AppCompatTextView {

    public DeclareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
