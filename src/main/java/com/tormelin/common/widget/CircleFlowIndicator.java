/*
 * Draws a page indicator for a paged view, reading the page count and width through a
 * GetViewFlowListener. Up to MAX_DOTS pages it draws a row of dot bitmaps and writes the one-based
 * page number over the selected dot; beyond that it centers a "current/total" string over a
 * background bitmap chosen by the string's length. onSwitched stores the zero-based position and
 * redraws, while onScrolled and setPosition only record values. The measured width follows the
 * page count capped at MAX_DOTS.
 */
package com.tormelin.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.BitmapHelper;
import com.tormelin.mainutil.tutil.Utils;

public class CircleFlowIndicator extends View implements FlowIndicator {

	public GetViewFlowListener listener;

	public int dotGap = 0;

	public static final int MAX_DOTS = 6;
	
	public int position;
	
	public int scrollX = 0;

	public int viewWidth = 0;

	public int dotSpacing = Utils.dpToPxInt(3);

	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index: colors from 0 and 2, both defaulting to opaque white, and
		// the spacing from 1 as an integer, with 3 dp as fallback.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int fillColor = t.getColor(0, 0xFFFFFFFF);
		int strokeColor = t.getColor(2, 0xFFFFFFFF);
		dotSpacing = t.getInt(1, dotSpacing);
		
		setColors(fillColor, strokeColor);
		t.recycle();
	}

	public CircleFlowIndicator(Context context) {
		super(context);
		setColors(0xFFFFFFFF, 0xFFFFFFFF);
	}

	@Override
	public void onScrolled(int horizontalOffset, int verticalOffset,
			int oldHorizontalOffset, int oldVerticalOffset) {
		this.scrollX = horizontalOffset;
		viewWidth = listener != null ? listener.getWidth() : 0;
	}

	@Override
	public void onSwitched(final View view, final int position) {
		this.position = position;
		viewWidth = listener != null ? listener.getWidth() : 0;
		invalidate();
	}

	@Override
	public void setGetViewFlowListener(GetViewFlowListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		// Without a listener this returns 0, while onDraw and measureWidth fall back to 3 pages.
		return listener != null ? listener.getPageCount() : 0;
	}

	public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Bitmap backgroundBitmap = null;

    public final Bitmap getBackgroundBitmap(int digitNum) {
        // digitNum is the length of the "current/total" string, at least 3 in that branch, as in
        // "1/7". Lengths under 6 share one cached bitmap; exactly 6, such as "12/345", loads the
        // same drawable again without caching; longer ones such as "123/4567" get the second
        // background.
        if (digitNum < MAX_DOTS) {
            if (backgroundBitmap == null) {
                backgroundBitmap = ((BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg1)).getBitmap();
            }
            return backgroundBitmap;
        } else {
            if (digitNum == MAX_DOTS)
                return ((BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg1)).getBitmap();
            else
                return ((BitmapDrawable) ApplicationInit.appContext.getResources().getDrawable(R.drawable.bookshelf_pageinfo_bg2)).getBitmap();
        }

    }
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The text branch below sets textPaint to null after drawing, so it is rebuilt here on the
		// next pass.
		if (null == textPaint)
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int count = listener != null ? listener.getPageCount() : 3;
		if (count <= MAX_DOTS) { //不超过6页时使用小圆点来表示页码
			Drawable circleDrawable = (getContext().getResources()
					.getDrawable(R.drawable.shelf_circle));
			Bitmap circle = BitmapHelper.drawableToBitmap(circleDrawable);
			if (circle == null || circle.isRecycled()) //初始化圆点失败
				return;

			// Each dot takes the bitmap width plus dotGap: with a 16 px dot, no gap and 4 px left
			// padding, the dot at index 2 starts at x = 36, centered vertically.
			int wid = circle.getWidth() + dotGap;
			for (int iLoop = 0; iLoop < count && iLoop < MAX_DOTS; iLoop++) {
				if (iLoop == position) {
					Bitmap circleSelected = BitmapHelper
							.drawableToBitmap(ApplicationInit.appContext.getResources().getDrawable(
									R.drawable.shelf_circle_selected));
					int left = wid * iLoop + getPaddingLeft();
					if (circleSelected != null && !circleSelected.isRecycled())
						canvas.drawBitmap(
								circleSelected,
								left,
								(getHeight() - circleSelected.getHeight()) / 2,
								fillPaint);
					textPaint
							.setTextSize(Utils.convertDimensionApp(12));
					textPaint.setColor(ApplicationInit.appContext.getResources()
							.getColor(R.color.circle_indicator_text_color));
					float textWidth = textPaint.measureText(""
							+ (position + 1));
					// The number is centered on the plain dot's width, and its baseline sits at
					// half the view height plus half the text size, raised by 2 dp.
					float x = left + (circle.getWidth() - textWidth) / 2;
					float y = ((getHeight() - textPaint.getTextSize()) / 2) + textPaint.getTextSize()
							- com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2F);
					canvas.drawText("" + (position + 1), x, y,
							textPaint);

				} else {
					canvas.drawBitmap(circle,
							wid * iLoop + getPaddingLeft(),
							(getHeight() - circle.getHeight()) / 2, strokePaint);
				}
			}
		} else { //6页以上使用x/y来表示页码
			textPaint
					.setTextSize(Utils.convertDimensionApp(12));
			textPaint.setColor(ApplicationInit.appContext.getResources().getColor(
					R.color.indicator_color));
			String indicatorString = String.valueOf(position + 1) + "/" + count;
            int textNum = indicatorString.length();
			float textWidth = textPaint.measureText(indicatorString);
			// Text is centered across the full width, then shifted right by the left padding; the
			// background bitmap is centered without padding, with its top 1 dp below the top
			// padding.
			float left = getPaddingLeft() + ((getWidth() - textWidth) / 2);
			float y = ((getHeight() - textPaint.getTextSize()) / 2) + textPaint.getTextSize()
					- com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6F) - 1;
            if (!BitmapHelper.isRecycled(getBackgroundBitmap(textNum))) {
                canvas.drawBitmap(getBackgroundBitmap(textNum),
                        (getWidth() - getBackgroundBitmap(textNum).getWidth()) / 2, getPaddingTop() + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1F),
                        textPaint); //bookshelf_pageinfo_bg
                textPaint.setColorFilter(null);
            }

			canvas.drawText(indicatorString, left, y, textPaint);
			textPaint = null;
		}
	}

	public final int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int count = listener != null ? listener.getPageCount() : 3;
		if (count > MAX_DOTS) {
			count = MAX_DOTS;
		}
		// Each page counts 19 dp, up to MAX_DOTS pages, plus both paddings and 3 dp: at density 2
		// with 4 pages and no padding that is 152 + 6 = 158 px. Only AT_MOST caps the result.
		result = getPaddingLeft() + getPaddingRight() + Utils.dpToPxInt(19) * count;
		result = result + com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3F);
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	public final int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Without an exact size the height is 30 dp, even when AT_MOST allows less.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = Utils.dpToPxInt(30);
		}
		return result;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Marks the view so its next layout pass measures it again instead of reusing the cached
		// size.
		forceLayout();
	}

	public final void setColors(int fillColor, int strokeColor) {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
	}

	public void setStrokeColor(int strokeColor) {
		strokePaint.setColor(strokeColor);
		invalidate();
	}

	public void setFillColor(int fillColor) {
		fillPaint.setColor(fillColor);
		invalidate();
	}
	
	public  void setPosition(int pos) {
		// Nothing invalidates here, so the old page stays on screen until something else triggers
		// a redraw.
		position = pos;
	}
}
