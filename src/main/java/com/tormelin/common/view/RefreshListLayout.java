/*
 * Wraps a ListView inside the inherited pull-to-refresh layout and adds load-more paging. Refresh
 * callbacks from the parent arrive at this object, which passes them on to refreshListener. Scroll
 * events from the list go through internalScrollListener, which calls onLoadMore when the end of
 * the list is reached while the footer is attached. Header and footer views added here are kept in
 * two FixedViewInfo lists that setAdapter hands to FixedWrapperAdapter along with the caller's
 * adapter. Many inherited setters and queries are overridden to throw, so internal code reaches
 * the parent through super calls.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tormelin.R;
import com.tormelin.proxy.listview.FixedViewInfo;
import com.tormelin.proxy.listview.FixedWrapperAdapter;

import java.util.ArrayList;

public class RefreshListLayout extends RefreshLayout implements RefreshGroup.OnRefreshListener {
	/**
	 * Adds the load-more callback to the parent's refresh callbacks, so one listener receives both
	 * refresh and paging events.
	 */
	public interface OnRefreshListListener extends RefreshGroup.OnRefreshListener {
		public void onLoadMore();
	}

	public OnRefreshListListener refreshListener;
	public AbsListView.OnScrollListener externalScrollListener;
	public ArrayList<FixedViewInfo> headerViews;
	public ArrayList<FixedViewInfo> footerViews;
	public ListView listView;
	public View footerView;
	public ListAdapter adapter;
	/**
	 * Item count at which onLoadMore was last requested; -1 means none yet, so any positive total
	 * can trigger a request. setAdapter and removeFooterView reset it.
	 */
	private int loadMoreItemCount = -1;

	/**
	 * As a field initializer this is set after the super constructor returns but before
	 * initChildViews installs it on the ListView.
	 */
	public AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The external listener gets every event first, so callers still see normal scroll
			// callbacks while the ListView holds only this listener.
			if (externalScrollListener != null)
				externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

			// the last item is visible: ask for more data, once per item count
			if (hasFooterView() && 0 < totalItemCount && (firstVisibleItem + visibleItemCount) >= totalItemCount
					&& totalItemCount != loadMoreItemCount) {
				// Example: firstVisibleItem 10, visibleItemCount 5, totalItemCount 15 gives 15 >=
				// 15, so onLoadMore fires and 15 is stored; later scrolls at total 15 are ignored
				// until the count changes. With no listener nothing is stored.
				if (refreshListener != null) {
					loadMoreItemCount = totalItemCount;
					refreshListener.onLoadMore();
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (externalScrollListener != null)
				externalScrollListener.onScrollStateChanged(view, scrollState);
		}
	};

	public RefreshListLayout(Context context) {
		this(context, null);
	}

	public RefreshListLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Goes through super because setMode and setOnHeaderViewRefreshListener are overridden
		// below to throw.
		super.setMode(3);
		super.setOnHeaderViewRefreshListener(this);
		// createFooterView must run before createListView, which attaches footerView to the new
		// list.
		initLists();
		initChildViews();
	}

	private void initLists() {
		headerViews = new ArrayList<FixedViewInfo>();
		footerViews = new ArrayList<FixedViewInfo>();
	}

	private void initChildViews() {
		createFooterView();
		createListView();
	}

	/**
	 * Records the view, data and selectable flag in the given list and does nothing for a null
	 * list. The ListView itself is not touched; the lists reach it through FixedWrapperAdapter
	 * when setAdapter runs.
	 */
	public final void addFixedView(View v, Object data, boolean isSelectable, ArrayList<FixedViewInfo> infos) {
		if (infos != null) {
			FixedViewInfo info = new FixedViewInfo(v, data, isSelectable);
			infos.add(info);
			invalidate();
		}
	}

	/**
	 * Re-adds footerView after removeFooterView; the zero-count check prevents attaching it twice.
	 */
	public void attachFooterView() {
		if ((listView != null) && (listView.getFooterViewsCount() == 0) && (footerView != null)) {
			listView.addFooterView(footerView);
		}
	}

	public void addFooterView(View v) {
		addFooterView(v, null, true);
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		addFixedView(v, data, isSelectable, footerViews);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		addFixedView(v, data, isSelectable, headerViews);
	}

	/**
	 * Delegates to the parent's startHeaderRefresh, as endFooterRefresh delegates to resetHeader.
	 */
	public void beginFooterRefresh() {
		startHeaderRefresh();
	}

	public void endFooterRefresh() {
		resetHeader();
	}

	/**
	 * Because setMode throws for callers, the mode is switched through this and
	 * enableFooterRefresh, which pass 0 and 3 to super.setMode.
	 */
	public void disableRefreshMode() {
		super.setMode(0);
	}

	/**
	 * Returns the FixedWrapperAdapter built in setAdapter, not the adapter the caller passed, or
	 * null if none is set.
	 */
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Matches by reference (==), not equals; a null or empty list gives false.
	 */
	public final boolean containsFixedView(View view, ArrayList<FixedViewInfo> infos) {
		boolean result = false;
		if ((infos != null) && (infos.size() > 0)) {
			int count = infos.size();
			FixedViewInfo info = null;
			for (int i = 0; i < count; i++) {
				info = infos.get(i);
				if (info.view == view) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * footerView is the only ListView footer added in this class, so a nonzero count means it is
	 * attached. onScroll checks this, so paging stops while the footer is removed.
	 */
	public boolean hasFooterView() {
		return ((listView != null) && (listView.getFooterViewsCount() != 0) && (footerView != null));
	}

	/**
	 * 判断该view（事件源）是否是ListView的footerView
	 */
	public boolean isFooterFixedView(View view) {
		return containsFixedView(view, footerViews);
	}

	/**
	 * 判断该view（事件源）是否是ListView的headerView
	 */
	public boolean isHeaderFixedView(View view) {
		return containsFixedView(view, headerViews);
	}

	public final void createFooterView() {
		footerView = View.inflate(getContext(), R.layout.meta_footer, null);
	}

	public final void createListView() {
		listView = new ListView(getContext());
		listView.setDrawSelectorOnTop(false);
		listView.setScrollingCacheEnabled(false);
		// A selector and cache color hint of 0 are fully transparent, so no pressed highlight or
		// cache background color is drawn.
		listView.setSelector(new ColorDrawable(0));
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);
		listView.setFooterDividersEnabled(true);
		listView.setHeaderDividersEnabled(true);
		// Attached at creation so paging works from the start; removeFooterView and
		// attachFooterView toggle it later.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(internalScrollListener);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		addView(listView, layoutParams);
	}

	public boolean isHeaderRefreshing() {
		return super.isHeaderViewRefresh();
	}

	public void enableFooterRefresh() {
		super.setMode(3);
	}

	/**
	 * Each deprecated override here throws UnsupportedOperationException; the parent's versions
	 * stay reachable only through super.
	 */
	@Deprecated
	@Override
	public void doFooterViewRefresh() {
		throw new UnsupportedOperationException("Required method doFooterViewRefresh was deprecated.");
	}

	/**
	 * Removes only the first entry holding this exact view; breaking right after the removal
	 * avoids reading the shifted list.
	 */
	public final void removeFixedView(View view, ArrayList<FixedViewInfo> infos) {
		if (infos != null) {
			int count = infos.size();
			FixedViewInfo info = null;
			for (int i = 0; i < count; i++) {
				info = infos.get(i);
				if (info.view == view) {
					infos.remove(i);
					invalidate();
					break;
				}
			}
		}
	}

	@Deprecated
	@Override
	public void doFooterViewRefreshComplete() {
		throw new UnsupportedOperationException("Required method doFooterViewRefreshComplete was deprecated.");
	}

	public void removeFooterView() {
		if ((listView != null) && (listView.getFooterViewsCount() != 0) && (footerView != null)) {
			listView.removeFooterView(footerView);
			// Clearing the stored count lets onLoadMore fire again at the same total once the
			// footer is reattached.
			loadMoreItemCount = -1;
		}
	}

	@Deprecated
	@Override
	public void doHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefresh was deprecated.");
	}

	public void removeFooterFixedView(View view) {
		removeFixedView(view, footerViews);
	}

	@Deprecated
	@Override
	public void doHeaderViewRefreshComplete() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefreshComplete was deprecated.");
	}

	public void removeHeaderFixedView(View view) {
		removeFixedView(view, headerViews);
	}

	@Override
	public void onRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	@Override
	public void onScrollChanged(int contentHeight) {
		if (refreshListener != null)
			refreshListener.onScrollChanged(contentHeight);
	}

	/**
	 * Does nothing when listView is null. A non-null adapter is wrapped with the current header
	 * and footer lists; null clears the list.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (listView != null) {
			if (adapter != null) {
				this.adapter = new FixedWrapperAdapter(adapter, headerViews, footerViews);
			} else {
				this.adapter = null;
			}
			// A new adapter may have the same total as the last request, so the guard is reset to
			// let onLoadMore fire again.
			loadMoreItemCount = -1;
			listView.setAdapter(this.adapter);
		}
	}

	public void setDivider(Drawable divider) {
		if (listView != null) {
			listView.setDivider(divider);
		}
	}

	public void setDividerHeight(int dividerHeight) {
		if (listView != null) {
			listView.setDividerHeight(dividerHeight);
		}
	}

	@Override
	public void setMode(int mode) {
		throw new UnsupportedOperationException("Required method setMode was deprecated.");
	}

	/**
	 * Use this rather than listView.setOnScrollListener, which would replace
	 * internalScrollListener and stop paging.
	 */
	public void setOnExternalScrollListener(AbsListView.OnScrollListener listener) {
		this.externalScrollListener = listener;
	}

	@Deprecated
	@Override
	public void setOnFooterViewRefreshListener(RefreshGroup.OnRefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnFooterViewRefreshListener was deprecated.");
	}

	@Deprecated
	@Override
	public void setOnHeaderViewRefreshListener(RefreshGroup.OnRefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnHeaderViewRefreshListener was deprecated.");
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (listView != null) {
			listView.setOnItemClickListener(listener);
		}
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		if (listView != null) {
			listView.setOnItemLongClickListener(listener);
		}
	}

	public void setOnRefreshListListener(OnRefreshListListener listener) {
		this.refreshListener = listener;
	}

	@Deprecated
	@Override
	public boolean isFooterViewRefresh() {
		throw new UnsupportedOperationException("Required method isFooterViewRefresh was deprecated.");
	}

	@Deprecated
	@Override
	public boolean isHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method isHeaderViewRefresh was deprecated.");
	}

}
