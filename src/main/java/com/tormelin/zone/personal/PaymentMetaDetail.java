/*
 * Shows a two-tab panel of purchase records: a paged history list fetched with request tag 1004
 * and an automatic-purchase list fetched with tag 20006. onCreate runs initData then initView,
 * then selects the first tab, whose listener case 0 requests the first history page when none is
 * loaded yet. History responses from that first load, from pull-to-refresh and from scroll paging
 * all go to retractListener, which fills entryList and sets the footer from pageInfo; auto-list
 * responses go to mOnPullDataListener. The shared flags isOverdue, isLoadingPage and
 * isNeedAutoPayment decide whether a response replaces or appends the list, whether another page
 * may be requested, and whether the auto tab must fetch again.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.PackCompatConfig;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.browser.filebrowser.FileBrowserHelper;
import com.tormelin.changdulib.util.storage.StorageUtils;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.net.poxy.IRequestCall;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.personal.adapter.AutoPaymentAdapter;
import com.tormelin.zone.personal.adapter.PaymentAdapter;
import com.tormelin.zone.style.StyleViewBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 支付记录
 */
public class PaymentMetaDetail extends MetaDetail {
	protected View panelMetaDetail;
	private TabGroup mTabGroup;
	/**
	 * The two tab constants match the checkedId values 0 and 1 in onTabChanged and select the
	 * branch in showEmptyView and showErrorView.
	 */
	private static final int TAG_TAB_HISTORY = 0;
	private static final int TAG_TAB_AUTO = 1;
	private LinearLayout footer;
	private StyleViewBuilder mStyleViewBuilder;
	private IDrawablePullover mDrawablePullover;
	private RefreshGroup refreshGroup, refreshGroup_auto;
	private TextView tv_title, tv_title_auto;
	private ListView lv_more, lv_more_auto;
	/**
	 * Passed to DataCacheUtil.getNdDataPath only on the tab-0 first load; pull-to-refresh passes
	 * null in its place.
	 */
	LoadDataReportHelper helper = new LoadDataReportHelper(
			40000013L);

