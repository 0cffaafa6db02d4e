/*
 * Draws one dashed horizontal stroke at half the view's height, running from the left padding to
 * the right padding. The public constructor supplies the default colour, and subclasses pass their
 * own colour through the package-private constructor.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal dashed line through the middle of the view, in the voucher colour. */
public class DashedLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0xFFFB5A9C);
    }

    DashedLineView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // The stroke is one dp wide but never thinner than one pixel on low-density screens.
        paint.setStrokeWidth(Math.max(1, density));
        // Dashes are 4 dp long with 3 dp gaps, so at density 3 they are 12 px on and 9 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
    }
}
