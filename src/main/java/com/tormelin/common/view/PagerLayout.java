/*
 * Wraps a PagerView, a page indicator and, when showTitle is set, a bottom title bar in a
 * FrameLayout, and keeps the indicator's count, selected dot and visibility matched to the adapter
 * and current page. The indicator either floats over the bottom of the pager or sits below it
 * inside a vertical LinearLayout, and setIndicatorStyle moves the children between these two
 * layouts. styleType picks the indicator class: PagerIndicator by default, or CircleFlowIndicator
 * for ADVANCED, which reads the page count through flowListener. Swipes come back through
 * pageChangeListener, which updates currentIndex and the indicator and then notifies
 * OnPagerChangedListener.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import changdu.android.support.v4.view.PagerAdapter;
import changdu.android.support.v4.view.ViewPager;

import com.tormelin.R;
import com.tormelin.common.widget.CircleFlowIndicator;
import com.tormelin.common.widget.FlowIndicator.GetViewFlowListener;
import com.tormelin.mainutil.tutil.Utils;

/**
 * 自定义适配pager
 * 由FrameLayout派生，包含PagerView、PagerIndicator
 */
public class PagerLayout extends FrameLayout implements PageNavigator {
	/**
	 * 支持的indicator的风格
	 */
	public enum IndicatStyle {
		/**
		 * 悬浮
		 */
		FLOAT,
		/**
		 * 线性
		 */
		LINEARITY
	}

	/**
	 * 支持的pager的风格
	 */
	public enum StyleType {
		/**
		 * 一般
		 */
		NORMAL,
		/**
		 * 高级
		 */
		ADVANCED
	};
	
	/**
	 * pager滚动时的监听器
	 */
	public interface OnPagerChangedListener {
		/**
		 * 
		 * @param currentItem int：当前页
		 */
		void onPagerChanged(int currentItem);
	}

	/**
	 * 垂直内边距
	 */
	private int verticalPadding;
	/**
	 * 水平内边距
	 */
	private int horizontalPadding;
	/**
	 * 悬浮View的下边缘的距离
	 */
	private int floatBottomMargin;
	/**
	 * 当前的风格
	 */
	private IndicatStyle indicatStyle;
	/**
	 * 当前页索引
	 */
	private int currentIndex;
	private PagerView pagerView;
	private View indicatorView;
	/**
	 * 线性风格时pagerView和indicatorView的容器
	 */
	private LinearLayout linearContainer;
	private DisplayMetrics displayMetrics;
	/**
	 * PagerView的适配器
	 */
	private PagerAdapter adapter;
	private StyleType styleType;
	private TextView titleView;
	private OnPagerChangedListener pagerChangedListener;
	private boolean showTitle;

	public PagerLayout(Context context) {
		this(context,null);
	}

