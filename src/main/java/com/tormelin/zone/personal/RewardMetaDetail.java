/*
 * Runs a two-panel reward screen: a "my reward" detail panel that shows a title, a link and two
 * HTML blocks in WebViews, and a paged reward ranking list. resetTabPanel fills the selected panel
 * from the disk cache first, and goes to the network only when there is no cached copy or the copy
 * is older than ExpireTime. Cached and network responses both pass through a
 * TicketPullDataListener into updateTabPanel, which fills the views or falls back to an error or
 * empty view. Pull-to-refresh forces a new network pull, and scrolling to the end of the list
 * requests the next page. mCall, pageInfo_forth and isOverdue_forth are shared by the refresh,
 * paging and teardown paths, and they decide whether an arriving page replaces the list or is
 * appended to it.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.WebViewDestroyHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.netprotocol.NdRewardData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.zone.personal.adapter.RewardAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;

public class RewardMetaDetail extends MetaDetail {
	protected ViewGroup panelMetaDetail;
	
	/**
	 * resetTabPanel acts only on 1 (detail panel) and 4 (ranking list); it hides both panels
	 * first, so any other value leaves both hidden.
	 */
	private int tab = 4;// 默认显示赞赏排行
	private View panel_first;//我的赞赏
	private View panel_forth;//赞赏排行
	
	// 网络请求缓存时间（10分钟）
	private final static long ExpireTime = DateUtils.MINUTE_IN_MILLIS * 10;
	// 我的赞赏
	private ProtocolData.Response_40015 ndMyTicketData;
	// 赞赏排行
	private ProtocolData.Response_40017 ndMonthTicketData;
	// 是否过期
	private boolean isOverdue_first;
	/**
	 * When isOverdue_forth is true, the next successful page clears entryList_forth before
	 * appending, so it replaces the list. refreshViewComplete and updateTabPanel reset both flags
	 * to false.
	 */
	private boolean isOverdue_forth;
	// 文本内容是否存在（我的赞赏）
	private boolean hasContent;

	// 下拉刷新
	private RefreshGroup rg_first;
	private RefreshGroup rg_forth;
	
	// 我的赞赏
	private TextView tv_title;
	private TextView tv_url;
	private WebView webContent;
	private WebView webFooter;
	private ScrollView sv_more;
	
	// 赞赏排行
	private ListView lv_forth;
	private LinearLayout footer_forth;
	private ArrayList<NdMonthTicketData.Entry> entryList_forth;
	private RewardAdapter adapter_forth;
	/**
	 * pageIndex is the last page requested, counted from 1; pageNum comes from the server through
	 * setPageInfo and limits how far scroll paging goes.
	 */
	private BaseNdData.Pagination pageInfo_forth;
	/**
	 * Set by onRequestStart. A null or already executed call means no request is in flight, which
	 * is the gate onScroll checks before it loads another page.
	 */
	private IRequestCall mCall;//滚动翻页时的事务

	// 我的赞赏
	private TicketPullDataListener<ProtocolData.Response_40015> mMyTicketPullDataListener = null;
	// 赞赏排行
	private TicketPullDataListener<ProtocolData.Response_40017> mMonthTicketPullDataListener = null;
	
	public static final int TAG_TAB_FRIST = 0;
	public static final int TAG_TAB_SECOND = 1;

	@Override
	public Meta getMeta() {
		return Meta.reward;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first: initView passes adapter_forth to setAdapter, and resetTabPanel
		// needs the panels that initView inflates.
		initData();
		initView();
		
		ndMonthTicketData = null;
		resetTabPanel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 数据统计
		reportTimingOnCreate(40000014L);
	}

	@Override
	public void pause() {
		super.pause();

	}

	@Override
	public void saveInstanceState(Bundle outState) {
		super.saveInstanceState(outState);
	}

	@Override
	public void destroy() {
		super.destroy();
		
		// The list footer is removed and dropped only when the list holds it as a child at an
		// index above 0.
		if (lv_forth != null && footer_forth != null && lv_forth.indexOfChild(footer_forth) > 0) {
			lv_forth.removeFooterView(footer_forth);
			footer_forth = null;
		}
		
		// Each WebView goes through WebViewDestroyHelper before it is detached, and only if a
		// parent layout still holds it as a child.
		if (panelMetaDetail != null && webContent != null && webContent.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) webContent.getParent();
			WebViewDestroyHelper.destroy(webContent);
			parent.removeView(webContent);
			webContent = null;
		}
		if (panelMetaDetail != null && webFooter != null && webFooter.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) webFooter.getParent();
			WebViewDestroyHelper.destroy(webFooter);
			parent.removeView(webFooter);
			webFooter = null;
		}
		
		if (mCall != null && !mCall.isExecuted()) {
			mCall.cancel();
		}
		
		if (httpHelper != null) {
			httpHelper.cancelAll();
		}
		
		// Releases the drawable caches and resources, then nulls the field so a second destroy
		// call skips this block.
		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
	}

	@Override
	public void finish() {
		super.finish(); // 退出该模块
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}

	private void initData() {
		ndMyTicketData = null;
		ndMonthTicketData = null;
		
		mDrawablePullover = DrawablePulloverFactory
				.createDrawablePullover();

		// The number given here becomes the listener's tag, which picks the branch in
		// updateTabPanel, refreshViewComplete, showErrorView and onError.
		mMyTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40015>(
				40015);
		mMonthTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40017>(
				40017);

		// my reward
		isOverdue_first = false;
		hasContent = false;

		//reward ranking
		pageInfo_forth = new BaseNdData.Pagination();
		// Pages are counted from 1; onScroll raises this before each next-page request.
		pageInfo_forth.pageIndex = 1;
		entryList_forth = new ArrayList<NdMonthTicketData.Entry>();
		adapter_forth = new RewardAdapter(activity);
		isOverdue_forth = false;
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		panelMetaDetail = (ViewGroup) View.inflate(activity, R.layout.usergrade_type_7, null);

		// my reward
		panel_first = panelMetaDetail.findViewById(R.id.panel_first);
		panel_first.setVisibility(View.INVISIBLE);
		
		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
		tv_url = (TextView) panelMetaDetail.findViewById(R.id.url);

		rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
		rg_first.setMode(3);
		rg_first.hideErrorView();
		rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onScrollChanged(int t) {
				TrackPositionHelper2.trackExposure(lv_forth);
			}
			
			@Override
			public void onRefresh() {
				// Cancels a next-page request that is still pending and clears mCall, so the gate
				// in onScroll sees nothing in flight.
				if (mCall != null && !mCall.isExecuted()) {
					mCall.cancel();
					mCall = null;
				}
				
				if (httpHelper != null) {
					httpHelper.cancelAll();
				
					String url = MetaDetailHelper.getUrl(40015, null);
					String path = DataCacheUtil.getNdDataPath(40015, null, null, ProtocolData.Response_40015.class);
					
					// A forced pull that writes the response to the cache path and reports the
					// request time when it succeeds; the result goes to the detail listener.
					httpHelper.<ProtocolData.Response_40015>newBuilder().setUrl(url).setTag(40015).setDataClass(ProtocolData.Response_40015.class).setCallback(mMyTicketPullDataListener).setForcePull(true).setFilePath(path).setTimeBack(new IRequestTimeBack() {
						@Override
						public void onRequestTime(long milliseconds) {
						}

						@Override
						public void onRequestSuccessTime(long milliseconds) {
							AnalyticsSa.reportRequestTime(40000014L, milliseconds);
						}
					}).get();
				}
				
				// Cleared again by refreshViewComplete when the response or error arrives.
				isOverdue_first = true;
			}
		});
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// If building a CDWebView throws, the error is logged and a plain WebView is used instead.
		try {
			webContent = new CDWebView(activity);
		} catch (Exception e) {
			LogManager.logError(e);
			webContent = new WebView(activity);
		}
		
		// Lets the HTML shown here load http sub-resources even when its page is treated as
		// secure.
		webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		
		LinearLayout panel_content = (LinearLayout) panelMetaDetail
				.findViewById(R.id.panel_content);
		panel_content.addView(webContent, layoutParams);
		setWebView(webContent);
		try {
			webFooter = new CDWebView(activity);
		} catch (Exception e) {
			LogManager.logError(e);
			webFooter = new WebView(activity);
		}
		
		webFooter.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		
		LinearLayout panel_footer = (LinearLayout) panelMetaDetail
				.findViewById(R.id.panel_footer);
		panel_footer.addView(webFooter, layoutParams);
		setWebView(webFooter);

		sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
		// Stays hidden until updateTabPanel receives a successful detail response and makes it
		// visible.
		sv_more.setVisibility(View.GONE);

		// reward ranking
		panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
		panel_forth.setVisibility(View.INVISIBLE);
		
		lv_forth = (ListView) panelMetaDetail
				.findViewById(R.id.lv_forth);
		lv_forth.setSelector(activity.getResources().getDrawable(
				R.color.transparent));
		lv_forth.setDivider(new ColorDrawable(Color.parseColor("#eceeef")));
		// The divider is 0.5 dp, converted to pixels for the current screen.
		lv_forth.setDividerHeight(Utils.dpToPxCtx(0.5F));
		lv_forth.setFadingEdgeLength(0);
		lv_forth.setCacheColorHint(0);
		lv_forth.setFastScrollEnabled(false);
		lv_forth.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		lv_forth.setOnScrollListener(onScrollListener_forth);
		lv_forth.setOnItemClickListener(onItemClickListener);
		lv_forth.setFooterDividersEnabled(false);
		// Made visible only when a page with at least one entry arrives.
		lv_forth.setVisibility(View.GONE);
		lv_forth.setAdapter(adapter_forth);

		footer_forth = (LinearLayout) View.inflate(activity,
				R.layout.meta_footer, null);
		rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
		rg_forth.setMode(3);
		rg_forth.hideErrorView();
		rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onScrollChanged(int t) {
				
			}

			@Override
			public void onRefresh() {
				if (mCall != null && !mCall.isExecuted()) {
					mCall.cancel();
					mCall = null;
				}

				if (httpHelper != null) {
					httpHelper.cancelAll();
				}
				
				// Paging starts again at page 1, and isOverdue_forth is set so that the arriving
				// page 1 replaces the old rows instead of being added after them.
				pageInfo_forth = new BaseNdData.Pagination();
				pageInfo_forth.pageIndex = 1;

				isOverdue_forth = true;

				ContentValues contentValues = getContentValues(pageInfo_forth.pageIndex);
				String url = MetaDetailHelper.getUrl(40017,
						contentValues);
				String path = DataCacheUtil.getNdDataPath(40017,
						null, contentValues, NdMonthTicketData.class);
				
				httpHelper
						.<ProtocolData.Response_40017>newBuilder()
						.setUrl(url)
						.setTag(40017)
						.setDataClass(ProtocolData.Response_40017.class)
						.setCallback(mMonthTicketPullDataListener)
						.setForcePull(true)
						.setFilePath(pageInfo_forth.pageIndex == 1 ? path : null)
						.setTimeBack(new IRequestTimeBack() {

							@Override
							public void onRequestTime(long milliseconds) {
							}

							@Override
							public void onRequestSuccessTime(long milliseconds) {
								AnalyticsSa.reportRequestTime(40000014L, milliseconds);
							}
						}).get();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setWebView(WebView wv) {
		if(wv == null){
			return;
		}

		Utils.configureView(wv, 1);
		wv.setBackgroundColor(ApplicationInit.appContext.getResources().getColor(
				R.color.common_background));
		wv.setHorizontalScrollBarEnabled(false);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setFocusable(true);
		wv.requestFocus();
		
		WebSettings settings = wv.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		// The HTML is loaded as a string with utf-8 encoding, and scripts in it are allowed to
		// run.
		settings.setJavaScriptEnabled(true);
	}
	
	/**
	 * 重置每个tab所要显示的面板
	 */
	private void resetTabPanel() {
		hideWaitting();
		if (httpHelper != null && isWaitting()) {
			httpHelper.cancelAll();
		}
		if (mCall != null) {
			mCall.cancel();
			mCall = null;
		}

		// Both panels are hidden before the switch, so only the panel matching tab becomes visible
		// again.
		panel_first.setVisibility(View.INVISIBLE);
		panel_forth.setVisibility(View.INVISIBLE);
		switch (tab) {
		case 1:// 我的赞赏
			forceRefreshComplete();
			panel_first.setVisibility(View.VISIBLE);
			// The network is used only when this panel has no data in memory yet; returning to a
			// panel that is already loaded shows what it holds.
			if (ndMyTicketData == null) {
				String path = DataCacheUtil.getNdDataPath(40015, null, null, ProtocolData.Response_40015.class);
				ProtocolData.Response_40015 data = (ProtocolData.Response_40015) CacheBuilderFactory
						.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40015.class)
						.setForceUpdate(true).setCacheKey(path).getCacheData();
				// The cached copy is rendered at once through the same listener that handles
				// network responses.
				if (mMyTicketPullDataListener != null && data != null) {
					mMyTicketPullDataListener.onPulled(data);
				}

				// This runs after onPulled, which sets the flag to false, so the cache age decides
				// it. Example: a file written 12 minutes ago is past the 10-minute limit, so the
				// flag becomes true and a refetch follows.
				isOverdue_first = HttpCacheHelper.INSTANCE
						.isCacheExpired(path, ExpireTime);

				boolean needNet = (data == null) || isOverdue_first;
				if (!needNet) {
					return;
				}

				String url = MetaDetailHelper.getUrl(40015, null);
				httpHelper.<ProtocolData.Response_40015>newBuilder().setUrl(url).setDataClass(ProtocolData.Response_40015.class)
						.setForcePull(true).setTag(40015).setFilePath(path)
						.setCallback(mMyTicketPullDataListener).setTimeBack(new IRequestTimeBack() {
							@Override
							public void onRequestTime(long milliseconds) {
							}

							@Override
							public void onRequestSuccessTime(long milliseconds) {
								AnalyticsSa.reportRequestTime(40000014L, milliseconds);
							}
						}).get();
				// The waiting indicator is hidden again by the listener's onPulled or onError.
				showWaitting();
			}
			break;

		case 4:// 赞赏排行
			forceRefreshComplete();
			panel_forth.setVisibility(View.VISIBLE);
			if (entryList_forth == null || entryList_forth.isEmpty()) {
				ContentValues contentValues = getContentValues(pageInfo_forth.pageIndex);
				// The same path is the cache lookup key and, for page 1, the file where the
				// network response is saved.
				String path = DataCacheUtil.getNdDataPath(40017, helper,
						contentValues, NdRewardData.class);

				ProtocolData.Response_40017 data = (ProtocolData.Response_40017) CacheBuilderFactory
						.createBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40017.class)
						.setForceUpdate(true).setCacheKey(path).getCacheData();
				
				if (mMonthTicketPullDataListener != null && data != null) {
					mMonthTicketPullDataListener.onPulled(data);
				}

				// If this is true, the network page 1 that follows clears the cached rows that
				// were just shown. With 20 cached rows the list then holds 20 rows, not 40.
				isOverdue_forth = HttpCacheHelper.INSTANCE
						.isCacheExpired(path, ExpireTime);

				boolean needNet = (data == null) || isOverdue_forth;
				/* 无数据或者数据已失效，则去联网 */
				if (!needNet) {
					return;
				}

				String url = MetaDetailHelper.getUrl(40017,
						contentValues);
				httpHelper
						.<ProtocolData.Response_40017>newBuilder()
						.setUrl(url)
						.setDataClass(ProtocolData.Response_40017.class)
						.setForcePull(true)
						.setTag(40017)
						.setFilePath(pageInfo_forth.pageIndex == 1 ? path : null)
						.setCallback(mMonthTicketPullDataListener)
						.get();
				showWaitting();
			}
			break;
		default:
			break;
		}
	}

	LoadDataReportHelper helper = new LoadDataReportHelper(
			40000014L);

	/**
	 * 参数
	 */
	private ContentValues getContentValues(int pageIndex) {
		ContentValues args = new ContentValues();
		// Example: page 3 sends pi=3 and ps=20, meaning page size 20, which makes the server skip
		// the first 40 entries.
		args.put("pi", pageIndex);
		args.put("ps", 20);
		return args;
	}

	/** 列表滑动监听 - 赞赏排行 */
	private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// Next-page loading needs four things: the list has items, no request is in flight,
			// pages remain (pageIndex < pageNum), and the last visible position has reached the
			// count returned by getTotalCount.
			if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())
					&& pageInfo_forth != null && pageInfo_forth.pageIndex < pageInfo_forth.pageNum
					&& (firstVisibleItem + visibleItemCount) >= getTotalCount(totalItemCount, lv_forth, footer_forth)) {

				// Pre-incremented so the request asks for the next page. Example: pageIndex 1
				// becomes 2; if the request fails, onError lowers it back to 1, and the next
				// scroll retries page 2.
				int pageIndex = ++pageInfo_forth.pageIndex;
				ContentValues contentValues = getContentValues(pageIndex);

				String url = MetaDetailHelper.getUrl(40017,
						contentValues);
				// No file path is set, so pages loaded by scrolling are not written to the cache.
				httpHelper
						.<ProtocolData.Response_40017>newBuilder()
						.setUrl(url)
						.setDataClass(ProtocolData.Response_40017.class)
						.setForcePull(true)
						.setTag(40017)
						.setCallback(mMonthTicketPullDataListener)
						.setTimeBack(new IRequestTimeBack() {
							@Override
							public void onRequestSuccessTime(long milliseconds) {
								// 记录成功
								AnalyticsSa.reportRequestTime(40000014L, milliseconds);
							}

							@Override
							public void onRequestTime(long milliseconds) {
							}
						})
						.get();
			}
		}
	};

	/** 列表点击监听 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
			// A row that is not an Entry, such as the footer, opens nothing, but the click is
			// still tracked.
			Object obj = adapter.getItemAtPosition(position);
			if (obj instanceof NdMonthTicketData.Entry) {
				NdMonthTicketData.Entry entry = (NdMonthTicketData.Entry) obj;
				metaAction(activity, entry.actionUrl);
			}
			TrackPositionHelper2.trackClick(arg1);
			SensorsDataAutoTrackHelper.trackListView(adapter, arg1, position);
		}
	};

	/**
	 * 数据监听 - 我的赞赏 - 赞赏排行
	 */
	public class TicketPullDataListener<T extends BaseNdData> extends HttpCallback<T> {
		/**
		 * Holds the request number 40015 or 40017. The constructor parameter is called tab, but
		 * its value is stored here.
		 */
		int tag;

		public TicketPullDataListener(int tab) {
			super();
			this.tag = tab;
		}

		@Override
		public void onError(int code, @Nullable Throwable tr) {
			hideWaitting();
			// Undoes the page increment from onScroll so the failed page can be requested again.
			// Page 1 is never lowered.
			if (tag == 40017 && pageInfo_forth != null && pageInfo_forth.pageIndex > 1) {
				pageInfo_forth.pageIndex--;
			}
			refreshViewComplete(tag);
			showErrorView(tag);
		}

		@Override
		public void onRequestStart(@NonNull IRequestCall call) {
			// Keeps the live call so the refresh, paging and destroy paths can check or cancel it.
			mCall = call;
		}

		@Override
		public void onPulled(@Nullable T data) {
			hideWaitting();
			// data may be null; updateTabPanel then shows the error view (detail) or the empty
			// view (list).
			updateTabPanel(tag, data);
			refreshViewComplete(tag);
		}
	}

	/** 刷新视图完成 - 我的赞赏 - 赞赏排行（用于查询完成后，收起刷新动画之用） */
	private void refreshViewComplete(int tag) {
		// Collapses the pull-to-refresh header of the panel matching the tag, and clears that
		// panel's overdue flag.
		switch (tag) {
		case 40015:
			if (rg_first != null && rg_first.isHeaderRefreshing()) {
				rg_first.triggerHeaderReset();
			}
			isOverdue_first = false;
			break;

		case 40017:
			if (rg_forth != null && rg_forth.isHeaderRefreshing()) {
				rg_forth.triggerHeaderReset();
			}
			isOverdue_forth = false;
			break;
		default:
			break;
		}
	}

	/**
	 * 更新当前选中的面板 - 我的赞赏 - 赞赏排行
	 */
	private void updateTabPanel(int tag, BaseNdData data) {
		switch (tag) {
		case 40015:
			if (data != null && data instanceof ProtocolData.Response_40015) {
				ndMyTicketData = (ProtocolData.Response_40015) data;
				
				// Only a resultState of 10000 fills the panel; any other value goes to
				// showErrorView.
				if(ndMyTicketData.resultState == 10000){
					if (rg_first != null && rg_first.isErrorViewShown()) {
						rg_first.hideErrorView();
					}
					if (sv_more != null) {
						sv_more.setVisibility(View.VISIBLE);
					}
					hasContent = true;

					if (tv_title != null) {
						tv_title.setText(ndMyTicketData.title);
					}
					
					// On one specific device model the link text may wrap onto several lines.
					if("MI 1SC".equals(Build.MODEL)){
						tv_url.setSingleLine(false);
					}
					
					ViewHelper.setLinkText(activity, tv_url, ndMyTicketData.url);
					
					if (webContent != null) {
						String content = ndMyTicketData.content;
						// Each HTML block is loaded as a text/html string with an empty base URL
						// and an empty history URL.
						JSHookAop.loadDataWithBaseURL(webContent, "", content, "text/html", "utf-8", "");
						webContent.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
					}
					
					if (webFooter != null) {
						String footer = ndMyTicketData.footer;
						JSHookAop.loadDataWithBaseURL(webFooter, "", footer, "text/html", "utf-8", "");
						webFooter.loadDataWithBaseURL("", footer, "text/html", "utf-8", "");
					}
				}else{
					showErrorView(tag);
				}
			} else {
				showErrorView(tag);
			}
			isOverdue_first = false;
			break;

		case 40017:
			if (data != null && data instanceof ProtocolData.Response_40017) {
				ndMonthTicketData = (ProtocolData.Response_40017) data;
				
				if(ndMonthTicketData.resultState == 10000){
					// A successful response with null or empty content is sent to showEmptyView,
					// which only changes the screen when no rows are loaded yet.
					if(ndMonthTicketData.content != null && !ndMonthTicketData.content.isEmpty()){
						if (rg_forth != null && rg_forth.isErrorViewShown()) {
							rg_forth.hideErrorView();
						}
						
						// Page info is updated only from pages that have entries, so pageNum
						// bounds the next scroll request.
						pageInfo_forth.setPageInfo(ndMonthTicketData.pageinfo);
						
						if (lv_forth != null) {
							lv_forth.setVisibility(View.VISIBLE);
						}
						
						ArrayList<NdMonthTicketData.Entry> formatArrayListfull = null;
						if(entryList_forth != null){
							// Example: a refresh sets the flag, so the arriving 20 rows replace
							// the current 60. A scroll page comes with the flag false, so its rows
							// are appended, making 80.
							if (isOverdue_forth) {
								entryList_forth.clear(); // 先清除
							}
							
							formatArrayListfull = new ArrayList<NdMonthTicketData.Entry>();
							for(int i=0; i<ndMonthTicketData.content.size(); i++){
								// Each response item is copied into a new Entry, which is the type
								// the adapter and the click listener use.
								NdMonthTicketData.Entry bean = new NdMonthTicketData().new Entry();
								
								bean.resName       = ndMonthTicketData.content.get(i).resName;
								bean.resImg        = ndMonthTicketData.content.get(i).resImg;
								bean.addTime       = ndMonthTicketData.content.get(i).addTime;
								bean.actionUrl     = ndMonthTicketData.content.get(i).actionUrl;
								
								// If converting rewardNum throws, ticketCount falls back to 0
								// instead of losing the row.
								try{
									bean.ticketCount   = Integer.valueOf(ndMonthTicketData.content.get(i).rewardNum);
								}catch(Throwable t){
									bean.ticketCount = 0;
								}
								
								bean.author        = ndMonthTicketData.content.get(i).authorName;
								bean.rewardNum     = ndMonthTicketData.content.get(i).rewardNum;
								bean.giftIcon      = ndMonthTicketData.content.get(i).giftIcon;
								bean.giftName      = ndMonthTicketData.content.get(i).giftName;
								// giftNum is narrowed to int with a cast.
								bean.giftNum       = (int) ndMonthTicketData.content.get(i).giftNum;
								bean.rewardNumStr  = ndMonthTicketData.content.get(i).rewardNumStr;
								bean.giftNumStr    = ndMonthTicketData.content.get(i).giftNumStr;
								bean.giftType      = ndMonthTicketData.content.get(i).giftType;
								
								formatArrayListfull.add(bean);
							}
							entryList_forth.addAll(formatArrayListfull);
						}

						if (pageInfo_forth != null) {
							// The footer stays while more pages remain. Example: pageIndex 3 with
							// pageNum 3 hides it.
							if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
								showFooterView(lv_forth, footer_forth);
							} else {
								hideFooterView(lv_forth, footer_forth);
							}
						}
						
						// The adapter always gets the whole accumulated list, not only the page
						// that just arrived.
						adapter_forth.setDataArray(entryList_forth);
						TrackPositionHelper2.trackExposure(lv_forth);
					}else{
						showEmptyView(tag);
					}					
				}else{
					showErrorView(tag);
				}
			}else{
				showEmptyView(tag);
			}
			// Cleared at the end so that only the first page after a refresh or an expired cache
			// replaces the list.
			isOverdue_forth = false;
			break;

		default:
			break;
		}
	}

	/** 显示空视图（赞赏排行） */
	private void showEmptyView(int tag) {
		switch (tag) {
		case 40017:
			// A later empty page keeps the rows already shown; the empty message appears only when
			// nothing is loaded.
			if (entryList_forth == null || entryList_forth.isEmpty()) {
				// 列表
				if (lv_forth != null) {
					lv_forth.setVisibility(View.GONE);
				}
				if (rg_forth != null) {
					rg_forth.setErrorMessage(activity.getString(R.string.meta_reward_none));
					rg_forth.showErrorView();
				}
			}
			break;
		}
	}
	
	/** 显示错误视图（我的赞赏，赞赏排行） */
	private void showErrorView(int tag) {
		switch (tag) {
		case 40015:
			// When detail content is already shown it stays visible, and only the toast below is
			// shown.
			if (!hasContent) {
				// 详情
				if (sv_more != null) {
					sv_more.setVisibility(View.GONE);
				}
				if (rg_first != null) {
					rg_first.resetErrorMessage();
					rg_first.showErrorView();
				}
			}
			ToastHelper.showToast(R.string.meta_network_error);
			break;
		case 40017:
			// A failed next-page load keeps the loaded rows visible and only shows the toast
			// below.
			if (entryList_forth == null || entryList_forth.isEmpty()) {
				// 列表
				if (lv_forth != null) {
					lv_forth.setVisibility(View.GONE);
				}
				if (rg_forth != null) {
					rg_forth.resetErrorMessage();
					rg_forth.showErrorView();
				}
			}
			
			ToastHelper.showToast(R.string.meta_network_error);
			break;
		}
	}
	
	/**
	 * 强制刷新, 用来收起顶部刷新动画
	 */
	private void forceRefreshComplete() {
		// Collapses a running refresh header only on the panel that is not the current tab;
		// refreshViewComplete resets the current panel's header when its response arrives.
		if (rg_first != null && rg_first.isHeaderRefreshing() && tab != 1) {
			rg_first.triggerHeaderReset();
		}
		if (rg_forth != null && rg_forth.isHeaderRefreshing() && tab != 4) {
			rg_forth.triggerHeaderReset();
		}
	}
}
