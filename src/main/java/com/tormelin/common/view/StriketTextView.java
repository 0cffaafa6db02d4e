package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text is struck through, e.g. an original price. */
public class StriketTextView extends AppCompatTextView {

    public StriketTextView(Context context) {
        this(context, null);
    }

    public StriketTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