	public PagerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0,false);
	}

	/**
	 * Only this constructor can enable the title; the other two pass false. styleType is still
	 * null here, so the first indicator is always a PagerIndicator. The final FLOAT call is what
	 * attaches the pager and indicator built by initViews.
	 */
	public PagerLayout(Context context, AttributeSet attrs, int defStyleAttr, boolean showTitle) {
		super(context, attrs, defStyleAttr);
		this.showTitle = showTitle;
		initDefaults();
		initViews();
		setIndicatorStyle(IndicatStyle.FLOAT);
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * CircleFlowIndicator asks for its width and page count here. The count is read from the
	 * adapter on each call, so it stays current without being pushed in.
	 */
	private GetViewFlowListener flowListener = new GetViewFlowListener() {
		
		@Override
		public int getWidth() {
			return LayoutParams.MATCH_PARENT;
		}
		
		@Override
		public int getPageCount() {
			return PagerLayout.this.getCount();
		}
	};

	/**
	 * A null adapter counts as 0 pages.
	 */
	public int getCount() {
		int count = 0;
		if (adapter != null){
			count = adapter.getCount();
		}
		return count;
	}

	public View getIndicator() {
		return indicatorView;
	}

	public PagerView getPagerView() {
		return pagerView;
	}

	/**
	 * Wraps around. With 3 pages, index 2 becomes 3, which is reset to 0.
	 */
	public void nextPage() {
		currentIndex++;
		if(currentIndex>=getCount()){
			currentIndex = 0;
		}
		setCurrentItem(currentIndex);
	}

	/**
	 * Wraps backward. With 3 pages, index 0 becomes -1, which is reset to 2.
	 */
	public void previousPage() {
		currentIndex--;
		if(currentIndex <0){
			currentIndex = getCount() - 1;
		}
		setCurrentItem(currentIndex);
	}

	/**
	 * Every layout request also refreshes the indicator, so a change in adapter size shows up on
	 * the next layout pass. updateIndicator checks indicatorView for null, so calls made before
	 * the views exist are harmless.
	 */
	@Override
	public void requestLayout() {
		super.requestLayout();
		updateIndicator();
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean canScrollHorizontally(int direction) {
		if(pagerView == null)
			return false;
		
		if (pagerView.getAdapter() == null)
			return false;
		
		int pageIndex = pagerView.getCurrentItem();
		int pageCount = pagerView.getAdapter().getCount();
		if (pageCount > 1 && pageIndex >= 0 && pageIndex < pageCount) {
			if (direction > 0 && pageIndex < pageCount - 1)
				return true;
			else if (direction < 0 && pageIndex > 0)
				return true;
		}
		return super.canScrollHorizontally(direction);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean canScrollVertically(int direction) {
		return super.canScrollVertically(direction);
	}
	
	/**
	 * For ADVANCED only the visibility is set here, because CircleFlowIndicator gets its count
	 * from flowListener. The indicator is hidden when there are 0 or 1 pages.
	 */
	public void updateIndicator(){
		if(indicatorView != null){
			if(styleType != StyleType.ADVANCED){
				PagerIndicator pagerIndicator = (PagerIndicator) indicatorView;
				pagerIndicator.setCount(getCount());
				pagerIndicator.setIndex(toIndicatorPosition(currentIndex));
			}
			int count = getCount();
			indicatorView.setVisibility(count > 1 ? VISIBLE : GONE);
			indicatorView.requestLayout();
		}
	}
	
	/**
	 * 设置pager的适配器
	 * @param adapter
	 */
	public void setAdapter(PagerAdapter adapter) {
		// A new adapter always restarts at page 0. The cast in the ADVANCED branch needs
		// setStyleType(ADVANCED) to have been called before, so that indicatorView is a
		// CircleFlowIndicator.
		this.adapter = adapter;
		currentIndex = 0;
		if(styleType == StyleType.ADVANCED){
			((CircleFlowIndicator) indicatorView).setGetViewFlowListener(flowListener);
		}else{
			PagerIndicator pagerIndicator = (PagerIndicator) indicatorView;
			pagerIndicator.setCount(getCount());
			pagerIndicator.setIndex(currentIndex);
		}
		int count = getCount();
		indicatorView.setVisibility(count > 1 ? VISIBLE : GONE);
		pagerView.setAdapter(adapter);
		pagerView.setCurrentItem(currentIndex);
		if(titleView != null){
			if(indicatorView instanceof PagerIndicator){
				PagerIndicator pagerIndicator = (PagerIndicator) indicatorView;
				// Reserves right padding on the title so its text does not run under the dots.
				// Each dot is given 2 × verticalPadding and each gap horizontalPadding. With 3
				// pages at 4dp and 7dp this gives 24 + 28 = 52dp.
				int paddingR = 0 + verticalPadding * 2 * count + horizontalPadding * (count + 1);
				String text = count + "/" + count;
				// Above the indicator's maximum count, the padding is sized instead to the text
				// "count/count", measured with a default Paint, plus 7dp on each side.
				if(count > pagerIndicator.getMaxCount()){
					Paint p = new Paint();
					float textBoundWidth = p.measureText(text);
					paddingR = (int)(textBoundWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, displayMetrics)*2);
				}
				titleView.setPadding(horizontalPadding, verticalPadding, paddingR, verticalPadding);
				pagerIndicator.setIndicatorLocation(2);
			}
		}
	}

	/**
	 * Maps a pager position to an indicator position: each page has its own indicator position.
	 */
	private int toIndicatorPosition(int pgvPosition) {
		return pgvPosition;
	}
	
	/**
	 * 设置当前页索引
	 * @param position int：当前页索引
	 */
	public void setCurrentItem(int position) {
		// currentIndex is set before onPageSelected fires, so nextPage and previousPage calls made
		// back to back step from the target page rather than the page still showing.
		currentIndex = position;
		pagerView.setCurrentItem(position, 300);
	}

	/**
	 * Paddings are converted from dp to pixels once. At density 2.0, 4dp becomes 8px and 7dp
	 * becomes 14px.
	 */
	private void initDefaults() {
		currentIndex = 0;
		displayMetrics = getResources().getDisplayMetrics();
		verticalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4.0F,displayMetrics);
		horizontalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,7.0F,displayMetrics);
		floatBottomMargin = 0;
	}
	
	/**
	 * Detaches the old indicator from whichever parent the current style put it in. The new
	 * indicator is created but not attached; setIndicatorStyle adds it. removeViewInLayout does
	 * not itself trigger a layout pass.
	 */
	private void createIndicator(int height){
		if(indicatorView != null){
			if(indicatStyle == IndicatStyle.LINEARITY){
				if(linearContainer != null && linearContainer.indexOfChild(indicatorView) != -1)
					linearContainer.removeViewInLayout(indicatorView);
			}else{
				removeViewInLayout(indicatorView);
			}
		}
		
		if(styleType == StyleType.ADVANCED){
			indicatorView = new CircleFlowIndicator(getContext());
		}else{
			indicatorView = new PagerIndicator(getContext());
		}
	}
	
	private void createPagerView(){
		pagerView = new PagerView(getContext());
		pagerView.setOnPageChangeListener(pageChangeListener);
	}
	
	/**
	 * The title spans the full width and is anchored to the bottom. It is added after the pager,
	 * so it draws over it. Utils.spToPx gives pixels, which is why the text size unit is PX.
	 */
	private void createTitleView(int height){
		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(13));
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(getResources().getColor(R.color.uniform_white));
		titleView.setBackgroundColor(getResources().getColor(R.color.alpha_black_back));
		LayoutParams params = new LayoutParams(-1, -2);
		params.gravity = Gravity.BOTTOM;
		params.height = height;
		addView(titleView, params);
	}
	
	/**
	 * Creates the pager and indicator without adding them to any parent; the FLOAT call in the
	 * constructor places them.
	 */
	private void initViews(){
		createPagerView();
		
		if(showTitle){
			createIndicator(Utils.dpToPxInt(26));
		}else{
			createIndicator(0);
		}
	}

	public void setDampingSupport(boolean support){
		if(pagerView != null){
			pagerView.setDampingSupport(support);
		}
	}
	
	/**
	 * 设置悬浮View与底部的距离。在悬浮模式(IndicatorStyle.FLOAT)下才有效
	 * @param margin int：悬浮View的下边缘与它的父视图底边缘的距离
	 */
	public void setFloatBottomMargin(int margin){
		// In LINEARITY mode the value is dropped, not stored. In FLOAT mode it is stored first, so
		// an indicator that is not yet attached gets it when setIndicatorStyle adds it.
		if(indicatStyle != IndicatStyle.FLOAT)
			return;
		floatBottomMargin = margin;
		
		if(indicatorView == null || indexOfChild(indicatorView) == -1)
			return;

		ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
		if(layoutParams == null || !(layoutParams instanceof LayoutParams))
			return;

		LayoutParams params = (LayoutParams)layoutParams;
		params.bottomMargin = floatBottomMargin;
		indicatorView.setLayoutParams(params);
	}
	
	/**
	 * 设置indicator的风格
	 * @param style IndicatStyle
	 */
	public void setIndicatorStyle(IndicatStyle style) {
		// A null indicatStyle, as at construction or after setStyleType, always counts as a
		// change, so the children are rebuilt. requestLayout at the end runs even when nothing
		// changed, and through the override it also refreshes the indicator.
		if(indicatStyle != style){
			if(style == IndicatStyle.LINEARITY){
				if(indicatStyle == null || indicatStyle == IndicatStyle.FLOAT){
					// Clears every FrameLayout child, including the title view. The title is only
					// recreated on a return to FLOAT.
					removeAllViewsInLayout();
				}
				if(linearContainer == null){
					linearContainer = new LinearLayout(getContext());
					linearContainer.setOrientation(LinearLayout.VERTICAL);
				}
				if(indexOfChild(linearContainer) == -1){
					LayoutParams params = new LayoutParams(-1, -1);
					addView(linearContainer, params);
				}
				if(pagerView != null && linearContainer.indexOfChild(pagerView) ==-1){
					// Weight 1 lets the pager take all height left after the wrap-content
					// indicator.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
					params.weight = 1;
					linearContainer.addView(pagerView, params);
				}
				if(indicatorView != null && linearContainer.indexOfChild(indicatorView) == -1){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
					params.gravity = Gravity.CENTER;
					linearContainer.addView(indicatorView, params);
				}
			}else{
				// Empties the linear container before its children are put back directly into the
				// FrameLayout. Otherwise pagerView would still have a parent when addView is
				// called.
				if(indicatStyle == null || indicatStyle == IndicatStyle.LINEARITY){
					if(linearContainer != null){
						linearContainer.removeAllViewsInLayout();
						removeViewInLayout(linearContainer);
					}
				}
				if(pagerView != null && indexOfChild(pagerView) == -1){
					addView(pagerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				
				if(showTitle && (titleView == null || indexOfChild(titleView) == -1))
					createTitleView(Utils.dpToPxInt(26));
				
				// The indicator is added last, so it sits above the pager and the title.
				if(indicatorView != null && indexOfChild(indicatorView) == -1){
					LayoutParams params = new LayoutParams(-2, -2);
					params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
					params.bottomMargin = floatBottomMargin;
					addView(indicatorView, params);
				}
			}
			indicatStyle = style;
		}
		requestLayout();
	}
	
	public void setOnPagerChangedListener(OnPagerChangedListener listener){
		this.pagerChangedListener = listener;
	}
	
	public void setOnSingleTouchListener(PagerView.OnSingleTouchListener listener){
		if(pagerView != null)
			pagerView.setOnSingleTouchListener(listener);
	}
	
	/**
	 * 设置indicator(pager切换指示View)的样式
	 * @param styleType StyleType：
	 * 样式定义：
	 * <ul>
	 * <li>StyleType.NORMAL（一般）使用PagerIndicator</li>
	 * <li>StyleType.ADVANCED（高级）使用CircleFlowIndicator</li>
	 * </ul>
	 */
	public void setStyleType(StyleType styleType) {
		// The indicator is rebuilt even when the type is unchanged. Resetting indicatStyle makes
		// the next setIndicatorStyle call attach the new indicator, whatever style was in use
		// before.
		this.styleType = styleType;
		createIndicator(0);
		indicatStyle = null;
	}
	
	/**
	 * Does nothing when no title view exists, that is, when showTitle is false or the layout has
	 * never been in FLOAT mode with a title.
	 */
	public void setTitle(String title){
		if(titleView != null){
			titleView.setText(title);
			titleView.invalidate();
		}
	}
	
	/**
	 * Keeps currentIndex matched to user swipes, so nextPage and previousPage step from the page
	 * actually showing. The listener is called after the indicator has been updated.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int pos) {
			currentIndex = pos;
			if(indicatorView != null){
				if(styleType == StyleType.ADVANCED){
					((CircleFlowIndicator) indicatorView).onSwitched(indicatorView, toIndicatorPosition(pos));
				}else{
					((PagerIndicator)indicatorView).setIndex(toIndicatorPosition(pos));
				}
			}
			if(pagerChangedListener != null){
				pagerChangedListener.onPagerChanged(currentIndex);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
}
