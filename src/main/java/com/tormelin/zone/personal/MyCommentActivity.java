/*
 * Shows a signed-in user's own comments and the replies to them as two tabs. Each tab is a
 * pull-to-refresh list backed by a paged server request: 30019 for the first tab and 30020 for the
 * second. onCreate requests both first pages; a header pull reloads page one, and a footer pull
 * asks for the next page until pageIndex reaches pageNum. Each response is stored in a field, and
 * resetTabPanel redraws only the selected tab from those fields, replacing data on page one and
 * appending later pages. Switching to the second tab also sends request 30021, whose result is
 * ignored.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.LoadDataReportHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.net.poxy.IRequestTimeBack;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExpose;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.personal.adapter.MyCommentFirstAdapter;
import com.tormelin.zone.personal.adapter.MyCommentFirstEBaseAdapter;
import com.tormelin.zone.personal.adapter.MyCommentSecondAdapter;
import com.tormelin.zone.personal.adapter.MyCommentSecondEBaseAdapter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@TrackExpose(pageId = "100475")
public class MyCommentActivity extends BaseActivity {
	/**
	 * Intent extra holding the tab to open, 0 or 1; onCreate reads it and defaults to 0.
	 */
	public final static String TAB_INDEX_KEY = "TAB_INDEX_KEY";
	public final static int TAG_TAB_FRIST = 0;

	public final static int TAG_TAB_SECOND = 1;
	public static final int INTENT_CODE_REWARD = 555;

	/**
	 * Index of the selected tab, 0 or 1. Only tabChangeListener changes it, and resetTabPanel and
	 * the response callbacks read it to decide which panel to draw.
	 */
	private int tab;

	private ListView lv_first;
	private ListView lv_forth;

	private FrameLayout panelDetailShell;
	private IDrawablePullover mDrawablePullover;
	protected ViewGroup panelMetaDetail;
	private View panel_first;
	private View panel_forth;

	MyCommentFirstAdapter mAdapter;

	LoadDataReportHelper helper=new LoadDataReportHelper(40000018L);

	private HttpHelper httpHelper;

	private RefreshGroup rg_first;
	private RefreshGroup rg_forth;

	private TabGroup tabGroup;

	/**
	 * Latest response for each tab, later pages included. Each new one replaces the previous one,
	 * so its pageinfo describes the last page received, and loadMoreData pages on from it.
	 */
	private ProtocolData.Response_30019 myCommentResponse_30008;
	private ProtocolData.Response_30020 myCommentResponse_30020;
	/**
	 * Set once a later page has been added to its adapter, and cleared when a new response
	 * arrives. Redrawing the same tab again, for example after a tab switch, therefore does not
	 * append that page twice.
	 */
	private boolean myCommentPageAppended;
	private boolean myCommentReplyPageAppended;

	AbstractAdapter<ProtocolData.Response_30020_Item> simpleAdapter;

	/**
	 * 处理切换tab的事件
	 */
	private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {

		@Override
		public void onTabChanged(TabGroup tabGroup, int toIndex) {
			// Both cases store the new index before redrawing, because resetTabPanel picks the
			// panel from the field.
			switch (toIndex) {
				case TAG_TAB_FRIST: {
					tab = 0;
					resetTabPanel();
					break;
				}
				case TAG_TAB_SECOND: {
					tab = 1;
					resetTabPanel();
					// Sent only when switching to the second tab; the request's response and
					// errors are both ignored.
					uploadReadMarkToServer();
					break;
				}
			}
		}
	};

	/**
	 * 个人中心 我的评论
	 */
	private HttpCallback<ProtocolData.Response_30019> pullMyCommentHttpCallback = new HttpCallback<ProtocolData.Response_30019>() {
		// Handles both the first page and later pages of request 30019. The panel it shows belongs
		// to the tab selected when the response arrives; the spinner and error view are the first
		// tab's.
		@Override
		public void onPulled(@Nullable ProtocolData.Response_30019 response) {
			myCommentResponse_30008 = response;
			myCommentPageAppended = false;
			resetTabPanel();
			showEmptyView(tab);
			refreshViewComplete(TAG_TAB_FRIST);
			hideWaitting();
		}

		@Override
		public void onError(int errorCode, @Nullable Throwable error) {
			// On failure the previous response stays in the field, so paging continues from the
			// last page that loaded.
			showErrorView(TAG_TAB_FRIST);
			refreshViewComplete(TAG_TAB_FRIST);
			hideWaitting();
		}
	};

	/**
	 * 刷新，加载数据
	 */
	private void initData() {
		// Only this first-tab load shows the blocking spinner; both response callbacks hide it
		// whether the request succeeds or fails.
		showWaitting();
		if (null != httpHelper) {
			// No paging values are passed here, unlike loadMoreData, which passes pi and ps from
			// getContentValues.
			String url = MetaDetailHelper.getUrl(30019, null);
			HttpHelper.Builder builder = httpHelper.newBuilder();
			builder.setTag(30019);
			builder.setUrl(url);
			builder.setResolverClass(ChangduNdDataResolver.class);
			builder.setDataClass(ProtocolData.Response_30019.class);
			builder.setForcePull(true);
			builder.setTimeBack(new IRequestTimeBack() {
				@Override
				public void onRequestTime(long nDownloadSize) {

				}

				@Override
				public void onRequestSuccessTime(long nDownloadSize) {
					// Reports the download size of a successful request under 40000018, the same
					// id onResume uses for page timing.
					AnalyticsSa.reportRequestTime(40000018L,nDownloadSize);
				}
			});
			builder.setCallback(pullMyCommentHttpCallback);
			builder.get();
		}
	}

	private HttpCallback<ProtocolData.Response_30020> pullMyCommentReplyDataListener = new HttpCallback<ProtocolData.Response_30020>() {
		@Override
		public void onPulled(@Nullable ProtocolData.Response_30020 response) {
			myCommentResponse_30020 = response;
			myCommentReplyPageAppended = false;
			resetTabPanel();
			showEmptyView(tab);
			refreshViewComplete(TAG_TAB_SECOND);
			hideWaitting();
		}

		@Override
		public void onError(int errorCode, @Nullable Throwable error) {
			showErrorView(TAG_TAB_SECOND);
			refreshViewComplete(TAG_TAB_SECOND);
			hideWaitting();
		}
	};

	/**
	 * 刷新，加载数据
	 */
	private void initDataReply() {
		// Unlike initData, this load shows no spinner, and its results go to
		// pullMyCommentReplyDataListener.
		if (null != httpHelper) {
			String url = MetaDetailHelper.getUrl(30020, null);
			HttpHelper.Builder builder = httpHelper.newBuilder();
			builder.setTag(30020);
			builder.setUrl(url);
			builder.setDataClass(ProtocolData.Response_30020.class);
			builder.setForcePull(true);
			builder.setCallback(pullMyCommentReplyDataListener);
			builder.get();
		}
	}

	/**
	 * Builds the two-tab content view detached from the window; onCreate attaches it to
	 * panel_meta_detail afterwards. Both panels start INVISIBLE until resetTabPanel shows the
	 * selected one. On each RefreshGroup a header pull reloads page one and a footer pull loads
	 * the next page. The bool resource use_new_my_comment_list_adapter picks the adapter classes
	 * for both lists together.
	 */
	private void initView() {
		panelMetaDetail = (ViewGroup) View.inflate(this, R.layout.usergrade_type_mycomment, null);
		tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
		tabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.label_my_comment))//
				, new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.reply_to_me)));
		tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
		tabGroup.setTabTextSize(15);
		tabGroup.setTabBackgroundResource(R.drawable.title_selector);
		tabGroup.setOnTabChangeListener(tabChangeListener);

		panel_first = panelMetaDetail.findViewById(R.id.panel_first);
		panel_first.setVisibility(View.INVISIBLE);
		lv_first = (ListView) panelMetaDetail.findViewById(R.id.lv_first);
		lv_first.setSelector(getResources().getDrawable(R.color.transparent));
		lv_first.setFadingEdgeLength(0);
        lv_first.setCacheColorHint(0);
        lv_first.setFastScrollEnabled(true);
		mAdapter = ResourceExtractor.getBoolean(R.bool.use_new_my_comment_list_adapter)
				? new MyCommentFirstEBaseAdapter(this)
				: new MyCommentFirstAdapter(this);
		lv_first.setAdapter(mAdapter);
		lv_first.setFooterDividersEnabled(true);
		rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
		rg_first.setMode(1);
		rg_first.hideErrorView();
		rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {

			@Override
			public void onScrollChanged(int arg0) {

			}

			@Override
			public void onRefresh() {
				initData();
			}
		});
		rg_first.setOnFooterViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onScrollChanged(int arg0) {

			}

			@Override
			public void onRefresh() {
				loadMoreData();
			}
		});

		panel_forth = panelMetaDetail.findViewById(R.id.panel_forth);
		panel_forth.setVisibility(View.INVISIBLE);
		lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
		lv_forth.setSelector(getResources().getDrawable(R.color.transparent));
		lv_forth.setFadingEdgeLength(0);
        lv_forth.setCacheColorHint(0);
		simpleAdapter = ResourceExtractor.getBoolean(R.bool.use_new_my_comment_list_adapter)
				? new MyCommentSecondEBaseAdapter(this)
				: new MyCommentSecondAdapter(this);
		lv_forth.setAdapter(simpleAdapter);
		// Only the second list gets an item click listener.
		lv_forth.setOnItemClickListener(onItemClickListener);
		lv_forth.setFooterDividersEnabled(true);
		rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
		rg_forth.setMode(1);
		rg_forth.hideErrorView();
		rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initDataReply();
			}

			@Override
			public void onScrollChanged(int offset) {

			}
		});
		rg_forth.setOnFooterViewRefreshListener(new RefreshGroup.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadMoreDataReply();
			}

			@Override
			public void onScrollChanged(int offset) {

			}
		});
	}

	/**
	 * Requests the page after the last first-tab response. When there is no response, no pageinfo,
	 * or pageIndex equals pageNum, it breaks out and only closes the footer. Example: pageIndex 2
	 * of pageNum 5 with pageSize 20 requests pi=3, ps=20, while pageIndex 5 of 5 just resets the
	 * footer. The response goes through the same callback as page one, and resetTabPanel appends
	 * it because its pageIndex is above 1.
	 */
	private void loadMoreData() {
		do {
			if (null == myCommentResponse_30008 || null == myCommentResponse_30008.pageinfo
					|| myCommentResponse_30008.pageinfo.pageIndex == myCommentResponse_30008.pageinfo.pageNum) {
				break;
			}

			if (null != httpHelper) {
				String url = MetaDetailHelper.getUrl(30019, getContentValues(myCommentResponse_30008.pageinfo));
				HttpHelper.Builder builder = httpHelper.newBuilder();
				builder.setTag(30019);
				builder.setUrl(url);
				builder.setDataClass(ProtocolData.Response_30019.class);
				builder.setForcePull(true);
				builder.setTimeBack(new IRequestTimeBack() {
					@Override
					public void onRequestTime(long nDownloadSize) {
						
					}

					@Override
					public void onRequestSuccessTime(long nDownloadSize) {
						AnalyticsSa.reportRequestTime(40000018L,nDownloadSize);
					}
				});
				builder.setCallback(pullMyCommentHttpCallback);
				builder.get();
			}
			// Returning here leaves the footer spinner running until resetTabPanel resets it after
			// the response arrives.
			return;
		} while (false);
		rg_first.triggerFooterReset();
	}

	/**
	 * Same paging rule as loadMoreData, applied to the second tab with request 30020 and rg_forth.
	 */
	private void loadMoreDataReply() {
		do {
			if (null == myCommentResponse_30020 || null == myCommentResponse_30020.pageinfo
					|| myCommentResponse_30020.pageinfo.pageIndex == myCommentResponse_30020.pageinfo.pageNum) {
				break;
			}

			if (null != httpHelper) {
				String url = MetaDetailHelper.getUrl(30020, getContentValues(myCommentResponse_30020.pageinfo));
				HttpHelper.Builder builder = httpHelper.newBuilder();
				builder.setTag(30020);
				builder.setUrl(url);
				builder.setDataClass(ProtocolData.Response_30020.class);
				builder.setForcePull(true);
				builder.setCallback(pullMyCommentReplyDataListener);
				builder.get();
			}

			return;
		} while (false);
		rg_forth.triggerFooterReset();
	}

	/**
	 * Builds the query values for the next page: pi is one past the current pageIndex and ps keeps
	 * the page size. A null pagination yields null instead of values.
	 */
	private ContentValues getContentValues(BaseNdData.Pagination pagination) {
		do {
			if (null == pagination) {
				break;
			}

			ContentValues values = new ContentValues();
			values.put("pi", pagination.pageIndex + 1);
			values.put("ps", pagination.pageSize);
			return values;
		} while (false);
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_my_comment);

		// Without a session the activity opens the account screen and finishes before any view or
		// request is set up, which is why onDestroy must handle mDrawablePullover still being
		// null.
		if (!SessionManage.hasSession()) {
			startActivity(new Intent(this, SwitchAccountActivity.class));
			finish();
			return;
		}


		httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

		mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

		initView();

		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		panelDetailShell = (FrameLayout) findViewById(R.id.panel_meta_detail);
		panelDetailShell.addView(panelMetaDetail, layoutParam);
		// Both tabs load their first page at once, so switching tabs usually finds data already
		// stored.
		initData();
		initDataReply();

		if(null!=tabGroup)
		{
			// This local shadows the tab field, which changes only through tabChangeListener.
			int tab=getIntent().getIntExtra(TAB_INDEX_KEY,0);
			tabGroup.setSelectedTabIndex(tab,tab!=0,false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		reportTimingOnCreate(40000018L);
	}

	@Override
	public void onDestroy() {
		// Releases the pullover's cache and resources before destroying it, then clears the field
		// so a second call does nothing.
		if (null != mDrawablePullover) {
			mDrawablePullover.releaseHolderCache();
			mDrawablePullover.releaseResource();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
		super.onDestroy();
	}

	public void hideWaitting() {
		hideWaiting();
	}

	public void showWaitting() {
		showWaiting(0);
	}

	/**
	 * Stops a header refresh only if one is running, so it has no effect after a footer load or
	 * the initial load.
	 */
	private void refreshViewComplete(int tab) {
		switch (tab) {
			case TAG_TAB_FRIST: {
				if (null != rg_first && rg_first.isHeaderRefreshing()) {
					rg_first.triggerHeaderReset();
				}
				break;
			}
			case TAG_TAB_SECOND: {
				if (null != rg_forth && rg_forth.isHeaderRefreshing()) {
					rg_forth.triggerHeaderReset();
				}
				break;
			}
		}
	}

	/**
	 * Redraws only the selected tab from its stored response. Page one replaces the adapter data,
	 * and a later page is appended only while its appended flag is unset. With no stored response
	 * the panel is shown unchanged; with an empty list the empty message appears. Example:
	 * pageIndex 1 calls setDataArray; pageIndex 2 calls addDataArray once and sets the flag, so a
	 * redraw skips it.
	 */
	private void resetTabPanel() {
		hideWaitting();

		// Panels stay null until initView runs, and onCreate skips initView when there is no
		// session.
		if (null == panel_first || null == panel_forth) {
			return;
		}

		// 默认隐藏,等显示时处理
		panel_first.setVisibility(View.INVISIBLE);
		panel_forth.setVisibility(View.INVISIBLE);

		switch (tab) {
		case TAG_TAB_FRIST: {
			panel_first.setVisibility(View.VISIBLE);

			if (null != myCommentResponse_30008) {
				if (null != myCommentResponse_30008.myComments
						&& myCommentResponse_30008.myComments.size() > 0) {
					lv_first.setVisibility(View.VISIBLE);

					if (myCommentResponse_30008.pageinfo.pageIndex > 1) {
						if (!myCommentPageAppended) {
							mAdapter.addDataArray(myCommentResponse_30008.myComments);
							myCommentPageAppended = true;
						}
					} else {
						mAdapter.setDataArray(myCommentResponse_30008.myComments);
					}

					mAdapter.notifyDataSetChanged();
					rg_first.hideErrorView();
				} else {
					showEmptyView(tab);
				}

				// The footer is reset for every stored response, so any pending load-more ends
				// here.
				rg_first.triggerFooterReset();
			}
			break;
		}
		case TAG_TAB_SECOND: {
			panel_forth.setVisibility(View.VISIBLE);

			if (null != myCommentResponse_30020) {
				if (null != myCommentResponse_30020.myComments
						&& myCommentResponse_30020.myComments.size() > 0) {
					lv_forth.setVisibility(View.VISIBLE);

					if (myCommentResponse_30020.pageinfo.pageIndex > 1) {
						if (!myCommentReplyPageAppended) {
							simpleAdapter.addDataArray(myCommentResponse_30020.myComments);
							myCommentReplyPageAppended = true;
						}
					} else {
						simpleAdapter.setDataArray(myCommentResponse_30020.myComments);
					}

					simpleAdapter.notifyDataSetChanged();
					rg_forth.hideErrorView();
				} else {
					showEmptyView(tab);
				}
				rg_forth.triggerFooterReset();
			}
			break;
		}
		}
	}

	/**
	 * Shows the tab's empty message in place of the list when no response is stored or its list is
	 * empty. A response whose list is null or non-empty leaves the view alone. Example: a response
	 * with zero comments hides lv_first and shows meta_my_comment.
	 */
	private void showEmptyView(int tab) {
		switch (tab) {
		case TAG_TAB_FRIST: {
			if (null != myCommentResponse_30008 && (null == myCommentResponse_30008.myComments
					|| myCommentResponse_30008.myComments.size() > 0)) {
				return;
			}

			if (null != lv_first) {
				lv_first.setVisibility(View.GONE);
			}

			if (null != rg_first) {
				rg_first.setErrorMessage(getString(R.string.meta_my_comment));
				rg_first.showErrorView();
			}
			break;
		}
		case TAG_TAB_SECOND: {
			if (null != myCommentResponse_30020 && (null == myCommentResponse_30020.myComments
					|| myCommentResponse_30020.myComments.size() > 0)) {
				return;
			}

			if (null != lv_forth) {
				lv_forth.setVisibility(View.GONE);
			}

			if (null != rg_forth) {
				rg_forth.setErrorMessage(getString(R.string.meta_my_comment_reply));
				rg_forth.showErrorView();
			}
			break;
		}
		}
	}

	/**
	 * When the tab already shows comments, a failed load only shows a toast and keeps the list.
	 * Otherwise the list is hidden and the RefreshGroup's error view replaces it, with the same
	 * toast.
	 */
	private void showErrorView(int tab) {
		switch (tab) {
		case TAG_TAB_FRIST: {
			if (null != myCommentResponse_30008 && null != myCommentResponse_30008.myComments
					&& myCommentResponse_30008.myComments.size() > 0) {
				// 提示
				ToastHelper.showToast(R.string.meta_network_error);
				return;
			}

			if (null != lv_first) {
				lv_first.setVisibility(View.GONE);
			}

			if (null != rg_first) {
				rg_first.resetErrorMessage();
				rg_first.showErrorView();
			}
			ToastHelper.showToast(R.string.meta_network_error);
			break;
		}
		case TAG_TAB_SECOND: {
			if (null != myCommentResponse_30020
					&& null != myCommentResponse_30020.myComments
					&& myCommentResponse_30020.myComments.size() > 0) {
				// 提示
				ToastHelper.showToast(R.string.meta_network_error);
				return;
			}

			if (null != lv_forth) {
				lv_forth.setVisibility(View.GONE);
			}

			if (null != rg_forth) {
				rg_forth.resetErrorMessage();
				rg_forth.showErrorView();
			}
			ToastHelper.showToast(R.string.meta_network_error);
			break;
		}
		}

	}

	/**
	 * Stops header spinners only on the tab that is not selected, leaving the selected tab's
	 * refresh running.
	 */
	private void forceRefreshComplete() {
		if (null != rg_first && rg_first.isHeaderRefreshing() && tab != TAG_TAB_FRIST) {
			rg_first.triggerHeaderReset();
		}

		if (null != rg_forth && rg_forth.isHeaderRefreshing() && tab != TAG_TAB_SECOND) {
			rg_forth.triggerHeaderReset();
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object tag = view.getTag();
			if (tag != null && tag instanceof MyCommentSecondAdapter.MyCommentViewHolder) {
				MyCommentSecondAdapter.MyCommentViewHolder holder = (MyCommentSecondAdapter.MyCommentViewHolder) tag;
			}

			// Passes the click to the Sensors Data list-view tracker.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	private void uploadReadMarkToServer() {
		if (null == httpHelper) {
			return;
		}
		// Built with UrlBuilder2 rather than MetaDetailHelper, and it carries no paging values.
		String url = UrlBuilder2.buildUrl(30021);

		HttpHelper.Builder builder = httpHelper.newBuilder();
		builder.setTag(30021);
		builder.setUrl(url);
		builder.setDataClass(ProtocolData.BaseResponse.class);
		builder.setTimeBack(new IRequestTimeBack() {

			@Override
			public void onRequestTime(long nDownloadSize) {
				
			}

			@Override
			public void onRequestSuccessTime(long nDownloadSize) {
				AnalyticsSa.reportRequestTime(40000018L,nDownloadSize);
			}});
		builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>() {

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {

			}

			@Override
			public void onError(int errorCode, @Nullable Throwable error) {

			}
		});
		// 强制刷新
		builder.setForcePull(true);
		builder.get();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from a screen started with INTENT_CODE_REWARD reloads only the first tab, from
		// page one.
		if (requestCode == INTENT_CODE_REWARD) {
			initData();
		}
	}
}