	/**
	 * The same list is handed to the adapter in initData, so changing it and then calling
	 * notifyDataSetChanged updates lv_more.
	 */
	private ArrayList<ProtocolData.BuyItem> entryList;
	private PaymentAdapter adapter;
	AutoPaymentAdapter autoPaymentAdapter;
	/**
	 * When true, the next history response clears entryList before adding items; it is set before
	 * the first load and before a refresh, and reset to false after every response or error.
	 */
	private boolean isOverdue;
	private ProtocolData.GetBuyListResponse ndPaymentData;//1004协议返回的数据
	/**
	 * Callbacks read this when they finish, so a response that arrives after a tab switch shows
	 * its empty or error view on the newly selected tab.
	 */
	private int tab;
	/**
	 * Stays true until an auto response holds at least one item; while true, each selection of the
	 * auto tab fetches the list again.
	 */
	private boolean isNeedAutoPayment = true;
	/**
	 * pageIndex is the last page requested, starting at 1; pageNum comes from the server through
	 * setPageInfo.
	 */
	private BaseNdData.Pagination pageInfo;
	private boolean isInit;
	private TabGroup.OnTabChangeListener tabChangeListener=new TabGroup.OnTabChangeListener(0) {
		@Override
		public void onTabChanged(TabGroup group, int checkedId) {
			switch (checkedId) {
				case 0:
					tab = TAG_TAB_HISTORY;
					if (refreshGroup_auto != null)
						refreshGroup_auto.setVisibility(View.INVISIBLE);
					if (refreshGroup != null)
						refreshGroup.setVisibility(View.VISIBLE);
					// Fetches only when no history response has arrived yet, so switching back to
					// this tab reuses the shown list; httpHelper is null after destroy.
					if (ndPaymentData == null && httpHelper != null) {
						ContentValues contentValues = getContentValues(pageInfo.pageIndex);
						final String filePath = DataCacheUtil.getNdDataPath(
								1004, helper,
								contentValues,
								ProtocolData.GetBuyListResponse.class);
						// Makes retractListener replace entryList instead of appending to it.
						isOverdue = true;
						String url = MetaDetailHelper.getUrl(
								1004,
								contentValues);

						HttpHelper.Builder builder = httpHelper.newBuilder();
						builder.setDataClass(ProtocolData.GetBuyListResponse.class);
						builder.setForcePull(true);
						builder.setTag(1004);
						builder.setUrl(url);
						builder.setFilePath(filePath);
						builder.setTimeBack(new IRequestTimeBack() {

							@Override
							public void onRequestSuccessTime(
									long timeConsum) {
								AnalyticsSa.reportRequestTime(40000013L, timeConsum);
							}

							@Override
							public void onRequestTime(long timeConsum) {

							}
						});
						builder.setCallback(retractListener);
						builder.get();
						// The waiting indicator is hidden again in both branches of
						// retractListener.
						showWaitting();
					}
					break;
				case 1:
					tab = TAG_TAB_AUTO;
					if (refreshGroup_auto != null)
						refreshGroup_auto.setVisibility(View.VISIBLE);
					if (refreshGroup != null)
						refreshGroup.setVisibility(View.INVISIBLE);
					lv_more_auto.setVisibility(View.VISIBLE);

					if (isNeedAutoPayment) {
						getAutoPayment();
						showWaitting();
					} else if (autoPaymentAdapter.getCount() > 0 && tv_title_auto != null) {
						tv_title_auto.setVisibility(View.VISIBLE);
						String titleAuto = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title),
								autoPaymentAdapter.getCount());
						tv_title_auto.setText(titleAuto);
					}else{
						if (tv_title_auto != null) {
							tv_title_auto.setVisibility(View.GONE);
						}
						showEmptyView(tab);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Handles auto-list responses for both the tab selection and the auto pull-to-refresh.
	 */
	private HttpCallback<ProtocolData.GetAutoBuyListResponse> mOnPullDataListener = new HttpCallback<ProtocolData.GetAutoBuyListResponse>() {
		@Override
		public void onError(int errorCode, @Nullable Throwable th) {
			hideWaitting();
			if (refreshGroup_auto != null && refreshGroup_auto.isHeaderRefreshing()) {
				refreshGroup_auto.triggerHeaderReset();
			}
			showErrorView(tab);
		}

		@Override
		public void onPulled(@Nullable final ProtocolData.GetAutoBuyListResponse result) {
			if (null != result) {
				hideWaitting();
				if (refreshGroup_auto != null && refreshGroup_auto.isHeaderRefreshing()) {
					refreshGroup_auto.triggerHeaderReset();
				}
				// setDataArray is given the whole result, so the adapter holds exactly this
				// response's items.
				autoPaymentAdapter.setDataArray(result.items);
				if (result.items.size() > 0 && tv_title_auto != null) {
					tv_title_auto.setVisibility(View.VISIBLE);
					String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title),
							result.items.size());
					tv_title_auto.setText(title);
					if (refreshGroup_auto != null && refreshGroup_auto.isErrorViewShown()) {
						refreshGroup_auto.hideErrorView();
					}
					if (lv_more_auto != null) {
						lv_more_auto.setVisibility(View.VISIBLE);
					}
					// Only a non-empty result clears the flag; an empty result keeps it true, so
					// the list is requested again on the next tab selection.
					isNeedAutoPayment = false;
				}else{
					if (tv_title_auto != null) {
						tv_title_auto.setVisibility(View.GONE);
					}
					showEmptyView(tab);
				}
			}

		}
	};
	private RefreshGroup.OnRefreshListener onHeaderViewRefreshListener = new RefreshGroup.OnRefreshListener() {
		@Override
		public void onScrollChanged(int top) {
		}

		@Override
		public void onRefresh() {
			// Cancels a pending request held in mCall before the refresh starts.
			if (mCall != null && !mCall.isExecuted()) {
				mCall.cancel();
				mCall = null;
			}
			if(httpHelper != null){
				// Cancels outstanding requests made through httpHelper so the refresh starts
				// without earlier history requests still open.
				httpHelper.cancelAll();
			}

			// A new Pagination also resets pageNum, so no further page can be requested until the
			// refresh response sets it again.
			pageInfo = new BaseNdData.Pagination();
			pageInfo.pageIndex = 1;
			isOverdue = true;
			// Clears the paging flag so scroll paging is allowed again once the first page
			// returns.
			isLoadingPage = false;

			ContentValues contentValues = getContentValues(pageInfo.pageIndex);
			String url = MetaDetailHelper.getUrl(
					1004, contentValues);
			final String filePath = DataCacheUtil.getNdDataPath(
					1004, null, contentValues,
					ProtocolData.GetBuyListResponse.class);
			HttpHelper.Builder builder = httpHelper.newBuilder();
			builder.setDataClass(ProtocolData.GetBuyListResponse.class);
			builder.setForcePull(true);
			builder.setTag(1004);
			builder.setUrl(url);
			builder.setFilePath(filePath);
			builder.setTimeBack(new IRequestTimeBack() {

				@Override
				public void onRequestSuccessTime(
						long timeConsum) {
					AnalyticsSa.reportRequestTime(40000013L, timeConsum);
				}

				@Override
				public void onRequestTime(long timeConsum) {

				}
			});
			builder.setCallback(retractListener);
			builder.get();
		}
	};

