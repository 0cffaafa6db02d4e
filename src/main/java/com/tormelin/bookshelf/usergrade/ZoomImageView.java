/*
 * Draws a bitmap so it fits the view without cropping, then lets the user drag it with one finger
 * and pinch-zoom it with two. `onTouchEvent` records the gesture state (`mode`, the drag deltas,
 * the pinch `scale` and its midpoint) and calls `invalidate()`. `onDraw` then dispatches on `mode`
 * to rebuild `matrix` and update the shared
 * `translateX`/`translateY`/`scaledWidth`/`scaledHeight`, which the next touch event uses for its
 * edge checks. `drawFit` sets `baseScale`, and zooming is held between that scale and four times
 * it. The view size comes from `onLayout`, so fitting depends on layout having run first.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可缩放图片 View (不裁剪)
 *
 */
public class ZoomImageView extends View {

    /**
     * Selects which `onDraw` branch rebuilds the matrix; `mode` starts at `MODE_FIT` and touch
     * moves switch it to drag or zoom.
     */
    public static final int MODE_FIT = 1;
    public static final int MODE_ZOOM_IN = 2;
    public static final int MODE_ZOOM_OUT = 3;
    public static final int MODE_DRAG = 4;

    public int viewWidth;
    public int viewHeight;

    public Bitmap bitmap; // 原图
    public Matrix matrix = new Matrix();

    /**
     * `translateX`/`translateY` hold the image's top-left corner in view pixels and
     * `scaledWidth`/`scaledHeight` its drawn size; both are written by the draw methods and read
     * on the next touch.
     */
    public float midX, midY; // 缩放中点
    public float scaledWidth, scaledHeight; // 缩放后的宽高
    public float scale, baseScale;
    public float translateX, translateY;
    public float dx, dy; // 拖动距离

