/*
 * Seek bar that lets a gesture change progress only when the gesture starts on the thumb.
 * onAttachedToWindow caches the thumb's bounds and half width. onTouchEvent tests each ACTION_DOWN
 * against those bounds shifted by padding, and keeps the answer in touchOnThumb for the rest of
 * the gesture. Gestures that start elsewhere are consumed without reaching AbsSeekBar. Touches
 * near either end are held back until the bar is already pressed.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tormelin.R;
import com.tormelin.common.BitmapHelper;

import java.lang.reflect.Field;

public class ThumbBar extends AppCompatSeekBar {

    public boolean touchOnThumb;//触摸点是否落在Thumb上
    public Rect thumbBounds;//Thumb的Bounds
    public int thumbHalfWidth;//Thumb宽度的一半


    public ThumbBar(Context context) {
        super(context);
    }

    public ThumbBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing in the layout editor. It runs from onAttachedToWindow, so thumbBounds stays
     * null until the view is attached, and the touch handler checks for that.
     */
    public final void updateThumbBounds() {
        if (isInEditMode()) {
            return;
        }

        ThumbBar skbProgress = this;
        //更新Thumb相关信息
        thumbHalfWidth = BitmapHelper.getShape(R.drawable.thumb).width >> 1;
        try {
            // Reads a private AbsSeekBar field. If this fails, the public thumb drawable is used instead.
            Field field = AbsSeekBar.class.getDeclaredField("mThumb");
            field.setAccessible(true);
            Object thumb = field.get(skbProgress);
            //mThumb的Bounds是随着进度的变化而变化的，可以当作是实时的
            if (thumb != null && thumb instanceof Drawable) {
                thumbBounds = ((Drawable) thumb).getBounds();
            }
        } catch (Exception e) {
            e.getMessage();
            Drawable thumb = getThumb();
            if (thumb != null) {
                thumbBounds = thumb.getBounds();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateThumbBounds();
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            return;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;


        //点击落在Thumb上，事件才会传给seek bar
        if (action == MotionEvent.ACTION_DOWN) {
            // touchOnThumb is recomputed only on ACTION_DOWN when bounds are known. Otherwise it
            // keeps its previous value, which starts as false.
            if (thumbBounds != null) {
                // Works on a copy so the shifts below do not change the cached thumbBounds.
                Rect bounds = new Rect(thumbBounds);
                //bounds被移动到Thumb相对View的的位置
                int offset = getPaddingLeft() - getThumbOffset();
                // Shifted right by paddingLeft - thumbOffset and down by paddingTop. For example,
                // paddingLeft 30 and thumbOffset 10 move the rect 20 px right.
                bounds.left += offset;
                bounds.right += offset;
                bounds.top += getPaddingTop();
                bounds.bottom += getPaddingTop();
                //判断点击点是否落在Thumb上
                touchOnThumb = bounds.contains((int) event.getX(), (int) event.getY());
            }
        }

        if (touchOnThumb) {
            //touchOnThumb = true时，说明点击事件落在了Thumb上
            int x = (int) event.getX();

            //判断触碰点是否在滚动条之外
            //0到thumbHalfWidth之间是thumb的左半部分，getWidth() - thumbHalfWidth到getWidth()则是右半部分
            //只有x在thumbHalfWidth到getWidth()-thumbHalfWidth之间，才应该让Thumb移动
            if (x < thumbHalfWidth || x > getWidth() - thumbHalfWidth) {
                //x在Thumb外，并且尚未开始触摸
                if (!isPressed()) {
                    // Consumes the event without pressing, so the progress stays where it is.
                    return true;
                }
            } else {
                //x在Thumb的左半右半之间

                if (action == MotionEvent.ACTION_DOWN) {
                    setPressed(true);
                    invalidate();

                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (!isPressed()) {
                        setPressed(true);
                        invalidate();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (isPressed()) {
                        setPressed(false);
                        invalidate();
                    }
                }
            }
        }

        //x在Thumb范围内时，交给父类
        return !touchOnThumb || super.onTouchEvent(event);
    }
}
