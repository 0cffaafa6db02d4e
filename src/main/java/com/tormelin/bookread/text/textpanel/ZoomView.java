/*
 * Magnifier view that clips a content bitmap to a rounded rectangle and draws a frame drawable
 * over it. setZoomBitmapDrawable stores the frame and adds a clip shape sized from its intrinsic
 * size. setMagnifierDown resets and rebuilds that shape with other insets, so the drawable must be
 * set first. onDraw draws the content inside the clip, offset lower when magnifierDown is false,
 * then draws the frame unclipped at alpha 220.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.mainutil.tutil.Utils;

public class ZoomView extends View {
    public Paint paint;
    public Path path;
    public BitmapDrawable zoomDrawable;
    public Bitmap contentBitmap;
    /**
     * Chooses the vertical content offset in onDraw: 5 dp when true, 16 dp when false.
     */
    public boolean magnifierDown = true;

    public ZoomView(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF008000);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    public void setBitmapDrawable(Bitmap contentBitmap) {
    }

    public void setContentBitmap(Bitmap contentBitmap) {
        this.contentBitmap = contentBitmap;
    }

    public void setMagnifierDown(boolean magnifierDown) {
        this.magnifierDown = magnifierDown;
        // Resetting leaves only this rounded rect in the clip: inset 3 dp at left, top and right
        // and 9 dp at the bottom, with 5 px corner radii.
        path.reset();
        path.addRoundRect(new RectF(
                        Utils.dpToPxInt(3),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3),
                        zoomDrawable.getIntrinsicWidth() - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3),
                        zoomDrawable.getIntrinsicHeight() - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 9)
                ), 5, 5,
                Path.Direction.CW);
    }

    public void setZoomBitmapDrawable(BitmapDrawable drawable) {
        this.zoomDrawable = drawable;

        // The path is not reset here, so this shape, inset 5 dp on the right and 13 dp at the
        // bottom, joins whatever the path already holds.
        path.addRoundRect(new RectF(
                        Utils.dpToPxInt(3),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3),
                        zoomDrawable.getIntrinsicWidth() - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5),
                        zoomDrawable.getIntrinsicHeight() - com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13)
                ), 5, 5,
                Path.Direction.CW);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // save and restore limit the clip to the content bitmap, so the frame drawable is
            // drawn outside it.
            canvas.save();
            canvas.clipPath(path);
            paint.setAlpha(255);

            // A missing or recycled content bitmap leaves the clipped area blank, and only the
            // frame is drawn.
            if (contentBitmap != null && !contentBitmap.isRecycled()) {
                if (magnifierDown) {
                    canvas.drawBitmap(contentBitmap,
                            Utils.dpToPxInt(5),
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5), paint);
                } else {
                    canvas.drawBitmap(contentBitmap,
                            Utils.dpToPxInt(5),
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16), paint);
                }

            }

            canvas.restore();
            if (zoomDrawable != null) {
                zoomDrawable.setAlpha(220);
                // Bounds are set to the intrinsic size on each draw, the same size the clip path
                // was built from.
                zoomDrawable.setBounds(0, 0, zoomDrawable.getIntrinsicWidth(),
                        zoomDrawable.getIntrinsicHeight());
                zoomDrawable.draw(canvas);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

}
