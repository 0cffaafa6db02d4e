/*
 * Draws a horizontal progress bar from six drawables, a day set and a night set, chosen by
 * dayMode. The constructors load every drawable once through initDrawables. onDraw then paints, in
 * order, a full-size under background, a progress background stretched to the filled width, and
 * line tiles repeated across that width, each scaled to the padded height. setDayMode only flips
 * the flag that onDraw reads.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tormelin.frame.R;

public class AdProgressBar extends ProgressBar {

    public Drawable underBgDay;
    public Drawable progressBgDay;
    public Drawable progressLineDay;

    public Drawable underBgNight;
    public Drawable progressBgNight;
    public Drawable progressLineNight;

    public boolean dayMode = true;

    public AdProgressBar(Context context) {
        this(context, null);
    }

    public AdProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables();
    }

    /**
     * Loads both sets up front so onDraw can switch between them by the flag alone; every drawable
     * field is non-null after construction.
     */
    public final void initDrawables() {
        setHorizontalScrollBarEnabled(true);

        underBgDay = getResources().getDrawable(R.drawable.ad_under_bg_day);
        progressBgDay = getResources().getDrawable(R.drawable.ad_progress_bg_day);
        progressLineDay = getResources().getDrawable(R.drawable.ad_progress_line_day);

        underBgNight = getResources().getDrawable(R.drawable.ad_under_bg_night);
        progressBgNight = getResources().getDrawable(R.drawable.ad_progress_bg_night);
        progressLineNight = getResources().getDrawable(R.drawable.ad_progress_line_night);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fraction of the bar that is filled, e.g. progress 30 of max 120 gives 0.25.
        float density = 1.0f * getProgress() / getMax();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        float w = density * (getWidth() - paddingLeft - paddingRight);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // Right edge of the filled area, rounded to the nearest pixel: with left padding 10 and w
        // 49.6 this is 60.
        int pinWidth = (int) (paddingLeft + w + 0.5);

        int progressHeight = getHeight() - paddingBottom - paddingTop;
        // The day line tile sets the tile size for both modes: it is scaled to the padded height
        // and keeps its aspect ratio, e.g. a 20x40 tile in a bar 20 pixels high becomes 10 pixels
        // wide.
        float imgDensity = 1.0f * progressHeight / progressLineDay.getIntrinsicHeight();
        int lineWidth = (int) (0.5f + progressLineDay.getIntrinsicWidth() * imgDensity);

        // Only whole tiles are drawn because integer division drops the remainder: 50 filled
        // pixels with 10-pixel tiles give 5 tiles, and 55 pixels still give 5.
        int lineCount = (pinWidth - paddingLeft) / lineWidth;

        if (dayMode) {
            underBgDay.setBounds(0, 0, getWidth(), getHeight());
            underBgDay.draw(canvas);

            progressBgDay.setBounds(paddingLeft, paddingTop, pinWidth, getHeight() - paddingBottom);
            progressBgDay.draw(canvas);

            for (int i = 0; i < lineCount; i++) {
                progressLineDay.setBounds(paddingLeft + i * lineWidth, paddingTop,
                        paddingLeft + (i + 1) * lineWidth, getHeight() - paddingBottom);
                progressLineDay.draw(canvas);
            }
        } else {
            underBgNight.setBounds(0, 0, getWidth(), getHeight());
            underBgNight.draw(canvas);

            progressBgNight.setBounds(paddingLeft, paddingTop, pinWidth, getHeight() - paddingBottom);
            progressBgNight.draw(canvas);

            for (int i = 0; i < lineCount; i++) {
                progressLineNight.setBounds(paddingLeft + i * lineWidth, paddingTop,
                        paddingLeft + (i + 1) * lineWidth, getHeight() - paddingBottom);
                progressLineNight.draw(canvas);
            }
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }
}
