/*
 * Draws a page-position indicator: either a row of dots whose selected dot takes a wider slot, or
 * a bottom-anchored "current/total" text badge once count exceeds maxCount. onLayout recomputes
 * maxCount from the laid-out width, onMeasure sizes the view from count, and draw picks dots or
 * text from those two values. setCount triggers a new measure and layout, while setIndex only
 * repaints. The badge colours are copied from the dot colours in initPaint, so later setColors
 * calls change only the dots.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;

public class PagerIndicator extends View {
	public Paint paint;
	public int count = 4;
	public int index;
	public  float radius= 10;//圆点半径
	public float spacing= 10;//圆点的间距
	
	public int backgroundColor;//计数文字的背景颜色
	public int textColor;//计数文字的颜色
	public int selectedColor;//选中的点点的颜色
	public int unselectedColor;//没选中的点点的颜色
	
	public int layoutWidth; 
	public int layoutHeight;
	
	/**
	 * When true the selected dot is drawn as a rounded bar filling its wide slot; when false every
	 * dot, selected or not, is the same circle.
	 */
	public boolean newStyle = true;///新样式还是旧样式
	
	public static final int LOCATION_LEFT = 0;// 左边显示
	public static final int LOCATION_CENTER = 1;// 中间
	public static final int LOCATION_RIGHT = 2;// 右边

	public int location = LOCATION_CENTER;// 显示的位置
	
	public int defaultWidth = 26;//默认的宽度
	/**
	 * Largest count still drawn as dots. onLayout overwrites it on every changed layout, so a
	 * value given to setMaxCount lasts only until the next size change.
	 */
	public int maxCount = 10; 
	
	public final float normalScale = 1f;
	/**
	 * The selected dot's slot is 3.5 diameters wide and each other slot one diameter; onMeasure,
	 * onLayout and drawDots all size from these scales.
	 */
	public final float selectedScale = 3.5f;
	public final float unselectedScale = 1f;
	
	public RectF rect = new RectF();
	
	public PagerIndicator(Context context) {
		this(context, null);
	}
	public PagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * The "new" attribute is read with no namespace and defaults to false. initPaint runs first, so
	 * the radius and spacing are 2dp and 9dp unless the layout sets them, and count starts at 0.
	 */
	public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.selectedColor = getResources().getColor(R.color.hintSel);
		this.unselectedColor = getResources().getColor(R.color.hintUnSel);
		initPaint();
		if(attrs != null){
			newStyle = attrs.getAttributeBooleanValue(null,
					"new", false);
		}
		
		if (attrs != null) {
			final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.D1,
				defStyle, 0);
			spacing = styledAttributes.getDimension(
				R.styleable.D1_dotSpacing, spacing);
			radius = styledAttributes.getDimension(
				R.styleable.D1_dotRadius, radius);
			styledAttributes.recycle();
		}
	}
	
	public final void initPaint() {
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setSubpixelText(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		index = 0;
		count = 0;
		radius = Utils.dpToPxFromContext(getContext(), 2);
		spacing = com.tormelin.frame.Utils.dpToPx(getContext(), 9);
		this.textColor = this.unselectedColor;
		this.backgroundColor = this.selectedColor;
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			this.layoutWidth = right - left;
			this.layoutHeight = bottom - top;
			// The selected slot is reserved first, then each further dot needs a diameter plus
			// spacing. Example: width 300, no padding, radius 6, spacing 18 gives (300 - 42) / 30
			// = 8.6, truncated to 8, plus 1 for the selected dot, so maxCount is 9.
			maxCount = (int) ((layoutWidth - getPaddingLeft() - getPaddingRight() - radius * 2 * selectedScale)
					/ (radius * 2 + spacing)) + 1;
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
		int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Only an unconstrained or AT_MOST height is computed: one diameter plus vertical padding
		// for dots, otherwise room for 14sp text with 2dp above and below.
		if(measureHeightMode != MeasureSpec.EXACTLY){
			if(count < maxCount){
				measureHeight = (int)(Math.max(radius * 2, radius * 2 / normalScale ) + getPaddingBottom() + getPaddingTop());
			}else{
				if(count < maxCount ){
					measureHeight = 0;
				}else{
					float textSize = Utils.spToPx(getContext(), 14);
					float padding = com.tormelin.frame.Utils.dpToPx(getContext(), 2); 
					measureHeight = (int) (padding * 2 + textSize);
				}
			}
		}
		
		if(measureWidthMode != MeasureSpec.EXACTLY){
			// Selected slot plus one diameter and spacing per other dot. Example: count 4, radius
			// 6, spacing 18 gives 42 + 3 * 30 = 132 plus horizontal padding; resolveSize below
			// then clamps it to any AT_MOST limit.
			measureWidth = (int)(selectedScale * radius * 2 + (count - 1) * (radius * 2 + spacing) + getPaddingLeft() + getPaddingRight());
		}
		
		measureWidth = resolveSize(measureWidth, widthMeasureSpec);
		measureHeight = resolveSize(measureHeight, heightMeasureSpec);
		this.setMeasuredDimension(measureWidth, measureHeight);
	}
	
	public void setColors(int selectedColor, int unselectedColor) {
		// Only the dot colours change, and no invalidate is issued, so the new colours appear on
		// the next draw.
		this.selectedColor = selectedColor;
		this.unselectedColor = unselectedColor;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if(count <= 0){
			return;
		}
		
		// A count equal to maxCount still draws dots; only a larger count switches to the badge.
		if( count > maxCount ){
			drawCountText(canvas);
		}else{
			drawDots(canvas);
		}
	}
	
	public final void drawCountText(Canvas canvas){
		// The index is shown one-based, e.g. index 2 of 12 prints "3/12".
		String content = (index + 1) + "/" + count;
		float textSize = Utils.spToPx(getContext(), 14);
		paint.setTextSize(textSize);
		float contentWidth = paint.measureText(content);
		float round = com.tormelin.frame.Utils.dpToPx(getContext(),2);
		
		float rectWidth = contentWidth + round * 2;
		float rectHeight = textSize + round * 2;
		
		// Centre is the default; the rectangle adds 2dp of padding on each side of the measured
		// text.
		float left = getWidth() / 2 - rectWidth / 2;
		float right = getWidth() / 2 + rectWidth / 2;
		float textX = (layoutWidth - contentWidth) / 2;
		switch(location){
		case LOCATION_LEFT:
			left = round;
			right = rectWidth + round * 2;
			textX = round * 2;
			break;
		case LOCATION_CENTER: 
			break;
		case LOCATION_RIGHT:
			left = getWidth() - rectWidth - round * 2;
			right = getWidth() - round;
			textX = layoutWidth - contentWidth - round * 2;
			break;
		}
		 
		// The badge sits on the bottom edge, and the text baseline below is 4dp above that edge.
		float top = getHeight() - rectHeight;
		float bottom = getHeight();
		
		RectF rectF = new RectF(left, top,  right, bottom);
		float rx = com.tormelin.frame.Utils.dpToPx(getContext(), 5);
		float ry = com.tormelin.frame.Utils.dpToPx(getContext(), 5);
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rectF, rx, ry, paint);
		float textY = getHeight() - round * 2;
		paint.setColor( textColor);
		canvas.drawText(content, textX, textY, paint);
	}
	
	public final void drawDots(Canvas canvas){
		float unSelectedCount = count - 1;
		float unSelectedScale = (selectedScale + unSelectedCount); 
		// Equals the content width measured in onMeasure: 3.5 diameters for the selected slot, one
		// per other dot, and count - 1 spacings.
		float selectedWidth = (radius * 2) * unSelectedScale + (count - 1) * spacing;
		// Free horizontal space; left alignment drops it, centre splits it, right keeps it all in
		// front of the dots.
		float start = layoutWidth - getPaddingLeft() - getPaddingRight() - selectedWidth;
		switch(location){
		case LOCATION_LEFT:
			start = 0 ;
			break;
		case LOCATION_CENTER :
			start = start / 2;
			break;
		case LOCATION_RIGHT:
			break;
		}
		start += getPaddingLeft();
		
		
		
		for(int i = 0; i < count; i ++){
			boolean isSelected = index == i;
			float currentScale = isSelected ? selectedScale : unselectedScale;
			// Each dot is centred in its own slot, so the selected dot's centre sits 3.5 radii
			// past the slot start.
			float dx = start + radius * currentScale;
			float dy = layoutHeight / 2f;
			paint.setColor(isSelected ? selectedColor : unselectedColor);
			if (newStyle) {
				if (i != index) {
					canvas.drawCircle(dx, dy, radius, paint);
				} else {
					// The bar spans 7 radii, exactly the selected slot width, and one diameter
					// tall.
					rect.set(dx - radius * 3.5f, dy - radius / 1, dx
							+ radius * 3.5f, dy + radius / 1);// 设置个新的长方形
					canvas.drawRoundRect(rect, 1 * radius,
							1 * radius, paint);// 第二个参数是x半径，第三个参数是y半径
				}
			} else {
				canvas.drawCircle(dx, dy, radius, paint);
			}
			// Advance past this slot and the gap, so dots after the selected one shift right by
			// its extra width.
			start += (radius * 2 * currentScale) + spacing;
		}
	}
	
	public void setCount(int count) {
		// The width and the height follow the count, so the view is measured and drawn again.
		this.count = count;
		requestLayout();
		invalidate();
	}
	
	public void setIndex(int index) {
		// The size does not depend on the index, so a repaint is enough; an index outside
		// 0..count-1 selects no dot.
		this.index = index;
		invalidate();
	}
	
	public void setColorFilter(ColorFilter colorFilter) {
		if(paint != null){
			paint.setColorFilter(colorFilter);
		}
	}
	
	public void setIndicatorLocation(int location){
		// Takes effect on the next draw, since no repaint is requested here.
		this.location = location;
	}
	
	public void setMaxCount(int maxCount){
		this.maxCount = maxCount;
	}
	
	public int getMaxCount(){
		return maxCount;
	}
}
