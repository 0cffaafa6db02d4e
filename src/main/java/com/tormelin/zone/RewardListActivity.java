/*
 * Shows one book's list of reward senders and its reward ranking in a single ListView, and swaps
 * the ListView's adapter when the navigation bar tab changes. onCreate reads the book id from the
 * intent, adds a header view and requests both lists at once. Each response fills its adapter and
 * stores a HeaderData in its tab view's tag, then binds the header only when that tab is showing.
 * Each tab keeps its own page number in rewardPage and rankPage, while isLoading and a single
 * scroll listener are shared by both tabs. Pulling down restarts the selected tab at page one,
 * reaching the bottom asks for the next page, and a failed request steps the page number back so
 * the next attempt repeats it.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RewardListActivity extends BaseActivity {

	public RefreshGroup refreshGroup;
	public ListView listView;
	public RewardAdapter rewardAdapter;
	public RewardRankAdapter rewardRankAdapter;
	public HeaderData headerData;
	public TextView sendRewardView;
	public ImageView noDataView;
	public View headerView;
	public NavigationBar navigationBar;
	/**
	 * Tab index 0 is the reward list and index 1 the rank list; each view's tag holds the latest
	 * HeaderData for its tab, or nothing until that tab's first successful response.
	 */
	public TextView[] tabViews;
	public static String EXTRA_BOOK_ID = "bookid";
	public static String EXTRA_SHOW_RANK = "show_rank";
	public static String EXTRA_IS_VOICE = "is_voice";
	/**
	 * When this stays empty, onCreate returns before setContentView, so every view field below
	 * stays null.
	 */
	public String bookId = "";
	public final int firstPage = 1;
	public final int pageSize = 20;
	/**
	 * Page numbers start at 1 and are sent as "pi" with pageSize as "ps"; a footer refresh raises
	 * one, and a header refresh resets it to firstPage.
	 */
	public int rewardPage = firstPage;
	public int rankPage = firstPage;

	public IDrawablePullover drawablePullover;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		navigationBar = findViewById(R.id.navigationBar);
		listView = findViewById(R.id.rewardList);
		sendRewardView = findViewById(R.id.send_reward);
		noDataView = findViewById(R.id.none_data);
		refreshGroup = findViewById(R.id.refreshGroup);
	}

	public ImageView bookImage;
	public TextView bookNameView;
	public TextView weekRankView;
	public TextView weekRewardView;
	public TextView nextRewardView;

	/**
	 * headerView must be inflated first; these views belong to the list header, not the activity
	 * layout.
	 */
	public void bindHeaderViews() {
		bookImage = headerView.findViewById(R.id.book_img);
		bookNameView = headerView.findViewById(R.id.book_name);
		weekRankView = headerView.findViewById(R.id.week_rank);
		weekRewardView = headerView.findViewById(R.id.week_reward);
		nextRewardView = headerView.findViewById(R.id.next_reward);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getIntent().getExtras();
		if (null != args && args.containsKey(EXTRA_BOOK_ID)) {
			bookId = args.getString(EXTRA_BOOK_ID);
		}

		// Without a book id, no layout, adapters or requests are set up.
		if (TextUtils.isEmpty(bookId)) {
			return;
		}

		if (null != args && args.containsKey(EXTRA_IS_VOICE)) {
			isVoice = args.getBoolean(EXTRA_IS_VOICE, false);
		}

		// refreshGroup, listView and navigationBar come from onContentChanged, which runs inside
		// this call; the lines below depend on it.
		setContentView(R.layout.activity_reward_list);

		headerView = View.inflate(this, R.layout.reward_list_header, null);
		bindHeaderViews();

		refreshGroup.setMode(3);
		refreshGroup.hideErrorView();
		refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
		refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

		// The header is added before the first setAdapter call, since older platform ListViews
		// reject addHeaderView once an adapter is set; later adapter swaps keep the same header.
		listView.addHeaderView(headerView);
		tabViews = navigationBar.getTabViews();
		navigationBar.setTabTextSize(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(16));
		navigationBar.setTabPadding(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6));
		rewardAdapter = new RewardAdapter(this);
		rewardRankAdapter = new RewardRankAdapter(this);
		listView.setAdapter(rewardAdapter);
		initData();

		setListScrollListener();
		// Both lists are requested together so each tab gets its HeaderData without waiting to be
		// opened.
		requestRewardList();
		requestRankList();
		sendRewardView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Runs the selected tab's action; nothing happens while that tab has no HeaderData
				// tag yet or its action is empty.
				int length = tabViews.length;
				for (int i = 0; i < length; i++) {
					if (tabViews[i].isSelected()) {
						final RewardListActivity.HeaderData data = (HeaderData) tabViews[i].getTag();
						if (data != null && !TextUtils.isEmpty(data.tabButtonAction))
							NdActionExecutor.executeReadUserDo(((Activity) mContext), data.tabButtonAction, "", null, null);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Comes after initData so the simulated click passes through the tab change listener and
		// swaps in the rank adapter.
		selectRankTabIfRequested(getIntent().getExtras());
	}

	public static void launch(Activity activity, String bookId, boolean goRank) {
		// Opens the activity for a non-voice book.
		launchWithOptions(activity, bookId, goRank, false);
	}

	public static void launchWithOptions(Activity activity, String bookId, boolean goRank, boolean isVoice) {
		Intent intent = new Intent(activity, RewardListActivity.class);
		intent.putExtra(RewardListActivity.EXTRA_BOOK_ID, bookId);
		intent.putExtra(RewardListActivity.EXTRA_SHOW_RANK, goRank);
		intent.putExtra(EXTRA_IS_VOICE, isVoice);
		activity.startActivity(intent);
	}

	/**
	 * Only a true show_rank extra switches tabs; a missing or false value leaves the reward tab
	 * selected.
	 */
	public final void selectRankTabIfRequested(@Nullable Bundle extras) {
		if (extras == null) {
			return;
		}

		if (extras.containsKey(EXTRA_SHOW_RANK) && extras.getBoolean(EXTRA_SHOW_RANK, false)) {
			navigationBar.getTabViews()[1].performClick();
		}
	}

	private void initData() {
		// The header is rebound only when the chosen tab already holds HeaderData; the empty-state
		// image reflects the adapter's row count at the moment of the switch.
		navigationBar.setTabChangeListener(new NavigationBar.OnTabChangeListener() {
			@Override
			public void onTabChanged(int position, String tabContext) {
				if (position == 0) {
					applyTabHeader(0);
					listView.setAdapter(rewardAdapter);
					if (rewardAdapter.getCount() < 1) {
						noDataView.setVisibility(View.VISIBLE);
					} else {
						noDataView.setVisibility(View.GONE);
					}
				} else {
					applyTabHeader(1);
					listView.setAdapter(rewardRankAdapter);
					if (rewardRankAdapter.getCount() < 1) {
						noDataView.setVisibility(View.VISIBLE);
					} else {
						noDataView.setVisibility(View.GONE);
					}
				}
				// Re-attaching here undoes a detach made when an earlier page looked like the last
				// one, so the newly shown tab can page again.
				setListScrollListener();
			}
		});
	}

	/**
	 * Restarts the selected tab at firstPage; the response then takes the page-one path and
	 * replaces the adapter's rows rather than appending.
	 */
	public RefreshGroup.OnRefreshListener headerRefreshListener = new RefreshGroup.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (null == tabViews) {
				return;
			}
			// Re-attaching first lets scrolling load more after a refresh, even if a short page
			// detached the listener before.
			setListScrollListener();
			int position = -1;
			for (int i = 0; i < tabViews.length; i++) {
				if (tabViews[i].isSelected()) {
					position = i;
					break;
				}
			}
			// no tab selected: nothing to refresh
			if (position == -1) {
				return;
			}
			if (position == 0) {
				rewardPage = firstPage;
				requestRewardList();
			} else {
				rankPage = firstPage;
				requestRankList();
			}

		}

		@Override
		public void onScrollChanged(int offset) {

		}
	};

	/**
	 * Advances the selected tab's page before requesting it; the failure paths undo the step, so 3
	 * becomes 4 and falls back to 3 on error.
	 */
	public RefreshGroup.OnRefreshListener footerRefreshListener = new RefreshGroup.OnRefreshListener() {

		@Override
		public void onScrollChanged(int offset) {

		}

		@Override
		public void onRefresh() {
			if (null == tabViews) {
				return;
			}
			int position = -1;
			for (int i = 0; i < tabViews.length; i++) {
				if (tabViews[i].isSelected()) {
					position = i;
					break;
				}
			}
			// no tab selected: nothing to load
			if (position == -1) {
				return;
			}
			if (position == 0) {
				++rewardPage;
				requestRewardList();
			} else {
				++rankPage;
				requestRankList();
			}

		}
	};

	/**
	 * Shared by both requests: set when one starts and cleared at the end of its callback, so the
	 * scroll listener won't trigger another footer refresh while a request is in flight.
	 */
	public boolean isLoading = false;

	/**
	 * Runs on every scroll change in the view tree. Once a header view is added, getAdapter
	 * returns ListView's wrapping adapter, so the count includes the header: 19 rows plus the
	 * header reach pageSize 20.
	 */
	public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

		@Override
		public void onScrollChanged() {
			if (refreshGroup.isAtBottom(listView)) {
				if (!isLoading && listView.getAdapter().getCount() >= pageSize) {
					refreshGroup.triggerFooterRefresh();
				}
			}
		}
	};

	/**
	 * Removing before adding keeps repeated calls from tab changes and header refreshes from
	 * stacking registrations of the same listener.
	 */
	public void setListScrollListener() {
		listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		listView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
	}

	/**
	 * With allRemove true the field is also cleared; the calls shown all pass false and keep the
	 * listener for re-attaching.
	 */
	private void removeOnScrollListener(boolean allRemove) {
		if (null != scrollListener) {
			listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			if (allRemove) {
				scrollListener = null;
			}
		}
	}

	private void removeOnScrollListener() {
		removeOnScrollListener(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// listView is null when onCreate returned early for a missing book id.
		if (null != listView) {
			removeOnScrollListener();
		}
	}

	/**
	 * Refreshes the bottom button from the tab's tag, touching the text only when it differs and
	 * making the button visible; the tag must already hold HeaderData.
	 */
	private void updateHeader(int position) {
		RewardListActivity.HeaderData headerData = (RewardListActivity.HeaderData) tabViews[position].getTag();
		if (!sendRewardView.getText().toString().equals(headerData.tabButtonCaption)) {
			sendRewardView.setText(headerData.tabButtonCaption);
		}

		if (sendRewardView.getVisibility() != View.VISIBLE) {
			sendRewardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Header text, cover and bottom button caption and action taken from one tab's response.
	 */
	public class HeaderData {
		public String name;
		public String weekReward;
		public String weekRank;
		public String nextReward;
		public String cover;
		public String tabButtonCaption;
		public String tabButtonAction;

		public HeaderData(String name, String weekReward, String weekRank, String nextReward, String cover, String tabButtonCaption, String tabButtonAction) {
			this.name = name;
			this.weekReward = weekReward;
			this.weekRank = weekRank;
			this.nextReward = nextReward;
			this.cover = cover;
			this.tabButtonCaption = tabButtonCaption;
			this.tabButtonAction = tabButtonAction;
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof HeaderData) {
				HeaderData temp = (HeaderData) o;
				return name.equals(temp.name) &&
						weekRank.equals(temp.weekRank) &&
						weekReward.equals(temp.weekReward) &&
						nextReward.equals(temp.nextReward) &&
						cover.equals(temp.cover);
			} else {
				return false;
			}
		}
	}

	public boolean isVoice = false;

	public ProtocolData.Response_9002 response;

	/**
	 * Sends BookId, pi and ps, plus BookType 1 for voice books, to request 40063; the callback
	 * also sets this tab's header and resets the refresh indicators.
	 */
	public final void requestRewardList() {
		isLoading = true;
		NetWriter netWriter = new NetWriter();
		netWriter.append("BookId", bookId);
		netWriter.append("pi", rewardPage);
		netWriter.append("ps", pageSize);
		if (isVoice) {
			netWriter.append("BookType", 1);
		}

		String url = netWriter.url(40063);

		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response_40063.class);
		builder.setUrl(url);
		builder.setTag(40063);
		builder.setForcePull(true);
		builder.setCallback(new HttpCallback<ProtocolData.Response_40063>() {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40063 response) {
				// Only resultState 10000 updates the list and header. Any other state resets the
				// refresh indicators, steps a later page back and clears isLoading.
				if (response.resultState == 10000) {
					// Page one replaces the adapter's rows, and later pages append to them.
					if (rewardPage != firstPage) {
						rewardAdapter.addDataArray(response.items);
					} else {
						rewardAdapter.setDataArray(response.items);
					}
					// A page shorter than pageSize (say 13 of 20) is taken as the last one. The
					// scroll listener, shared by both tabs, is detached while this tab is shown so
					// scrolling no longer loads more; a header refresh or tab change re-attaches it.
					if (response.items.size() < pageSize && tabViews[0].isSelected()) {
						removeOnScrollListener(false);
					}

					// The tag is refreshed on every successful page, not only the first.
					HeaderData headerData = new HeaderData(response.name, response.weekReward, response.weekRank, response.nextReward, response.cover, response.tabButtonCaption, response.tabButtonAction);
					tabViews[0].setTag(headerData);
					// Binds when the rank tab isn't selected, which also covers the case where no
					// tab is selected yet.
					if (!tabViews[1].isSelected()) {
						bindHeader(headerData, 0);
					}
					if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
						refreshGroup.triggerHeaderReset();
					}
					if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
						refreshGroup.triggerFooterReset();
					}
					if (tabViews[0].isSelected()) {
						hideWaiting();
						if (rewardAdapter.getCount() < 1) {
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.GONE);
						}
					}
				} else {
					// Undoes the footer refresh's increment: a failed move from page 2 to 3
					// returns to 2, so the next bottom scroll asks for page 3 again.
					if (rewardPage > firstPage) {
						--rewardPage;
					}
					if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
						refreshGroup.triggerHeaderReset();
					}
					if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
						refreshGroup.triggerFooterReset();
					}
				}
				isLoading = false;
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable error) {
				if (rewardPage > firstPage) {
					--rewardPage;
				}
				if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
					refreshGroup.triggerHeaderReset();
				}
				hideWaiting();
				if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
					refreshGroup.triggerFooterReset();
				}
				isLoading = false;
			}
		});
		builder.get();
	}

	/**
	 * Mirrors requestRewardList for request 40065 and the rank tab, using rankPage and
	 * rewardRankAdapter.
	 */
	public final void requestRankList() {
		isLoading = true;
		NetWriter netWriter = new NetWriter();
		netWriter.append("BookId", bookId);
		netWriter.append("pi", rankPage);
		netWriter.append("ps", pageSize);
		if (isVoice) {
			netWriter.append("BookType", 1);
		}

		String url = netWriter.url(40065);

		HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		builder.setDataClass(ProtocolData.Response_40065.class);
		builder.setUrl(url);
		builder.setTag(40065);
		builder.setForcePull(true);
		builder.setCallback(new HttpCallback<ProtocolData.Response_40065>() {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40065 response) {
				if (response.resultState == 10000) {
					if (rankPage != firstPage) {
						rewardRankAdapter.addDataArray(response.items);
					} else {
						rewardRankAdapter.setDataArray(response.items);
					}
					// Here only an empty page detaches the scroll listener; a short page of 13
					// rows leaves it attached.
					if (response.items.isEmpty() && tabViews[1].isSelected()) {
						removeOnScrollListener(false);
					}
					// This header is bound here only while tab 1 is selected. Otherwise it reaches
					// the views through applyTabHeader when tab 1 is chosen.
					HeaderData headerData = new HeaderData(response.name, response.weekReward, response.weekRank, response.nextReward, response.cover, response.tabButtonCaption, response.tabButtonAction);
					tabViews[1].setTag(headerData);
					if (tabViews[1].isSelected()) {
						bindHeader(headerData, 1);
					}
					if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
						refreshGroup.triggerHeaderReset();
					}
					if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
						refreshGroup.triggerFooterReset();
					}
					if (tabViews[1].isSelected()) {
						hideWaiting();
						if (rewardRankAdapter.getCount() < 1) {
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.GONE);
						}
					}
				} else {
					// Rolls back the footer refresh's increment, as in the reward request.
					if (rankPage > firstPage) {
						--rankPage;
					}
					if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
						refreshGroup.triggerHeaderReset();
					}
					if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
						refreshGroup.triggerFooterReset();
					}
				}
				isLoading = false;
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable error) {
				if (rankPage > firstPage) {
					--rankPage;
				}
				if (null != refreshGroup && refreshGroup.isHeaderRefreshing()) {
					refreshGroup.triggerHeaderReset();
				}
				if (null != refreshGroup && refreshGroup.isFooterRefreshing()) {
					refreshGroup.triggerFooterReset();
				}
				isLoading = false;
			}
		});
		builder.get();
	}

	/**
	 * Before the tab's first response arrives, the header and bottom button keep showing the
	 * previous tab's content.
	 */
	public void applyTabHeader(int position) {
		if (null != tabViews[position].getTag() && tabViews[position].getTag() instanceof HeaderData) {
			bindHeader((HeaderData) tabViews[position].getTag(), position);
		}
	}

	/**
	 * The button update runs before the equality check, so its caption still follows the tab even
	 * when the header content matches and the rest is skipped. The image loader is created once
	 * and reused.
	 */
	public void bindHeader(HeaderData headerData, int position) {
		updateHeader(position);
		if (this.headerData != null) {
			if (this.headerData.equals(headerData)) {
				return;
			} else {
				this.headerData = headerData;
			}
		} else {
			this.headerData = headerData;
		}
		if (drawablePullover == null) {
			drawablePullover = DrawablePulloverFactory.createDrawablePullover();
		}
		drawablePullover.pullForImageView(headerData.cover, bookImage);
		// replaceZero is true here, so a week rank of "0" shows the no-rank text instead of a
		// colored zero.
		setHighlightText(weekRankView, headerData.weekRank, getString(R.string.reward_week_rank), true);
		setNumHightLight(weekRewardView, headerData.weekReward, getString(R.string.reward_week));
		// An empty highlight is found at index 0 with length 0, so the span covers nothing and the
		// name shows in the normal color.
		setNumHightLight(bookNameView, "", headerData.name);
	}

	/**
	 * Formats totalTxt with highlightTxt and colors the first place highlightTxt occurs in the
	 * result. If it occurs at index 5 and is 2 characters long, characters 5 to 7 (exclusive) are
	 * colored. When it isn't found, or it is "0" and replaceZero is set, the no-rank text is shown
	 * instead.
	 */
	public void setHighlightText(TextView textView, String highlightTxt, String totalTxt, boolean replaceZero) {
		String content = FormatStringUtils.format(totalTxt, highlightTxt);
		int lengthNum = highlightTxt.length();
		// indexOf finds the first match, so if the same characters also appear earlier in the
		// formatted text, that earlier spot gets the color.
		int startNum = content.indexOf(highlightTxt);
		if (startNum == -1 || ((highlightTxt.trim().equals("0") && replaceZero))) {
			textView.setText(getString(R.string.reward_week_rank_no));
			return;
		}
		SpannableString spanString = new SpannableString(content);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.uniform_text_5));
		spanString.setSpan(colorSpan, startNum, startNum + lengthNum, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(spanString);
	}

	/**
	 * Passes replaceZero false, so a value of "0" is colored like any other number.
	 */
	public void setNumHightLight(TextView textView, String highlightTxt, String totalTxt) {
		setHighlightText(textView, highlightTxt, totalTxt, false);
	}

	/**
	 * Rows for the reward sender list from request 40063; each row shows avatar, name, coin amount
	 * and time.
	 */
	public class RewardAdapter extends AbstractAdapter<ProtocolData.Response_40063_Item> {

		public RewardAdapter(Context context) {
			super(context, null);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_gift_list, null);
				holder = new ViewHolder();
				holder.bindViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bind((ProtocolData.Response_40063_Item) getItem(position));

			return convertView;
		}

		public class ViewHolder {
			public UserHeadView headView;
			public TextView nameView;
			public TextView timeView;
			public ImageView giftImageView;
			public TextView rewardView;
			public View itemView;

			public ImageView levelView;
			public ImageView authorView;
			public ImageView vipView;

			public void bindViews(View itemView) {
				this.itemView = itemView;
				headView = itemView.findViewById(R.id.user_head);
				nameView = itemView.findViewById(R.id.userName);
				giftImageView = itemView.findViewById(R.id.giftImg);
				rewardView = itemView.findViewById(R.id.content);
				timeView = itemView.findViewById(R.id.time);
				levelView = itemView.findViewById(R.id.level);
				authorView = itemView.findViewById(R.id.author);
				vipView = itemView.findViewById(R.id.vip_v);
			}

			/**
			 * Every visibility is reset before being set again because rows are recycled and could
			 * still show a previous item's badges. The level image goes into vipView, while
			 * levelView and authorView stay hidden.
			 */
			public void bind(final ProtocolData.Response_40063_Item data) {
				IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
				headView.setHeadUrl(data.img);
				headView.setVip(data.isVip == 1, data.headFrameUrl);
				giftImageView.setVisibility(View.INVISIBLE);

				vipView.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				authorView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(data.levelImgUrl)) {
					drawablePullover.pullForImageView(data.levelImgUrl, vipView);
					vipView.setVisibility(View.VISIBLE);
				}

				// A non-numeric or null coin value leaves reward at 0; values of 0 or 1 pick
				// reward_content_single and larger ones pick reward_content, so "5" uses
				// reward_content.
				int reward = 0;
				try {
					reward = Integer.valueOf(data.rewardCoin);
				} catch (Throwable e) {

				}
				setNumHightLight(rewardView, data.rewardCoin, RewardAdapter.this.context.getResources().getString(reward <= 1 ? R.string.reward_content_single : R.string.reward_content));
				nameView.setText(data.userName);
				// If the date can't be formatted, the raw statInfo text is shown instead.
				try {
					timeView.setText(Utils.formatDisplayDate(data.statInfo, true));
				} catch (Exception ignored) {
					timeView.setText(data.statInfo);
				}

				// The listener is replaced on each bind so a recycled row opens the profile link
				// of the item it now shows.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NdActionExecutor.from((Activity) RewardAdapter.this.context)
								.execute(null, data.userNameHref, null, null);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}
	}

	public class RewardRankAdapter extends AbstractAdapter<ProtocolData.Response_40065_Item> {
		/**
		 * Text colors for ranks: slots 0 to 2 are the first three rows and slot 3 is used for
		 * every later row.
		 */
		public int[] rankColors;

		public RewardRankAdapter(Context context) {
			super(context, null);
			rankColors = new int[4];
			rankColors[0] = this.context.getResources().getColor(R.color.no_1);
			rankColors[1] = this.context.getResources().getColor(R.color.no_2);
			rankColors[2] = this.context.getResources().getColor(R.color.no_3);
			rankColors[3] = this.context.getResources().getColor(R.color.no_other);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RewardRankViewHolder holder = null;
			if (null == convertView) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_reward_rank, parent, false);
				holder = new RewardRankViewHolder(DrawablePulloverFactory.createDrawablePullover());
				holder.bindViews(convertView);
				convertView.setTag(holder);
			} else {
				holder = (RewardRankViewHolder) convertView.getTag();
			}
			holder.bind((ProtocolData.Response_40065_Item) getItem(position), position);

			return convertView;
		}


		/**
		 * Holds one row's views and an image loader made once per inflated row and kept through
		 * recycling.
		 */
		public class RewardRankViewHolder {
			public UserHeadView headView;
			public TextView nameView;
			public TextView rewardView;
			public TextView rankView;
			public IDrawablePullover pullover;
			public View itemView;

			public ImageView levelView;
			public ImageView authorView;
			public ImageView vipView;

			public RewardRankViewHolder(IDrawablePullover pullover) {
				this.pullover = pullover;
			}

			public void bindViews(View itemView) {
				headView = itemView.findViewById(R.id.userHead);
				nameView = itemView.findViewById(R.id.userName);
				rewardView = itemView.findViewById(R.id.reward_num);
				rankView = itemView.findViewById(R.id.rank);
				this.levelView = itemView.findViewById(R.id.level);
				this.authorView = itemView.findViewById(R.id.author);
				this.vipView = itemView.findViewById(R.id.vip_v);
				this.itemView = itemView;
			}

			/**
			 * Visibilities are reset on each bind since rows are recycled; the level image is
			 * shown in vipView as in the reward list.
			 */
			public void bind(final ProtocolData.Response_40065_Item data, int position) {
				headView.setHeadUrl(data.headImg);
				headView.setVip(data.isVip == 1, data.headFrameUrl);

				vipView.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				authorView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(data.levelImgUrl)) {
					pullover.pullForImageView(data.levelImgUrl, vipView);
					vipView.setVisibility(View.VISIBLE);
				}

				// Color follows the row's list position, not data.rank: position 1 uses slot 1 and
				// position 5 falls to slot 3.
				if (position < 3) {
					rankView.setTextColor(rankColors[position]);
				} else {
					rankView.setTextColor(rankColors[3]);
				}
				rankView.setText(String.valueOf(data.rank));
				nameView.setText(String.valueOf(data.name));
				// Always uses reward_content here, with no single-coin variant as in the reward
				// list.
				setNumHightLight(rewardView, data.rewardCoin, RewardRankAdapter.this.context.getString(R.string.reward_content));

				// Replaced on each bind so a recycled row opens the current item's profile link.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						NdActionExecutor.from((Activity) RewardRankAdapter.this.context)
								.execute(null, data.userNameHref, null, null);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		}
	}
}
