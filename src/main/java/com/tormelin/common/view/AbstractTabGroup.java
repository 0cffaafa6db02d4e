/*
 * Lays out a fixed row of six tab views, created once during construction through the subclass's
 * createTabView, and keeps one of them marked selected. setTabs binds Tab data to the first views
 * and hides the rest. Installing a listener puts one click handler on every tab; a click that
 * passes a 100 ms debounce moves the selection, refreshes each view's selected state and reports
 * the new index. Styling setters come in per-index forms that skip out-of-range or null views, and
 * batch forms that loop over every index and call the per-index form.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部栏目选择或者底部标签选择等
 */
public abstract class AbstractTabGroup<T extends View> extends LinearLayout {
	public static final int DEFAULT_TEXT_SIZE = 14;

	/**
	 * Number of tab views created up front; setTabs can show at most this many tabs.
	 */
	public static final int TAB_COUNT = 6;
	/**
	 * The click handler debounces with a tenth of this value, so taps less than 100 ms after the
	 * last accepted tap are ignored.
	 */
	public static final int DEFAULT_CLICK_INTERVAL = 1000;

	/**
	 * Index into tabViews. init sets it to 0; it changes through setSelectedTabIndex, the default
	 * index in setOnTabChangeListener and accepted tab clicks.
	 */
	public int selectedIndex;
	public Tab[] tabs;
	/**
	 * Time in milliseconds of the last accepted click. Every OnTabClickListener instance reads and
	 * writes this one field, so they share a single debounce window.
	 */
	public long lastClickTime;
	public OnTabChangeListener tabChangeListener;
	/**
	 * Filled only in addTabViews. Its order matches the child order and each view's id (0 to 5).
	 */
	public List<T> tabViews = new ArrayList<T>(TAB_COUNT);
	/**
	 * When false, dispatchTouchEvent swallows every touch so no tab receives it.
	 */
	public boolean enabled = true;
    
	public int pendingSelectedIndex = 0;

	/**
	 * Receives onTabSelected when the selection changes through a click, or when a valid default
	 * index is passed to setOnTabChangeListener.
	 */
	public abstract static class OnTabChangeListener {
		public OnTabChangeListener() {
		}

		public OnTabChangeListener(int i) {
		}

		public abstract void onTabSelected(AbstractTabGroup tabGroup, int index);

		public void onIndexSelected(int index) {
		};
	}
	
	public static class Tab {
        public String title;
        public int labelResId;
        
        public Tab(String title) {
            this.title = title;
        }
    }
	
	/**
	 * Tabs wrap their content in width, fill the group's height, are centred vertically and have
	 * weight 0, so they do not stretch to fill spare width.
	 */
	public static TabParams createDefaultTabParams() {
		TabParams params = new TabParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.weight = 0.0f;
		return params;
	}
	
	public static TabParams defaultTabParams() {
		return AbstractTabGroup.createDefaultTabParams();
	}
	
	public static class TabParams extends android.widget.LinearLayout.LayoutParams {
		public Compound compound = Compound.TOP;
        public int textSize = DEFAULT_TEXT_SIZE;
        
        public TextStyle textStyle = TextStyle.NORMAL;
        
        @SuppressLint("NewApi")
		public TabParams() {
			// Copies width, height, gravity and weight from the default params built above.
			super(AbstractTabGroup.defaultTabParams());
		}
        
        public TabParams setCompound(Compound compound) {
        	// Null maps to LEFT, not to the field's default of TOP.
        	this.compound = compound == null ? Compound.LEFT:compound;
        	return this;
        }
        
        public TabParams setTextSize(int textSize) {
        	this.textSize = textSize;
        	return this;
        }
        
        public TabParams setTextStyle(TextStyle textStyle) {
        	this.textStyle = textStyle;
        	return this;
        }

		public TabParams(int width, int height) {
			super(width, height);
		}

		public TabParams(int width, int height, float weight) {
			super(width, height, weight);
		}
		
	}
	
	public static enum TextStyle {
		NORMAL,
		BOLD,
		ITALIC,
		BOLD_ITALIC;
	}
	
	public static enum Layer {
		TOPPER,
		LOWER;
	}

	public static enum Compound {
		LEFT,
		TOP,
		RIGHT,
		BOTTOM;
	}