	/**
	 * Shared callback for every history request: first load, refresh and scroll paging.
	 */
	private HttpCallback<ProtocolData.GetBuyListResponse> retractListener = new HttpCallback<ProtocolData.GetBuyListResponse>() {
		@Override
		public void onError(int errorCode, @Nullable Throwable th) {
			hideWaitting();
			if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
				refreshGroup.triggerHeaderReset();
			}
			showErrorView(tab);
			// A failed scroll page undoes the pre-increment from onScroll: if page 3 was requested
			// (index moved 2→3), the index returns to 2 so the next scroll asks for page 3 again.
			if (isLoadingPage && pageInfo != null) {
				pageInfo.pageIndex--;
			}
			isLoadingPage = false;
			isOverdue = false;
		}

		@Override
		public void onPulled(@Nullable ProtocolData.GetBuyListResponse result) {
			hideWaitting();
			isLoadingPage = false;
			if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
				refreshGroup.triggerHeaderReset();
			}

			if (null != result) {
				ndPaymentData = result;

				// Only resultState 10000 is treated as a usable response; any other value goes to
				// the error view.
				if (ndPaymentData.resultState == 10000) {
					if (panelMetaDetail != null) {
						panelMetaDetail.setVisibility(View.VISIBLE);
					}
					if (ndPaymentData.items != null && !ndPaymentData.items.isEmpty()) {
						if (refreshGroup != null && refreshGroup.isErrorViewShown()) {
							refreshGroup.hideErrorView();
						}
						if (null != lv_more) {
							lv_more.setVisibility(View.VISIBLE);
						}

						if (pageInfo != null) {
							pageInfo.setPageInfo(ndPaymentData.pageinfo);
						}

						if (ndPaymentData.pageinfo != null && tv_title != null) {
							tv_title.setVisibility(View.VISIBLE);
							// The title shows the server's total record count from pageinfo, not
							// the number of items loaded so far.
							String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_payment_title),
									ndPaymentData.pageinfo.recordNum + "");
							tv_title.setText(title);
						}

						// 更新列表
						if (entryList != null) {
							// A replacing load clears the list; a page load appends, so page 1
							// with 20 items followed by page 2 with 20 items gives 40 entries.
							if (isOverdue) {
								entryList.clear();
							}
							entryList.addAll(ndPaymentData.items);
						}

						if(null != pageInfo) {
							// The footer stays while more pages remain: page 1 of 3 shows it, page
							// 3 of 3 hides it.
							if (pageInfo.pageIndex < pageInfo.pageNum) {
								showFooterView(lv_more, footer);
							} else {
								hideFooterView(lv_more, footer);
							}
						}

						// Reattaches the adapter after a replacing load; the next check attaches
						// it when none is set yet and the adapter has entries.
						if (isOverdue && null != lv_more && null != adapter) {
							lv_more.setAdapter(adapter);
						}
						if (lv_more != null && lv_more.getAdapter() == null && null != adapter && !adapter.isEmpty()) {
							lv_more.setAdapter(adapter);
						}

						if (null != adapter) {
							adapter.notifyDataSetChanged();
						}

					} else {
						showEmptyView(tab);
					}
				} else {
					showErrorView(tab);
				}
			} else {
				showErrorView(tab);
			}
			// Reset after every history response, so later page loads append.
			isOverdue = false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first because initView passes mDrawablePullover, created there, to
		// AutoPaymentAdapter.
		initData();
		initView();
		
		if(mTabGroup!=null){
			mTabGroup.setSelectedTabIndex(0);
		}
	}

	private void initData() {
		mStyleViewBuilder = new StyleViewBuilder(0);

		mDrawablePullover = DrawablePulloverFactory
				.createDrawablePullover();

		isInit = false;

		ndPaymentData = null;
		// Starts at page 1; pageNum is still unset until the first response arrives.
		pageInfo = new BaseNdData.Pagination();
		pageInfo.pageIndex = 1;

		entryList = new ArrayList<>();
		adapter = new PaymentAdapter(activity);
		adapter.setDrawablePullover(mDrawablePullover);
		adapter.setEntryList(entryList);

		isOverdue = false;

	}

	/**
	 * Inflates the panel and wires both tabs, each with its own RefreshGroup, title and ListView;
	 * both lists start hidden until data arrives.
	 */
	private void initView() {

		panelMetaDetail = View.inflate(activity,
				R.layout.usergrade_type_6, null);
		mTabGroup = (TabGroup)panelMetaDetail.findViewById(R.id.tabGroup);
		mTabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.payment_history))
				,new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.payment_auto)));
		mTabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
		mTabGroup.setTabBackgroundResource(R.drawable.title_selector);
		mTabGroup.setOnTabChangeListener(tabChangeListener);
		
		refreshGroup = (RefreshGroup) panelMetaDetail
				.findViewById(R.id.refreshGroup);

		refreshGroup.setMode(3);
		refreshGroup.hideErrorView();
		refreshGroup
				.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);

		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);

		lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
		lv_more.setSelector(activity.getResources().getDrawable(
				R.color.transparent));
		lv_more.setDivider(activity.getResources().getDrawable(
				R.color.transparent));
		lv_more.setDividerHeight(0);
		lv_more.setFadingEdgeLength(0);
		lv_more.setCacheColorHint(0);
		lv_more.setFastScrollEnabled(true);
		// Both lists share this scroll listener, but it only pages when the view is lv_more.
		lv_more.setOnScrollListener(onScrollListener);
		lv_more.setOnItemClickListener(onItemClickListener);
		lv_more.setFooterDividersEnabled(true);
		lv_more.setVisibility(View.GONE);

		refreshGroup_auto = (RefreshGroup) panelMetaDetail
				.findViewById(R.id.refreshGroup_auto);
		refreshGroup_auto.setMode(3);
		refreshGroup_auto.hideErrorView();
		refreshGroup_auto.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onScrollChanged(int top) {

			}

			@Override
			public void onRefresh() {
				// Setting the flag before fetching keeps the auto tab refetching until the result
				// has items.
				isNeedAutoPayment = true;
				getAutoPayment();
			}
		});

		tv_title_auto = (TextView) panelMetaDetail.findViewById(R.id.tv_title_auto);
		lv_more_auto = (ListView) panelMetaDetail.findViewById(R.id.lv_more_auto);
		lv_more_auto.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_more_auto.setDivider(activity.getResources().getDrawable(R.color.transparent));
		lv_more_auto.setDividerHeight(0);
		lv_more_auto.setFadingEdgeLength(0);
		lv_more_auto.setCacheColorHint(0);
		lv_more_auto.setFastScrollEnabled(true);
		lv_more_auto.setOnScrollListener(onScrollListener);
		lv_more_auto.setOnItemClickListener(onItemClickListener);
		lv_more_auto.setFooterDividersEnabled(true);
		lv_more_auto.setVisibility(View.GONE);

		// This footer is shown or hidden under lv_more by retractListener according to pageInfo.
		footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
		autoPaymentAdapter = new AutoPaymentAdapter(activity,mDrawablePullover);
		autoPaymentAdapter.setOnCloseClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The clicked view's tag is cast to the auto-purchase entry whose closeUrl is
				// executed below.
				final ProtocolData.AutoBuyItem item = (ProtocolData.AutoBuyItem) v.getTag();

				ReaduserdoNdAction.OnReadUserDoListener onReaduserdoListener = new ReaduserdoNdAction.OnReadUserDoListener() {

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 response) {
						// Removes the entry when the response state is 10000; updataTitleCount
						// then hides the title and shows the empty view once the count reaches 0.
						if (response.resultState == 10000) {
							autoPaymentAdapter.removeItem(item);
							updataTitleCount(autoPaymentAdapter.getCount());
						}
					}

					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {

					}
				};
				// Runs the entry's closeUrl as a read-user-do action, with the listener above
				// receiving the outcome.
				NdActionExecutor.executeReadUserDo(activity, item.closeUrl, null, null,onReaduserdoListener);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_more_auto.setAdapter(autoPaymentAdapter);
	}


	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Requests the next page only for lv_more, when no page load is in progress, more
			// pages remain and the last visible row reaches the value from getTotalCount.
			if (view == lv_more && totalItemCount > 0 && (null == mCall || mCall.isExecuted()) && !isLoadingPage
					&& null != pageInfo
					&& pageInfo.pageIndex < pageInfo.pageNum
					&& firstVisibleItem + visibleItemCount >= getTotalCount(
							totalItemCount, lv_more, footer)
					) {
				String url = MetaDetailHelper.getUrl(
						1004,
						getContentValues(++pageInfo.pageIndex));

				HttpHelper.Builder builder = httpHelper.newBuilder();
				builder.setDataClass(ProtocolData.GetBuyListResponse.class);
				builder.setForcePull(true);
				builder.setTag(1004);
				builder.setUrl(url);
				builder.setTimeBack(new IRequestTimeBack() {

					@Override
					public void onRequestSuccessTime(
							long timeConsum) {
						AnalyticsSa.reportRequestTime(40000013L, timeConsum);
					}

					@Override
					public void onRequestTime(long timeConsum) {

					}
				});
				builder.setCallback(retractListener);
				// Set before get so repeated scroll callbacks do not start a second page request;
				// retractListener clears it on success and on error.
				isLoadingPage = true;
				builder.get();
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Object tag = view.getTag();
			// Only history rows carry a PaymentViewHolder tag; other rows skip straight to
			// tracking.
			if (null != tag && tag instanceof PaymentAdapter.PaymentViewHolder) {
				PaymentAdapter.PaymentViewHolder holder = (PaymentAdapter.PaymentViewHolder) tag;
				if (null != holder.entry) {
					// The local file path is StorageUtils.rootPath, a separator,
					// PackCompatConfig.rootDirWithSeparators, the book name and ".umd"; an
					// existing file opens in the file browser, otherwise the entry's actionUrl
					// runs.
					String fileName = PackCompatConfig.rootDirWithSeparators
							+ holder.entry.bookName + ".umd";
					String path = StorageUtils.rootPath + File.separator;
					File file = new File(path + fileName);
					if (file.exists()) {
						FileBrowserHelper.getInstance(activity).openFile(file);
					} else {
						MetaDetail.metaAction(activity, holder.entry.actionUrl);
					}
				}

			}
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};
	private IRequestCall mCall;
	private boolean isLoadingPage;
	
	@Override
	public View getView() {
		return panelMetaDetail;
	}

	@Override
	public MetaDetail.Meta getMeta() {
		return Meta.payment;
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void saveInstanceState(Bundle outState) {
		super.saveInstanceState(outState);
	}
	
	@Override
	public void destroy() {
		super.destroy();

		// Cancels a pending request in mCall, then releases the style builder, the HTTP helper and
		// the drawable loader.
		if(mCall!=null && !mCall.isExecuted()){
			mCall.cancel();
		}
		
		if (mStyleViewBuilder != null) {
			mStyleViewBuilder.release();
			mStyleViewBuilder = null;
		}
		if (httpHelper != null) {
			httpHelper.cancelAll();
			// Nulling httpHelper stops the tab-0 listener from starting a new history request
			// after destroy.
			httpHelper = null;
		}

		if (mDrawablePullover != null) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Uses the same id that the history requests pass to AnalyticsSa.reportRequestTime.
		reportTimingOnCreate(40000013L);
	}

	/**
	 * Builds its request from HttpBuilderFactory rather than httpHelper, with no query values and
	 * no cache file path; responses go to mOnPullDataListener.
	 */
	private void getAutoPayment() {
		String url = MetaDetailHelper.getUrl(20006, null);
		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.GetAutoBuyListResponse.class);
		builder.setUrl(url);
		builder.setTag(20006);
		builder.setForcePull(true);
		builder.setCallback(mOnPullDataListener);
		builder.get();
	}

	/**
	 * Shows the empty message only when the tab's list has no items; the history tab clears the
	 * second message line, while the auto tab fills both lines.
	 */
	private void showEmptyView(int tab) {
		switch (tab) {
			case TAG_TAB_HISTORY:
				 if (entryList == null || entryList.isEmpty()) {
					 if (tv_title != null)
						 tv_title.setVisibility(View.GONE);

					 if (lv_more != null)
						 lv_more.setVisibility(View.GONE);

					 if (refreshGroup != null) {
						 refreshGroup.setErrorMessage(activity.getString(R.string.meta_payment_none));
						 refreshGroup.setErrorMessage2("");
						 refreshGroup.showErrorView();
					 }
				 }
				 break;
			case TAG_TAB_AUTO:
				if (autoPaymentAdapter.getCount() == 0) {
					if (tv_title_auto != null) {
						tv_title_auto.setVisibility(View.GONE);
					}

					if (lv_more_auto != null)
						lv_more_auto.setVisibility(View.GONE);

					if (refreshGroup_auto != null) {
						refreshGroup_auto.setErrorMessage(activity.getString(R.string.meta_auto_payment_none));
						refreshGroup_auto.setErrorMessage2(activity.getString(R.string.meta_auto_payment_none_1));
						refreshGroup_auto.showErrorView();
					}
				}
				break;
		}

	}

	/**
	 * Replaces the list with the error view only when the tab has no items, so a failed page load
	 * keeps the entries already shown.
	 */
	private void showErrorView(int tab) {
		switch (tab) {
			case TAG_TAB_HISTORY:
				if (entryList == null || entryList.isEmpty()) {
					if (tv_title != null)
						tv_title.setVisibility(View.GONE);

					if (lv_more != null)
						lv_more.setVisibility(View.GONE);

					if (refreshGroup != null) {
						refreshGroup.resetErrorMessage();
						refreshGroup.showErrorView();
					}
				}
				break;
			case TAG_TAB_AUTO:
				if (autoPaymentAdapter.getCount() == 0) {
					if (tv_title_auto != null)
						tv_title_auto.setVisibility(View.GONE);

					if (lv_more != null){
						lv_more_auto.setVisibility(View.GONE);
					}

					if (refreshGroup_auto != null) {
						refreshGroup_auto.resetErrorMessage();
						refreshGroup_auto.showErrorView();
					}
				}
				break;
		}
		// The network-error toast appears on every call, even when the list stays visible.
		ToastHelper.showToast(R.string.meta_network_error);
	}

	/**
	 * Query values: "pi" is the requested page index and "ps" a fixed page size of 20.
	 */
	private ContentValues getContentValues(int pageIndex) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("pi", pageIndex);
		contentValues.put("ps", 20);
		return contentValues;
	}

	//更新自动订阅书籍数量
	public void updataTitleCount(int count) {
		if (tv_title_auto != null && count > 0) {
			String title = FormatStringUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), count);
			tv_title_auto.setText(title);
		} else {
			if (tv_title_auto != null)
				tv_title_auto.setVisibility(View.GONE);
			showEmptyView(tab);
		}
	}
}
