/*
 * Adds a circle switch to the rounded image view: setCircle turns the oval shape on or off, and an
 * oval in a square view is a circle.
 */
package com.syreno.imageviewlib.roundimageview.newview;

import android.content.Context;
import android.util.AttributeSet;

import com.syreno.imageviewlib.roundimageview.RoundedImageView;

/**
 * A {@link RoundedImageView} that can be shown as a circle.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        setOval(circle);
    }
}
