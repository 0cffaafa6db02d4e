package com.syreno.imageviewlib.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners, an oval shape and a border; makeramen's RoundedImageView
 * does the work.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The width is in pixels (makeramen's int overload takes a dimension resource).
     */
    @Override
    public void setBorderWidth(int width) {
        setBorderWidth((float) width);
    }
}
