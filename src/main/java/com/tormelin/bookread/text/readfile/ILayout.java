package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Something laid out and drawn on a page. layout places it from (sx, sy) within maxHeight and
 * returns its bottom; bindAndLayout binds its data first.
 */
public interface ILayout {
    float layout(float sx, float sy, int maxHeight);

    float bindAndLayout(float sx, float sy, int maxHeight);

    float measureHeight();

    float getDrawOffsetY();

    void draw(Canvas canvas, Paint paint);

    void expose();

    void release();

    void releaseDrawingCache();

    View getView();

    void attachTo(ViewGroup container);

    void detachView();
}
