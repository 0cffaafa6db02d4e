package com.tormelin.bookread.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of the reader's bottom banner ad, under the page. */
public class TextViewerBannerLayout extends FrameLayout {

    public TextViewerBannerLayout(Context context) {
        this(context, null);
    }

    public TextViewerBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
