/*
 * Draws a small rounded box with a pointed notch at the bottom and a horizontal bar inside it,
 * plus a gradient halo arc around the box, all revealed in proportion to a progress value from 0
 * to 1. The constructor sizes the shape in dp, sets up the paints and calls buildPaths, which
 * fixes the full outline and bar paths and their PathMeasure objects. setProgress cuts matching
 * pieces from those measures into the segment paths and sets the halo's sweep. onDraw centres the
 * box in the measured area and strokes the pieces. The halo turns by rotation, which an animator
 * feeds through setRotate.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.mainutil.tutil.Utils;
import com.nineoldandroids.animation.ValueAnimator;

public class BezierView extends View {
    public Path outlinePath;
    public Paint outlinePaint;
    public Path progressPath;
    /**
     * Measures over the full outline and the full bar path. setProgress cuts its partial segments
     * from these.
     */
    public PathMeasure outlineMeasure;
    public PathMeasure progressMeasure;

    public float baseWidth;
    public float baseHeight;
    // 刻度起始位置
    public int barY;
    // 刻度长度
    public int barInset;
    // 圆角曲率边距
    public int cornerRadius;
    // 底部尖角大小
    public int notchSize;
    // 画笔粗细
    public int strokeWidth;
    // 默认转动角度
    public float rotation;
    // 进度
    public float progress;
    // 绘制白色圆形背景
    public boolean drawBackground;
    /**
     * Stroke colour for the outline and bar, and the last colour of the halo gradient.
     */
    public int strokeColor;

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);

        baseWidth = Utils.dpToPxCtx(20.0F);
        baseHeight = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 18.0F);
        barY = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13.0F);
        barInset = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15.0F);
        cornerRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2.0F);
        notchSize = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0F);
        strokeWidth = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.0F);

        outlinePath = new Path();
        progressPath = new Path();
        outlinePaint = new Paint();

        // -90 makes the halo start at the top of the box.
        rotation = -90;
        progress = 0.00f;
        strokeColor = Color.parseColor("#ff6eaefe");
        drawBackground = false;

        outlinePaint.setColor(strokeColor);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);

        // Copies the stroke settings already set on outlinePaint. It must exist before buildPaths,
        // which gives it the gradient shader.
        arcPaint = new Paint(outlinePaint);

        buildPaths();

        startRotateAnimation();
    }

    /**
     * The outline starts just right of top-centre and runs clockwise round the box. It passes the
     * bottom notch down to (baseWidth/2, baseHeight + notchSize), returns to top-centre, then
     * drops as a stem to the bar height barY. Cutting it from its start therefore draws the border
     * first and the stem last. This must run before setProgress or onMeasure, which use the
     * measures and arcBounds it creates.
     */
    public final void buildPaths() {
        outlinePath.moveTo(baseWidth / 2 + cornerRadius, 0);
        outlinePath.lineTo(baseWidth - cornerRadius, 0);

        outlinePath.cubicTo(baseWidth - cornerRadius, 0, baseWidth, 0, baseWidth, cornerRadius);

        outlinePath.lineTo(baseWidth, baseHeight - cornerRadius);

        outlinePath.cubicTo(baseWidth, baseHeight - cornerRadius, baseWidth, baseHeight, baseWidth - cornerRadius, baseHeight);

        outlinePath.lineTo(baseWidth / 2 + notchSize, baseHeight);
        outlinePath.lineTo(baseWidth / 2, baseHeight + notchSize);
        outlinePath.lineTo(baseWidth / 2 - notchSize, baseHeight);

        outlinePath.lineTo(cornerRadius, baseHeight);

        outlinePath.cubicTo(cornerRadius, baseHeight, 0, baseHeight, 0, baseHeight - cornerRadius);

        outlinePath.lineTo(0, cornerRadius);

        outlinePath.cubicTo(0, cornerRadius, 0, 0, cornerRadius, 0);

        outlinePath.lineTo(baseWidth / 2 - cornerRadius, 0);
        outlinePath.cubicTo(baseWidth / 2 - cornerRadius, 0, baseWidth / 2, 0, baseWidth / 2, cornerRadius);

        outlinePath.lineTo(baseWidth / 2, barY);

        // The bar runs right to left and is barInset long, centred in the box. At 20 dp wide with
        // a 15 dp inset, it spans x = 17.5 dp to 2.5 dp.
        progressPath.moveTo((baseWidth - barInset) / 2 + barInset, barY);
        progressPath.lineTo((baseWidth - barInset) / 2, barY);

        SweepGradient sweepGradient = new SweepGradient(baseWidth / 2, baseHeight / 2, new int[]{Color.parseColor("#f4f7f9"), Color.parseColor("#a9cfff"), strokeColor}, null);

        arcPaint.setShader(sweepGradient);

        arcBounds = new RectF();
        // A square 1.8 times the box width, centred on (baseWidth/2, baseWidth/2), the pivot
        // onDraw rotates about.
        arcBounds.left = -0.4f * baseWidth;
        arcBounds.top = -0.4f * baseWidth;
        arcBounds.right = 1.4f * baseWidth;
        arcBounds.bottom = 1.4f * baseWidth;

        outlineMeasure = new PathMeasure(outlinePath, false);
        progressMeasure = new PathMeasure(progressPath, false);

        progressLength = progressMeasure.getLength();
        outlineLength = outlineMeasure.getLength();
        outlineSegment = new Path();
        arcSegment = new Path();
        rotateSegment = new Path();

    }

    public Path outlineSegment;
    public Path arcSegment;
    public Path rotateSegment;

    public float arcSweep = 0;
    public RectF arcBounds;
    public float progressLength;
    public float outlineLength;
    public Paint arcPaint;
    public ValueAnimator rotateAnimator;

    public final void startRotateAnimation() {
        // One full turn, starting at the default rotation of -90.
        rotateAnimator = ValueAnimator.ofFloat(-90, 270);

        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();

                setRotate(value);
            }
        });
    }

    public int measuredWidth;
    public int measuredHeight;
    public int radius;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景圆形
        if (drawBackground) {
            // The fill below reuses outlinePaint, so its style, colour, dither and anti-alias
            // settings are saved here and restored after the circle.
            int color = outlinePaint.getColor();
            Paint.Style style = outlinePaint.getStyle();
            boolean isDither = outlinePaint.isDither();
            boolean isAntiAlias = outlinePaint.isAntiAlias();

            outlinePaint.setDither(true);
            outlinePaint.setAntiAlias(true);
            outlinePaint.setStyle(Paint.Style.FILL);
            outlinePaint.setColor(Color.WHITE);

            canvas.drawCircle(measuredWidth / 2, measuredHeight / 2, radius - 1, outlinePaint);

            outlinePaint.setStyle(style);
            outlinePaint.setColor(color);
            outlinePaint.setDither(isDither);
            outlinePaint.setAntiAlias(isAntiAlias);
        }

        // 移动绘制区域
        canvas.save();
        // Centres the base box. For example, a 37 dp wide view shifts it right by (37 - 20) / 2 =
        // 8.5 dp.
        canvas.translate((measuredWidth - baseWidth) / 2, (measuredHeight - baseHeight) / 2);

        // 绘制边框
        canvas.drawPath(outlineSegment, outlinePaint);
        // 绘制刻度
        canvas.drawPath(arcSegment, outlinePaint);
        // 绘制刻度另一端
        canvas.drawPath(rotateSegment, outlinePaint);

        // 绘制光环
        canvas.rotate(rotation, baseWidth / 2, baseWidth / 2);
        // The arc starts at angle 0 in the rotated frame and sweeps 360 × progress degrees.
        canvas.drawArc(arcBounds, 0, arcSweep, false, arcPaint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY, including AT_MOST, falls back to the base box widened on
        // each side by as much as the halo arc and its stroke reach past the box (the arc's
        // bounds hold the notch too), since onDraw centres the box.
        wSize = wMode == MeasureSpec.EXACTLY ? wSize : (int) Math.ceil(2 * arcBounds.right - baseWidth + strokeWidth);
        hSize = hMode == MeasureSpec.EXACTLY ? hSize : (int) Math.ceil(2 * arcBounds.bottom - baseHeight + strokeWidth);

        this.measuredWidth = wSize;
        this.measuredHeight = hSize;

        // Half the larger side, used as the background circle's radius.
        radius = Math.max(measuredWidth, measuredHeight) / 2;

        setMeasuredDimension(wSize, hSize);
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public void setProgress(float progress) {
        // Changes smaller than 0.02 are skipped unless the new value is at least 1, so the final
        // state is always drawn. For example, 0.50 to 0.51 is ignored, but 0.99 to 1.0 is applied.
        if (Math.abs(progress - this.progress) < 0.02f && progress < 1f) return;

        this.progress = progress;

        outlineSegment.reset();
        rotateSegment.reset();
        arcSegment.reset();

        // Reveals the outline from its start. At 0.5, it is drawn halfway round the box.
        outlineMeasure.getSegment(0, outlineLength * progress, outlineSegment, true);

        // Each bar segment covers progress/2 of the bar, one from each end, growing toward the
        // middle. At 1, they cover [0, L/2] and [L/2, L], so they meet at the centre where the
        // stem ends.
        progressMeasure.getSegment(0, progressLength * progress * 0.5f, rotateSegment, true);
        progressMeasure.getSegment(progressLength * (0.5f + (1 - progress) / 2), progressLength, arcSegment, true);

        arcSweep = 360 * progress;
        invalidate();


    }

    public void setRotate(float rotate) {
        rotation = rotate;
        // postInvalidate allows the animator update to arrive off the UI thread.
        postInvalidate();
    }

}
