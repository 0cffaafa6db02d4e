/*
 * Draws a book cover clipped to rounded corners and paints up to three overlays over the image.
 * They are drawn in a fixed order: the top-left label, then the top-right mark, then the full-size
 * selector mask, so the mask lies over both. The corner radius reaches the clip through an outline
 * provider that reads the field each time it is asked. That is why changing the radius must
 * invalidate the outline. The pressed or selected state reaches the mask through
 * drawableStateChanged.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A book cover with rounded corners. Over the image it draws a label in the top-left corner, a
 * mark in the top-right corner, and a selector mask that follows the pressed state.
 */
public class BookCoverImageView extends AppCompatImageView {
    /**
     * Read by the outline provider on each query; it stays 0, giving square corners, until
     * setCornerRadius is called.
     */
    private float cornerRadius;
    private Drawable selectorMask;
    private Drawable leftTopMask;
    private int leftTopWidth;
    private int leftTopHeight;
    private Drawable rightTopDrawable;
    /**
     * Percent of the view's current size, worked out again on every draw. For example, a 200 px
     * wide view at 30 percent gives a 60 px mark spanning x 140 to 200.
     */
    private int rightTopWidthPercent;
    private int rightTopHeightPercent;

    public BookCoverImageView(Context context) {
        this(context, null);
    }

    public BookCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The provider gives the outline, and setClipToOutline below makes that round rect clip
        // all drawing, the overlays included.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Takes the view's size at query time, so the rounded outline follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // The outline is not asked for again on its own, so without this a new radius would not
        // show.
        invalidateOutline();
    }

    public void setSelectorMask(Drawable mask) {
        selectorMask = mask;
        // Sends the current drawable state to the new mask through drawableStateChanged, so it
        // starts in the right pressed state.
        refreshDrawableState();
        invalidate();
    }

    /** width and height in pixels; a null drawable removes the label. */
    public void setLeftTopCornerMask(Drawable drawable, int width, int height) {
        leftTopMask = drawable;
        leftTopWidth = width;
        leftTopHeight = height;
        invalidate();
    }

    /** The mark's size is given in percent of the cover's width and height. */
    public void setRightTopDrawable(Drawable drawable, int widthPercent, int heightPercent) {
        rightTopDrawable = drawable;
        rightTopWidthPercent = widthPercent;
        rightTopHeightPercent = heightPercent;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful mask has states to follow. The invalidate redraws it in its new state.
        if (selectorMask != null && selectorMask.isStateful()) {
            selectorMask.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftTopMask != null) {
            // The label keeps a fixed pixel size and does not scale with the view.
            leftTopMask.setBounds(0, 0, leftTopWidth, leftTopHeight);
            leftTopMask.draw(canvas);
        }
        if (rightTopDrawable != null) {
            // Integer division rounds down: a 199 px width at 30 percent gives 5970 / 100 = 59 px.
            int width = getWidth() * rightTopWidthPercent / 100;
            rightTopDrawable.setBounds(getWidth() - width, 0, getWidth(), getHeight() * rightTopHeightPercent / 100);
            rightTopDrawable.draw(canvas);
        }
        // Drawn last so it covers the image and both corner overlays.
        if (selectorMask != null) {
            selectorMask.setBounds(0, 0, getWidth(), getHeight());
            selectorMask.draw(canvas);
        }
    }
}
