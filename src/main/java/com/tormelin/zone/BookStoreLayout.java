/*
 * Abstract FrameLayout base for a bookstore page. It declares the lifecycle, loading, margin and
 * exposure hooks that concrete pages implement, a static check on a response's first form, and the
 * listener interface that section holders report to.
 */
package com.tormelin.zone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tormelin.analytics.Exposable;
import com.tormelin.common.view.LifeCycle;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;

public abstract class BookStoreLayout extends FrameLayout implements LifeCycle, Exposable {
	public String pageKey;
	public int styleId;

	public boolean needExpose = true;
	public long createTime = System.currentTimeMillis();

	public BookStoreLayout(Context context) {
		this(context, null);
	}

	public BookStoreLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookStoreLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	abstract public boolean hasData();

	public static boolean shouldShowBar(ProtocolData.Response_8001 response_8001) {
		boolean shouldShow = false;
		// A null or empty response, formList, or first-form dataItemList yields false.
		if (response_8001 != null && response_8001.formList != null && response_8001.formList.size() != 0
				&& response_8001.formList.get(0).dataItemList != null
				&& response_8001.formList.get(0).dataItemList.size() != 0) {
			int style = response_8001.formList.get(0).style;
			// WIN_AD shows the bar only when its first item is a PortalItem_Style1 with isShowBar
			// set; any other item type leaves false.
			if (style == NdDataConst.FormStyle.WIN_AD.value) {
				ProtocolData.PortalItem_BaseStyle portalItem = response_8001.formList.get(0).dataItemList.get(0);
				if (portalItem instanceof ProtocolData.PortalItem_Style1) {
					ProtocolData.PortalItem_Style1 item_style1 = (ProtocolData.PortalItem_Style1) portalItem;
					shouldShow = item_style1.isShowBar;
				}
			} else if (style == NdDataConst.FormStyle.STYLE_100.value) {
				// STYLE_100 always shows the bar; every other style leaves false.
				shouldShow = true;
			}
		}
		return shouldShow;
	}

	/**
	 * 初始化视图
	 */
	abstract public void initViews();

	@Override
	abstract public void destroy();

	@Override
	abstract public void pause();

	@Override
	abstract public void resume();

	/**
	 * 是否正在请求数据
	 *
	 * @param isLoading
	 */
	abstract public void setLoadingState(boolean isLoading, boolean failCache);

	/**
	 * 根据第一个分区的数据调整MarginTop
	 */
	abstract public void setMarginTopBaseOnData(int state);

	abstract public void setOnBookStoreListener(OnBookStoreListener listener);

	abstract public void loadPageData();

	abstract public void refreshPageData();

	@Override
	abstract public void expose();

	abstract public boolean isDataLoading();

	abstract public int getLayoutType();

	/**
	 * BookStoreFrameViewHolder calls onDataLoadStart when a foreground load starts, onDataLoaded
	 * after setting its padding (also with error data on failure), and onLoadEnd when such a load
	 * finishes.
	 */
	public interface OnBookStoreListener {

		/**
		 * 开始加载
		 */
		void onLoadStart();

		/**
		 * 开始加载
		 */
		void onDataLoadStart(BookStoreFrameViewHolder holder);

		/**
		 * 加载成功
		 */
		void onDataLoaded(BookStoreFrameViewHolder holder);

		boolean shouldIntercept(BookStoreFrameViewHolder holder);

		/**
		 * 加载失败
		 */
		void onDataLoadFailed(BookStoreFrameViewHolder holder);

		/**
		 * 无论成功还是失败都触发该接口
		 *
		 * @param holder
		 */
		void onLoadEnd(BookStoreFrameViewHolder holder);

		/**
		 * 刷新
		 */
		void onRefresh();
	}
}
