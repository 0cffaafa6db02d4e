/*
 * Page root that takes vertical nested scrolls before its scrolling child does, moving the content
 * view and the pager container together by up to the header height. onFinishInflate finds both
 * views and sets the scroll range. onNestedPreScroll then consumes the part of each scroll delta
 * that fits in [minScrollY, maxScrollY] and leaves the rest to the child.
 */
package com.tormelin.zone;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.frameutil.ResourceExtractor;

/**
 * 首页主页面Layout
 */
public class BookStoreMainLayout extends FrameLayout implements NestedScrollingParent {

	public View contentView;

	public int topOffset;

	public int navigationBarHeight;

	public NestedScrollingParentHelper scrollHelper;

	public View pagerContainer;

	public int headerHeight;

	public int maxScrollY = 0;

	public int minScrollY = 0;

	public static final String TAG = "BookStoreMainLayout";

	public BookStoreMainLayout(Context context) {
		this(context, null);
	}

	public BookStoreMainLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BookStoreMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// In layout preview the resource and helper setup is skipped, so scrollHelper stays null
		// there.
		if (isInEditMode()) {
			return;
		}
		headerHeight = (int) ResourceExtractor.getDimension(R.dimen.syt_top_bar_height);
		topOffset = 0;
		navigationBarHeight = SmartBarUtils.getNavigationBarPaddingTop(getContext());
		initScrollHelper(context);
	}

	private void initScrollHelper(Context context) {
		scrollHelper = new NestedScrollingParentHelper(this);
	}

	@Override
	public int getNestedScrollAxes() {
		return scrollHelper.getNestedScrollAxes();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		contentView = findViewById(R.id.contentPart);
		pagerContainer = findViewById(R.id.pager_container);

		// Both ids must exist among the inflated children, or this throws. The negative bottom
		// margin lets the pager extend headerHeight below the layout, so once both views scroll up
		// by headerHeight it still reaches the bottom edge.
		LayoutParams params = (LayoutParams) pagerContainer.getLayoutParams();
		params.bottomMargin = -headerHeight;
		maxScrollY = headerHeight;
		minScrollY = 0;
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		// 先由本布局消费竖直滚动，滚动范围限制在[minScrollY, maxScrollY]
		int oldy = contentView.getScrollY();
		// For example, with headerHeight 120, scrollY 100 and dy 50: newy clamps to 120, movey is
		// 20, and the remaining 30 stays with the child.
		int newy = clampScroll(oldy + dy);
		int movey = newy - oldy;
		
		if (movey != 0) {
			contentView.scrollBy(0, movey);
			pagerContainer.scrollBy(0, movey);
			// Only vertical movement is reported as consumed; horizontal movement always passes
			// through to the child.
			consumed[0] = 0;
			consumed[1] = movey;
		}
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
		scrollHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		// Accepts only when the layout is enabled and the scroll has a vertical axis, since
		// canScroll always returns true.
		return isEnabled() && !(!canScroll()) && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onStopNestedScroll(View target) {
		scrollHelper.onStopNestedScroll(target);
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		// Flings are never consumed, so the child handles them alone.
		return false;
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		return false;
	}
	
	private boolean canScroll() {
		return true;
	}
	
	private int clampScroll(int y) {
		return Math.min(maxScrollY, Math.max(minScrollY, y));
	}

}