	/**
	 * Called TAB_COUNT times from this class's constructor, which runs before a subclass's own
	 * field initializers.
	 */
	public abstract T createTabView();

	/**
	 * 绑定Tab
	 * 
	 * @param tabView
	 *            tab视图
	 * @param tab
	 *            tab对象
	 * @param index
	 *            tab视图的索引
	 */
	public abstract void bindTab(T tabView, Tab tab, int index);

	public int getSelectedTabIndex() {
		return this.selectedIndex;
	}

	/**
	 * Counts the created views, hidden ones included, not the number of Tab objects bound by
	 * setTabs.
	 */
	public int getTabCount() {
		return this.tabViews != null ? tabViews.size() : 0;
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		// A default index of -1 is out of range, so the selection is left alone and no callback
		// fires.
		setOnTabChangeListener(listener, -1);
	}
	
	/**
	 * Attaches a fresh OnTabClickListener to every non-null tab, or clears their click listeners
	 * when listener is null. An in-range defaultIndex is then selected and reported directly,
	 * without debounce, even if it is already selected. Example: defaultIndex 2 sets selectedIndex
	 * to 2, marks only view 2 as selected and calls onTabSelected(this, 2).
	 */
	public void setOnTabChangeListener(OnTabChangeListener listener, int defaultIndex) {
		this.tabChangeListener = listener;
		if(this.getTabCount() > 0){
			for (T view : tabViews) {
				if (view != null) {
					OnClickListener onClickListener = listener != null ? new OnTabClickListener(true):null;
					view.setOnClickListener(onClickListener);
				}
			}
		}
		if (defaultIndex >= 0 && defaultIndex < this.getTabCount()) {
			this.selectedIndex = defaultIndex;
			updateTabSelectedStates();
			if (listener != null) {
				listener.onTabSelected(this, defaultIndex);
			}
		}
	}

	public void setSelectedTabIndex(int index) {
		setSelectedTabIndex(index, true);
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
	}
	
