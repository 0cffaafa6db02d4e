/*
 * Keeps a TabGroup and a ViewPager in step: selecting a page selects the same tab index, and
 * changing tabs jumps the pager to that page without animation. The FrameLayout holds only the
 * TabGroup, created in every constructor. Page events are also relayed to an optional outside
 * listener, because setViewPager takes the pager's single listener slot for itself. Until
 * setViewPager is called, tab changes do nothing.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerTabIndicator extends FrameLayout implements Indicator{

	public TabGroup tabGroup;
	public ViewPager viewPager;
	public int lastTabIndex;
	public ViewPager.OnPageChangeListener pageChangeListener;
	
	
	public PagerTabIndicator(Context context) {
		super(context);
		initTabGroup(context);
	}

	public PagerTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabGroup(context);
	}

	public PagerTabIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTabGroup(context);
	}
	
	/**
	 * 初始化viewGroup
	 * @param context
	 */
	public final void initTabGroup(Context context){
		this.tabGroup = new TabGroup(context);
		addView(tabGroup);
	}

	/**
	 * Relays each event to the outside listener first, then mirrors page selection onto the tabs.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		
		public final int mapPosition(int position) {
			return position;
		}
		
		@Override
		public void onPageSelected(int position) {
			if(pageChangeListener != null){
				pageChangeListener.onPageSelected(position);
			}
			// Tab and page positions map one to one.
			tabGroup.setSelectedTabIndex(position, false, false);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if(pageChangeListener != null){
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			if(pageChangeListener != null){
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	};
	
	public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
		@Override
		public void onTabChanged(TabGroup mTabGroup, int index) {
			// Tabs may change before a pager is attached; they are ignored then.
			if(viewPager == null){
				return;
			}
			viewPager.getAdapter();
			// false jumps straight to the page, so no scroll animation plays.
			viewPager.setCurrentItem(index, false); 
		}
	};
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener){
		this.pageChangeListener = listener;
	}
	
	public void setLastTabIndex(int index) {
		lastTabIndex = index;
		
	}
	
	@Override
	public void notifyDataSetChanged() {
		if(viewPager != null){
			viewPager.getAdapter();
		}
	}

	public void setSelectedTabIndex(int index) {
		tabGroup.setSelectedTabIndex(index, false, false);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Registers pageListener with the pager and tabChangeListener with the tabs.
		this.viewPager = view;
		// This replaces any listener already set on the pager this way; callers wanting page
		// events should use setOnPageChangeListener on this view.
		view.setOnPageChangeListener(pageListener);
		tabGroup.setOnTabChangeListener(tabChangeListener);
		notifyDataSetChanged();
	}
	
	public static class PagerTab extends TabGroup.Tab{

		/**
		 * A free-form string label for the tab, separate from the text shown.
		 */
		public String tag;
		public PagerTab(CharSequence text) {
			super(text);
		}
		public PagerTab(CharSequence tabText, int imgResId) {
			super(tabText, imgResId, null);
		}
		public PagerTab(CharSequence tabLeftText, int imgResId,
				TabGroup.TabParams param) {
			super(tabLeftText, imgResId, param);
		}
		public PagerTab(CharSequence tabLeftText, Drawable imgDrawable) {
			super(tabLeftText, imgDrawable, null);
		}
		public PagerTab(CharSequence text, int first, int second) {
			super(text);
		}
		
		/**
		 * 设置当前tag
		 * @param tag
		 */
		public void setTag(String tag){
			this.tag = tag;
		}
		
		/** 
		 * 获取当前tag
		 * @return
		 */
		public String getTag(){
			return tag;
		}
		
		public String getExtraText() {
			return null;
		}
	}

}