    public int mode = MODE_FIT;
    public float scaleRatio;
    /**
     * A value of -1 marks that no previous single-finger point exists yet.
     */
    public float lastTouchX = -1;
    public float lastTouchY = -1;
    public double lastSpacing;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the rest of the gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Records the baseline finger distance when the second finger lands, so the
                    // first pinch move has a ratio to compare against.
                    lastSpacing = getSpacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // Forgets the last point when a finger lifts from a two-finger touch, so the
                    // remaining finger's next move starts fresh instead of jumping by the distance
                    // between fingers.
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    // After a reset, the first move sets `dx`/`dy` to 0.
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                    mode = MODE_DRAG;
                    dx = x - lastTouchX;
                    dy = y - lastTouchY;
                    // 边缘处理
                    if (translateX + dx > 0) {
                        dx = 0;
                    } else if (viewWidth - (translateX + dx) > scaledWidth) {
                        dx = 0;
                    }
                    if (translateY + dy > 0) {
                        dy = 0;
                    } else if (viewHeight - (translateY + dy) > scaledHeight) {
                        dy = 0;
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (event.getPointerCount() == 2) {
                    updateMidpoint(event);
                    double currentSpacing = getSpacing(event);
                    // Growing finger distance means zoom in; equal or shrinking distance means
                    // zoom out.
                    if (currentSpacing > lastSpacing) {
                        mode = MODE_ZOOM_IN;
                    } else {
                        mode = MODE_ZOOM_OUT;
                    }
                    // Scales only when there is room left in that direction: below 4x `baseScale`
                    // when zooming in, or above `baseScale` when zooming out.
                    if (mode == MODE_ZOOM_IN && scale < 4 * baseScale
                            || mode == MODE_ZOOM_OUT && scale > baseScale) {
                        // Example: spacing 200 to 240 gives a ratio of 1.2, so a scale of 0.54
                        // becomes 0.648; scales are clamped to the range 0.54 to 2.16.
                        scaleRatio = (float) (currentSpacing / lastSpacing);
                        scale *= scaleRatio;
                        // 限定放大的倍数
                        if (scale > 4 * baseScale) {
                            scale = 4 * baseScale;
                        } else if (scale < baseScale) {
                            scale = baseScale;
                        }
                        invalidate();
                        // Updating the baseline makes each ratio relative to the previous move
                        // rather than to the start of the pinch.
                        lastSpacing = currentSpacing;
                    }
                }
                break;
        }
        return true;
    }

    public final void updateMidpoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x0 + x1) / 2;
        midY = (y0 + y1) / 2;
    }

    public final double getSpacing(MotionEvent event) {
        // Returns the straight-line distance between pointers 0 and 1; callers use it only when
        // two pointers are down.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the size only when layout bounds change; `drawFit` and every edge check read
        // these values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case MODE_FIT:
                drawFit(canvas);
                // 适配模式下再按当前矩阵绘制一次
                if (bitmap != null && matrix != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            case MODE_DRAG:
                drawDrag(canvas);
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                drawZoomed(canvas);
                break;
            default:
                if (bitmap != null && matrix != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
        }
    }

    /**
     * Rebuilds the matrix from scratch on each fit draw and sets `baseScale`, the lower zoom
     * limit. An image that fits in the view is drawn unscaled and centred: 800x600 in 1080x1920
     * gives tx 140 and ty 660.
     */
    public final void drawFit(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale;
        if (w <= viewWidth && h <= viewHeight) {
            scale = 1.0f;
            float tx = (viewWidth - bitmap.getWidth()) / 2f;
            float ty = (viewHeight - bitmap.getHeight()) / 2f;
            matrix.postTranslate(tx, ty);
            this.translateX = tx;
            this.translateY = ty;
            this.baseScale = 1;
            this.scale = scale;
            this.scaledWidth = w;
            this.scaledHeight = h;
        } else {
            // Larger images are fitted along the axis with the bigger size-to-view ratio. A 2000x1000
            // image in a 1080x1920 view gives scale 0.54, height 540 and ty = (1920 - 540) / 2 =
            // 690.
            if (w * 1.0f / viewWidth > h * 1.0f / viewHeight) {
                scale = viewWidth / (w * 1.0f);
                matrix.postScale(scale, scale);
                float ty = (this.viewHeight - h * scale) / 2f;
                matrix.postTranslate(0f, ty);
                this.translateY = ty;
                this.baseScale = scale;
                this.scale = scale;
            } else {
                scale = viewHeight / (h * 1.0f);
                matrix.postScale(scale, scale);
                float tx = (this.viewWidth - w * scale) / 2f;
                matrix.postTranslate(tx, 0f);
                this.translateX = tx;
                this.baseScale = scale;
                this.scale = scale;
            }
            this.scaledWidth = w * baseScale;
            this.scaledHeight = h * baseScale;
        }
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public final void drawDrag(Canvas canvas) {
        if (bitmap == null || matrix == null) {
            return;
        }
        // Applies the pending drag delta to the stored offset, then zeroes it so a redraw without
        // movement does not shift the image again.
        matrix.reset();
        float tx = translateX + dx;
        float ty = translateY + dy;
        dx = 0;
        dy = 0;
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        this.translateX = tx;
        this.translateY = ty;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Centres an axis when the previous drawn size was smaller than the view; otherwise it zooms
     * about the pinch midpoint and clamps so no edge gap shows.
     */
    public final void drawZoomed(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        float scaledBgWidth = scale * bitmap.getWidth();
        float scaledBgHeight = scale * bitmap.getHeight();
        float tx;
        if (scaledWidth < viewWidth) {
            tx = (viewWidth - scaledBgWidth) / 2;
        } else {
            // Keeps the point under the midpoint fixed. Example: `translateX` -100, `midX` 500 and
            // ratio 1.2 give -120 - 100 = -220, and the image point that was 600 pixels in now
            // sits at -220 + 720 = 500.
            tx = translateX * scaleRatio + midX * (1 - scaleRatio);
            if (tx > 0) {
                tx = 0;
            } else if (viewWidth - tx > scaledBgWidth) {
                tx = viewWidth - scaledBgWidth;
            }
        }
        float ty;
        if (scaledHeight < viewHeight) {
            ty = (viewHeight - scaledBgHeight) / 2;
        } else {
            ty = translateY * scaleRatio + midY * (1 - scaleRatio);
            if (ty > 0) {
                ty = 0;
            } else if (viewHeight - ty > scaledBgHeight) {
                ty = viewHeight - scaledBgHeight;
            }
        }
        matrix.postTranslate(tx, ty);
        this.translateX = tx;
        this.translateY = ty;
        // Stores the new drawn size for the next frame's centring choice and for drag edge checks.
        this.scaledWidth = scaledBgWidth;
        this.scaledHeight = scaledBgHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

}