	/**
	 * Passes the group's setting on to each tab, so clicks on the tab views follow it.
	 */
	@Override
	public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
		super.setSoundEffectsEnabled(soundEffectsEnabled);
        if (tabViews != null && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                if (tabViews.get(i) != null) {
                	tabViews.get(i).setSoundEffectsEnabled(soundEffectsEnabled);
                }
            }

        }
    }
	
	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		return super.invalidateChildInParent(location, dirty);
	}

	/**
	 * With performClick true, the view's click handler runs while selectedIndex still holds the
	 * old value. Its index != selectedIndex test therefore passes and the listener is told,
	 * subject to the debounce. The index is set afterwards in either case. With performClick
	 * false, a non-notifying handler runs instead. It only refreshes lastClickTime and records the
	 * click for analytics.
	 */
	public void setSelectedTabIndex(int index, boolean performClick) {
		if (this.getTabCount() > 0 && index >= 0) {
			if (tabViews.size() > index && tabViews.get(index) != null) {
				if (performClick) {
					tabViews.get(index).performClick();
				}
				this.selectedIndex = index;
				updateTabSelectedStates();
				
				if (!performClick) {
					new OnTabClickListener(false).onClick(tabViews.get(index));
				}
			}
		}
	}

	/**
	 * Exactly one view is marked selected when selectedIndex is in range, and none when it is not.
	 */
	public final void updateTabSelectedStates() {
		if (this.getTabCount() > 0) {
			T tabView;
			for (int i = 0; i < tabViews.size(); i++) {
				tabView = tabViews.get(i);
				
				if (tabView != null) {
					tabView.setSelected(i == selectedIndex);
				}
			}
		}
	}
	
	public abstract void setTabGravity(T tabView, int gravity);

	public void setTabGravity(int gravity) {
		for (int i = 0; i < tabViews.size(); i++) {
			this.setTabGravity(tabViews.get(i), gravity);
		}
	}
	
	/**
	 * 设置padding
	 * 
	 * @param index
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 *            参数为-1, 保持原有值
	 */
	public void setTabPadding(int index, int left, int top, int right, int bottom) {
		if (this.getTabCount() > 0 && index >= 0 && tabViews.size() > index
				&& tabViews.get(index) != null) {
			// Any side passed as -1 keeps its current padding. For example, (0, -1, 8, -1, 8)
			// changes only the top and bottom of tab 0.
			tabViews.get(index).setPadding(left == -1 ? tabViews.get(index).getPaddingLeft() : left,
					top == -1 ? tabViews.get(index).getPaddingTop() : top,
					right == -1 ? tabViews.get(index).getPaddingRight() : right,
					bottom == -1 ? tabViews.get(index).getPaddingBottom() : bottom);
		}
	}

	/**
	 * 批量设置padding
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 *            参数为-1, 保持原有值
	 */
	public void setTabPadding(int left, int top, int right, int bottom) {
		if (this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabPadding(i, left, top, right, bottom);
			}
		}
	}

	/**
	 * 设置Tab宽和高（width、height、weight）
	 * 
	 * @param index
	 * @param width
	 * @param height
	 * @param weight
	 */
	public void setTabParams(int index, int width, int height, int weight) {
		if (this.getTabCount() > 0 && index >= 0 && tabViews.size() > index
				&& tabViews.get(index) != null) {
			// The cast holds because addTabViews adds every tab with TabParams. The int weight is
			// widened to float.
			TabParams params = (TabParams) tabViews.get(index).getLayoutParams();
			params.width = width;
			params.height = height;
			params.weight = weight;
			
			tabViews.get(index).setLayoutParams(params);
		}
	}

	/**
	 * 批量设置Tab宽和高（width、height、weight）
	 * 
	 * @param width
	 * @param height
	 * @param weight
	 */
	public void setTabParams(int width, int height, int weight) {
		if (this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabParams(i, width, height, weight);
			}
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param index
	 * @param resid
	 */
	public void setTabBackgroundResource(int index, int resid) {
		if (this.getTabCount() > 0 && index >= 0 && tabViews.size() > index
				&& tabViews.get(index) != null) {
			tabViews.get(index).setBackgroundResource(resid);
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param resid
	 */
	public void setTabBackgroundResource(int resid) {
		if (this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabBackgroundResource(i, resid);
			}
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param index
	 * @param drawable
	 */
	public void setTabBackgroundDrawable(int index, Drawable drawable) {
		// A null drawable is ignored here, unlike the resource variant.
		if (this.getTabCount() > 0 && index >= 0 && tabViews.size() > index
				&& tabViews.get(index) != null && drawable != null) {
			CdViewCompat.setBackground(tabViews.get(index), drawable);
		}
	}

	/**
	 * 设置背景
	 * 
	 * @param drawable
	 */
	public void setTabBackgroundDrawable(Drawable drawable) {
		if (this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabBackgroundDrawable(i, drawable);
			}
		}
	}

	public void setTabTextSize(int index, int size) {
		// Only positive sizes are applied. The view passed to the subclass is not checked for
		// null.
		if (size > 0 && this.getTabCount() > 0 && index >= 0 && tabViews.size() > index) {
			setTabTextSize(tabViews.get(index), size);
			
			int length = tabs != null ? tabs.length : 0;
		}
	}

	public void setTabTextSize(int size) {
		if (size > 0 && this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabTextSize(i, size);
			}
		}
	}

	public abstract void setTabTextSize(T tabView, int size);

	public void setTabTitleColorStateList(int index, ColorStateList color) {
		// A null colour list is ignored.
		if (color != null && this.getTabCount() > 0 && index >= 0 && index < tabViews.size() && tabViews.get(index) != null) {
			applyTabTitleColors(tabViews.get(index), color);
		}
	}
	
	public abstract void applyTabTitleColors(T tabView, ColorStateList color);

	public void setTabTitleColorStateList(ColorStateList color) {
		if (color != null && this.getTabCount() > 0) {
			for (int i = 0; i < tabViews.size(); i++) {
				setTabTitleColorStateList(i, color);
			}
		}
	}

	/**
	 * 设置Tab标题颜色
	 * 
	 * @param index
	 * @param resid
	 *            R.color中的值
	 */
	public void setTabTitleColorStateListResource(int index, int resid) {
		// Resources.getColorStateList throws Resources.NotFoundException for an unknown id.
		ColorStateList color = this.getResources().getColorStateList(resid);
		setTabTitleColorStateList(index, color);
	}
	
	/**
	 * 设置Tab标题颜色
	 * 
	 * @param index
	 * @param color
	 */
	public void setTabTitleColorStateListResource(int index, ColorStateList color) {
		setTabTitleColorStateList(index, color);
	}

	/**
	 * 设置Tab标题颜色
	 * 
	 * @param resid
	 *            R.color中的值
	 */
	public void setTabTitleColorStateListResource(int resid) {
		ColorStateList color = this.getResources().getColorStateList(resid);
		setTabTitleColorStateList(color);
	}
	
	/**
	 * 设置Tab标题颜色
	 * 
	 * @param color
	 */
	public void setTabTitleColorStateListResource(ColorStateList color) {
		setTabTitleColorStateList(color);
	}
	
	/**
	 * Sets the left margin of every tab except the first, so the gap falls only between tabs. For
	 * example, with six tabs and a gap of 10, tabs 1 to 5 get leftMargin 10. Tabs set to GONE take
	 * no space, so their margin has no visible effect.
	 */
	public void setTabGap(int leftMargin){
	    int start = 1;
	    View view;
	    LayoutParams params;
	    MarginLayoutParams margins;
		for (int i = start, count = tabViews.size(); i < count; i++) {
			view = tabViews.get(i);
			params = (LayoutParams) view.getLayoutParams();
			if (params != null) {
				margins = params;
				margins.leftMargin =  leftMargin;
				view.setLayoutParams(params);
			}
		}
	}

	/**
	 * tabs must be non-null because its length is read. For example, three Tab objects bind views
	 * 0 to 2 and make them VISIBLE, and set views 3 to 5 to GONE. Any entries beyond TAB_COUNT are
	 * stored but never bound.
	 */
	public void setTabs(Tab... tabs) {
		this.tabs = tabs;
		int index = 0;
		for (T tabView : tabViews) {
			if (index < tabs.length) {
				this.bindTab(tabView, tabs[index], index);
			}
			tabView.setVisibility(index < tabs.length ? VISIBLE:GONE);
			
			index++;
		}
	}

    /**
     * Click handler for one tab view. It reads and writes the outer group's selection and
     * timestamp fields.
     */
    public class OnTabClickListener implements OnClickListener {
    	
    	/**
    	 * When false, an accepted click only updates lastClickTime and is tracked for analytics;
    	 * no one is notified.
    	 */
    	public boolean notifyListener = true;

		public OnTabClickListener(boolean performListener) {
			this.notifyListener = performListener;
		}
    	
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// 忽略间隔过短的重复点击
			if (currentTime - lastClickTime > DEFAULT_CLICK_INTERVAL / 10) {
				int index;
				// The listener is notified only if it exists, this handler is allowed to notify,
				// the clicked view is one of the tabs, and the tab is not already selected.
				// Tapping the current tab again fires nothing.
				if (tabChangeListener != null  
						&& notifyListener 
						&& (index = tabViews.indexOf(v)) > -1 
						&& index != selectedIndex) {
					selectedIndex = index;
					updateTabSelectedStates();
					
					tabChangeListener.onTabSelected(AbstractTabGroup.this, selectedIndex);
				}
				
				// The timestamp is updated on every click that passes the debounce, even one that
				// notifies no one.
				lastClickTime = currentTime;
			}
			
			// Runs for every click, debounced ones included.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (enabled) {
			return super.dispatchTouchEvent(ev);
		}
		// Returning true reports the event as consumed, so nothing further handles it.
		return true;
	}
	
	/**
	 * 默认数量是TAB_COUNT个
	 * 
	 * @param context
	 */
	public AbstractTabGroup(Context context) {
		this(context, null);
	}

	public AbstractTabGroup(Context context, AttributeSet attr) {
		super(context, attr);
		this.init(context, attr, 0);
	}

	public final void init(Context context, AttributeSet attrs, int defStyle) {
		// Selection starts at the first tab before the views exist.
		this.selectedIndex = 0;

		this.addTabViews();
	}

	/**
	 * 默认数量是TAB_COUNT个
	 */
	public final void addTabViews() {
		for (int i = 0; i < TAB_COUNT; i++) {
			tabViews.add(this.createTabView());
			
			// Each view's id equals its position, so ids 0 to 5 repeat in every group instance.
			tabViews.get(i).setId(i);
			this.addView(tabViews.get(i), createDefaultTabParams());
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
}
