package com.tormelin.common.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import changdu.android.support.v4.view.LazyViewPager;

/**
 * 自定义适配pager
 * 由LazyViewPager派生，支持单击监听，高度不固定时按最高的子View测量
 */
public class PagerView extends LazyViewPager {
	
	public interface OnSingleTouchListener{
		/**
		 * 单击事件
		 * @param pageIndex 当前页索引
		 * @param event
		 */
		void onSingleTap(int pageIndex, MotionEvent event);
		/**
		 * 按下事件
		 */
		void onTouchDown(MotionEvent event);
		/**
		 * 取消点击事件
		 */
		void onTouchCancel();
		/**
		 * 放开点击事件
		 */
		void onTouchUp();
		/**
		 * 是否拦截事件
		 * @param pageIndex 当前页索引
		 * @param event
		 * @return true－拦截事件
		 */
		boolean shouldInterceptTouch(int pageIndex, MotionEvent event);
	}
	
	OnSingleTouchListener singleTouchListener;
	/**
	 * Down position kept for comparison with the position at ACTION_UP.
	 */
	PointF touchDownPoint = new PointF();
	PointF touchPoint = new PointF();

	public PagerView(Context context) {
		super(context);
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		return super.dispatchTouchEvent(e);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// The listener can claim the gesture before the pager's own swipe handling sees it.
		if(singleTouchListener != null){
			int index = getCurrentItem();
			if(singleTouchListener.shouldInterceptTouch(index, e))
				return true;
		}
		return super.onInterceptTouchEvent(e);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// When height is not EXACTLY (wrap_content or unspecified), all children are measured and
		// the tallest sets an exact height. With no children the height becomes 0.
		if (heightMode != MeasureSpec.EXACTLY) {
			
			// Find largest child
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			int max = 0;
			for (int i = 0; i < getChildCount(); i++) {
				int h = getChildAt(i).getMeasuredHeight();
				if (h > max)
					max = h;
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(max,
					MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(singleTouchListener != null){
			// Updated on every event, so at ACTION_UP it holds the release position.
			touchPoint.x = event.getX();
			touchPoint.y = event.getY();
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				touchDownPoint.x = event.getX();
				touchDownPoint.y = event.getY();
				singleTouchListener.onTouchDown(event);
			}
			if(event.getAction() == MotionEvent.ACTION_CANCEL){
				singleTouchListener.onTouchCancel();
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				singleTouchListener.onTouchUp();
				// A tap means the release is under 15 px from the down point on both axes. Down
				// (100,50) and up (110,60) is a tap, up (120,50) is not. A tap consumes the UP, and
				// super still receives it so any started drag settles.
				if(Math.abs(touchDownPoint.x - touchPoint.x) < 15 &&
						Math.abs(touchDownPoint.y - touchPoint.y) < 15){
					singleTouchListener.onSingleTap(getCurrentItem(), event);
					super.onTouchEvent(event);
					return true;
				}
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener listener){
		singleTouchListener = listener;
	}
}
