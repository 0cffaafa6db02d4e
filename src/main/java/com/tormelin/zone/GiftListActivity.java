/*
 * Shows a book's gift records and its gift ranking in one ListView, swapping the adapter when the
 * navigation bar's tab changes. Each tab pages through its own endpoint with its own page counter,
 * starting at 1 and fetching 20 rows per request. A header refresh resets the selected tab's
 * counter to 1. A footer refresh, or a scroll to the bottom, advances that counter. Each
 * successful response replaces or extends that tab's rows, stores the tab's send-button caption
 * and action as the tab view's tag, and ends any running refresh. The shared loading flag keeps
 * the scroll listener from starting a footer load while a request is pending.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AbstractAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GiftListActivity extends BaseActivity{
	/** 书id */
	public String bookId = "";
	/**
	 * Sent as the BookType request parameter; it is replaced only when the intent carries
	 * BOOK_TYPE_KEY.
	 */
	public String bookType = "0";
	public static final String BOOK_TYPE_KEY = "PARA_BOOK_TYPE";
	/** 页面控件 */
	public NavigationBar navigationBar;
	public ListView giftList;//礼物列表
	public TextView sendGiftView;//送礼物按钮
	public RefreshGroup refreshGroup;//刷新列表
	public ImageView emptyView;
	public GiftAdapter giftAdapter;//礼物适配器
	public GiftRankAdapter rankAdapter;//礼物排行适配器

	/** 协议对象 */
	public ProtocolData.Response_9002 giftInfoResponse;
	public ProtocolData.Response_40021 rankResponse;
	/**
	 * Index 0 is the gift tab and index 1 the ranking tab; the selected one decides which request
	 * a refresh sends and which caption the send button shows.
	 */
	public TextView[] tabViews;//礼物Tab and 排行Tab
	/**
	 * Caption and action from the latest successful gift response, also set as the tag of
	 * tabViews[0].
	 */
	public ButtunData giftTabData;
	public ButtunData rankTabData;

	/** 请求参数 */
	public final int initialPage = 1;
	/**
	 * Current page of each list. A failed request for a later page steps it back by one, so the
	 * next footer refresh asks for the same page again; it is never stepped below initialPage.
	 */
	public int giftPage = 1;
	public int rankPage = 1;
	/**
	 * A response with fewer items than this is taken as the last page; the requests themselves
	 * send the literal 20 as ps.
	 */
	public final int pageSize = 20;

	/**
	 * Shared by both requests: set when either one starts and cleared when either one's callback
	 * finishes.
	 */
	public boolean loading = false;
	public RefreshGroup.OnRefreshListener headerRefreshListener;
	public RefreshGroup.OnRefreshListener footerRefreshListener;

	public ViewTreeObserver.OnScrollChangedListener scrollListener;

	public GiftListActivity() {
		headerRefreshListener = new RefreshGroup.OnRefreshListener() {
			public void onScrollChanged(int scrollY) {

			}

			public void onRefresh() {
				// Refresh can fire before onCreate has built the tabs, or after onCreate returned
				// early for a missing book id.
				if (GiftListActivity.this.tabViews == null) {
					return;
				}
				// Re-attaches the scroll listener, which a short last page may have removed, so
				// automatic paging works again after the reset.
				setListScrollListener();
				int i;
				// Stops at the first selected tab; i ends equal to tabViews.length when none is
				// selected.
				for (i = 0; i < GiftListActivity.this.tabViews.length
						&& (!GiftListActivity.this.tabViews[i].isSelected()); ++i) {
					;
				}
				// no tab selected
				if (i >= GiftListActivity.this.tabViews.length) {
					return;
				}
				if(i == 0){//礼物列表按钮
					// Page 1 makes the response replace the adapter rows instead of appending to
					// them.
					giftPage = 1;
					requestGifts();

				}else{//排行列表按钮
					rankPage = 1;
					requestRanks();
				}
			}
		};

		footerRefreshListener = new RefreshGroup.OnRefreshListener() {
			public void onScrollChanged(int scrollY) {

			}

			public void onRefresh() {
				if (GiftListActivity.this.tabViews == null) {
					return;
				}
				int i;
				for (i = 0; i < GiftListActivity.this.tabViews.length
						&& (!GiftListActivity.this.tabViews[i].isSelected()); ++i) {
					;
				}
				// no tab selected
				if (i >= GiftListActivity.this.tabViews.length) {
					return;
				}
				if(i == 0){//礼物列表按钮
					// The page advances before the request is sent; the callbacks step it back if
					// the request fails.
					giftPage ++;
					requestGifts();

				}else{//排行列表按钮
					rankPage ++;
					requestRanks();
				}
			}
		};
		this.scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

			public void onScrollChanged() {
				// Loads more only at the bottom, with no request running, and when the current
				// adapter holds at least one full page; a list of 12 rows counts as a complete
				// last page and never loads more this way.
				if (GiftListActivity.this.refreshGroup.isAtBottom(GiftListActivity.this.giftList)&& (!(GiftListActivity.this.loading)) && (GiftListActivity.this.giftList.getAdapter().getCount() >= pageSize)) {
					GiftListActivity.this.refreshGroup.triggerFooterRefresh();
				}
			}
		};
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		giftList = (ListView) findViewById(R.id.giftList);
		sendGiftView = (TextView) findViewById(R.id.sendgift);
		refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
		emptyView = (ImageView) findViewById(R.id.none_data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		//获取bookId
		if (bundle != null && bundle.containsKey("bookid")) {
			bookId = bundle.getString("bookid");
		}
		if (bundle != null && bundle.containsKey("bookid")) {
			bookId = bundle.getString("bookid");
		}
		if (bundle != null && bundle.containsKey(BOOK_TYPE_KEY)) {
			bookType = bundle.getString(BOOK_TYPE_KEY);
		}
		// Without a book id the layout is never set and no request is sent, so the view fields
		// stay null.
		if(TextUtils.isEmpty(bookId)) return;
		setContentView(R.layout.activity_gift_list);
		//设置tab样式
		tabViews = navigationBar.getTabViews();
		navigationBar.setTabTextSize(Utils.dpToPxCtx(16.0f));
		navigationBar.setTabPadding(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 11.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6.0f));
		navigationBar.setTabChangeListener(new NavigationBar.OnTabChangeListener() {
			@Override
			public void onTabChanged(int postion, String tabName) {
				// The other tab's short last page may have detached the listener, so switching
				// tabs re-attaches it.
				setListScrollListener();
				if(postion == 0){//礼物
					applyTabButton(0);
					// Swapping adapters shows the rows already loaded for that tab without sending
					// a new request.
					giftList.setAdapter(giftAdapter);
					if (giftAdapter.getCount() < 1) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}

				}else {//排行
					applyTabButton(1);
					giftList.setAdapter(rankAdapter);
					if (rankAdapter.getCount() < 1) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
				}
			}
		});
		/************控件变量初始化***********/
		refreshGroup.setMode(3);
		refreshGroup.hideErrorView();
		refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
		refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);
		/***************全局变量初始化集合********************/
		giftAdapter = new GiftAdapter(this);
		rankAdapter = new GiftRankAdapter(this);
		giftList.setAdapter(giftAdapter);
		// Attaches the scroll listener once the adapter is set, before the first requests go out.
		setListScrollListener();
		/**************************数据初始化*************************/
		requestRanks();//获取排行
		// Both first pages are requested together; whichever callback finishes first clears the
		// shared loading flag.
		requestGifts();//获取礼物信息
		sendGiftView.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// Runs the action stored on the selected tab's tag. The tag stays null until that
				// tab's first successful response, so a click before then does nothing.
				for(int i =0;i<tabViews.length;i++){
					if(tabViews[i].isSelected()){
						ButtunData data = (ButtunData) tabViews[i].getTag();
						if(data != null && !TextUtils.isEmpty(data.action)) {
							NdActionExecutor.executeReadUserDo((Activity) mContext, data.action, "",
									null, null);

						}
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the non-destroying overload, so only the registration is removed and scrollListener
		// keeps its reference.
		removeOnScrollListener();
	}

	/**
	 * Requests page giftPage of gift records from endpoint 40064 with a forced pull; the callback
	 * updates the gift adapter, the tab tag and the refresh state.
	 */
	public final void requestGifts() {
		loading = true;

		Object netWriter = new NetWriter();
		((NetWriter)netWriter).append("BookId",bookId);
		((NetWriter)netWriter).append("pi", giftPage);
		((NetWriter)netWriter).append("ps", "" + 20);
		((NetWriter)netWriter).append("BookType",bookType);

		String url = ((NetWriter)netWriter).url(40064);
		HttpHelper.Builder Netbuilder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		Netbuilder.setDataClass(ProtocolData.Response_40064.class);
		Netbuilder.setUrl(url);
		Netbuilder.setTag(40064);
		Netbuilder.setForcePull(true);
		Netbuilder.setCallback(new HttpCallback<ProtocolData.Response_40064>(){
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40064 response) {

				if (response != null){
					if(response.resultState == 10000){
						// Page 1 replaces the rows, so a header refresh drops earlier pages: after
						// three pages (60 rows), a refresh leaves only the new 20.
						if (GiftListActivity.this.giftPage != initialPage)
							GiftListActivity.this.giftAdapter.addDataArray(response.items);
						else
							GiftListActivity.this.giftAdapter.setDataArray(response.items);
						// Fewer than 20 items marks the last page; detaching the scroll listener
						// stops automatic loads until a header refresh or tab change re-attaches
						// it.
						if (response.items.size() < pageSize && tabViews[0].isSelected()) {
							removeOnScrollListener();
						}


						// Every successful response carries the send-button caption and action;
						// keeping them on the tab view lets applyTabButton and the click handler
						// read them later.
						giftTabData = new ButtunData(response.tabButtonCaption,response.tabButtonAction);
						tabViews[0].setTag(giftTabData);
						if (tabViews[0].isSelected()) applyTabButton(0);
						if (GiftListActivity.this.refreshGroup != null
								&& GiftListActivity.this.refreshGroup.isHeaderRefreshing()){
							GiftListActivity.this.refreshGroup.triggerHeaderReset();
						}

						if (GiftListActivity.this.refreshGroup != null
								&& GiftListActivity.this.refreshGroup.isFooterRefreshing()){
							GiftListActivity.this.refreshGroup.triggerFooterReset();
						}
					}else{
						ToastHelper.showToast(response.errMsg);
						// Steps a later page back so the next footer refresh retries it.
						if (giftPage > initialPage) giftPage--;
						if (refreshGroup != null && refreshGroup.isHeaderRefreshing()){
							refreshGroup.triggerHeaderReset();
						}
						if (refreshGroup != null && refreshGroup.isFooterRefreshing()){
							refreshGroup.triggerFooterReset();
						}
					}
					// The waiting indicator and the empty image follow only the visible tab, so a
					// gift response that arrives while the ranking tab is shown leaves them alone.
					if(tabViews[0].isSelected()){
						GiftListActivity.this.hideWaiting();
						if (giftAdapter.getCount() < 1){
							emptyView.setVisibility(View.VISIBLE);
						}
						else {
							emptyView.setVisibility(View.GONE);
						}
					}
				}
				// Also reached when the response is null, which otherwise changes nothing.
				loading = false;
			}

			@Override
			public void onError(int errCode, @Nullable Throwable e) {
				// Network failure rolls the page back and ends any running refresh, like a failed
				// result state does, but shows no toast.
				if (giftPage > initialPage) giftPage--;
				if (refreshGroup != null && refreshGroup.isHeaderRefreshing()){
					refreshGroup.triggerHeaderReset();
				}
				if (refreshGroup != null && refreshGroup.isFooterRefreshing()){
					refreshGroup.triggerFooterReset();
				}
				loading = false;
			}
		});
		Netbuilder.get();
	}

	/**
	 * Same paging flow as requestGifts for endpoint 40021. Here a failed response shows no toast,
	 * and the send-button caption is not reapplied even while the ranking tab is selected.
	 */
	public final void requestRanks() {
		loading = true;

		Object netWriter = new NetWriter();
		((NetWriter)netWriter).append("BookId",bookId);
		((NetWriter)netWriter).append("pi", rankPage);
		((NetWriter)netWriter).append("ps", "" + 20);
		((NetWriter)netWriter).append("BookType",bookType);

		String url = ((NetWriter)netWriter).url(40021);
		HttpHelper.Builder Netbuilder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
		Netbuilder.setDataClass(ProtocolData.Response_40021.class);
		Netbuilder.setUrl(url);
		Netbuilder.setTag(40021);
		Netbuilder.setForcePull(true);
		Netbuilder.setCallback(new HttpCallback<ProtocolData.Response_40021>() {
			@Override
			public void onPulled(@Nullable ProtocolData.Response_40021 response) {

				// A null or unsuccessful ranking response keeps the current rows, steps a later page
				// back and clears the refresh and waiting state and the loading flag.
				if (response != null && response.resultState == 10000) {

					rankResponse = response;
					//将返回数据加载到ListView中
					if (rankPage != 1)
						rankAdapter.addDataArray(response.items);
					else
						rankAdapter.setDataArray(response.items);

					// A short page detaches the scroll listener only while the ranking tab is
					// shown, matching the gift side.
					if (response.items.size() < pageSize && tabViews[1].isSelected()) {
						removeOnScrollListener();
					}

					ButtunData data =  new ButtunData(response.tabButtonCaption,response.tabButtonAction);
					rankTabData = data;
					tabViews[1].setTag(data);

						if (refreshGroup != null
								&& refreshGroup.isHeaderRefreshing()) {
							refreshGroup.triggerHeaderReset();
						}

						if (refreshGroup != null
								&& refreshGroup.isFooterRefreshing()) {
							refreshGroup.triggerFooterReset();
						}

					if (tabViews[1].isSelected()) {
						hideWaiting();
						if (rankAdapter.getCount() < 1)
							emptyView.setVisibility(View.VISIBLE);
						else
							emptyView.setVisibility(View.GONE);
					}

				} else {
					if (rankPage > initialPage) rankPage--;
					if (refreshGroup != null && refreshGroup.isHeaderRefreshing())
						refreshGroup.triggerHeaderReset();
					if (refreshGroup != null && refreshGroup.isFooterRefreshing())
						refreshGroup.triggerFooterReset();
					// Hides the waiting indicator on failure only when the ranking tab is visible.
					if (tabViews[1].isSelected()) hideWaiting();
				}
				loading = false;
			}

			@Override
			public void onError(int errCode, @Nullable Throwable e) {
				// Mirrors the gift onError: steps a later page back, ends any running refresh and
				// clears the loading flag.
				if (rankPage > initialPage) rankPage--;
				if (refreshGroup != null && refreshGroup.isHeaderRefreshing())
					refreshGroup.triggerHeaderReset();
				if (refreshGroup != null && refreshGroup.isFooterRefreshing())
					refreshGroup.triggerFooterReset();
				loading = false;
			}
		});
		Netbuilder.get();
	}


	/**
	 * Shows the tab's stored caption on the send button and makes the button visible. It returns
	 * unchanged while the tab has no ButtunData tag. It never hides the button, so an earlier
	 * caption stays until the new tab's data arrives.
	 */
	public final void applyTabButton(int position) {
		if(tabViews[position].getTag()==null) return;
		if(!(tabViews[position].getTag() instanceof ButtunData)) return;
		ButtunData data = (ButtunData) tabViews[position].getTag();
		if(!this.sendGiftView.getText().toString().equals(data.caption)){
			sendGiftView.setText(data.caption);
		}
		if(sendGiftView.getVisibility()!=View.VISIBLE) sendGiftView.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps scrollListener itself, so setListScrollListener can register it again later.
	 */
	public final void removeOnScrollListener() {
		removeOnScrollListener(false);
	}

	/**
	 * Removing before adding means repeated calls leave a single registration instead of stacking
	 * duplicates.
	 */
	public void setListScrollListener() {
		giftList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		giftList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
	}
	/**
	 * Does nothing before the list view is bound; with true it also clears the listener reference.
	 */
	private void removeOnScrollListener(boolean isDestroy) {
		if (scrollListener != null && giftList != null) {
			giftList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			if (isDestroy) scrollListener = null;
		}
	}

	/**
	 * Binds gift records to item_gift_list rows, reusing convertView and the ViewHolder stored in
	 * its tag.
	 */
	public static class GiftAdapter extends AbstractAdapter<ProtocolData.Response_40064_Item> {
		public Context ownerContext;

		public GiftAdapter(Context context) {
			super(context, null);
			ownerContext = context;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				View itemView = LayoutInflater.from(this.context).inflate(
						R.layout.item_gift_list, null);
				holder = new ViewHolder();
				holder.findViews(itemView);
				itemView.setTag(holder);
				convertView = itemView;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reused rows are rebound in full, so every field is set on each call.
			holder.bind(this.getItem(position));
			return convertView;
		}

		public class ViewHolder {
			public UserHeadView headView;
			public ImageView levelView;
			public ImageView vipView;
			public ImageView authorView;
			public TextView timeView;
			public TextView nameView;
			public TextView contentView;
			public ImageView giftImageView;

			public View itemView;

			public void bind(ProtocolData.Response_40064_Item item) {

				headView.setHeadUrl(item.img);
				headView.setVip(item.isVip==1,item.headFrameUrl);
				IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
				pullover.pullForImageView(item.giftImg, giftImageView);
				// All badges are reset because holders are reused. Only a non-empty levelImgUrl
				// shows an image, loaded into vipView; levelView and authorView always stay
				// hidden.
				vipView.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				authorView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(item.levelImgUrl)) {
					pullover.pullForImageView(item.levelImgUrl, vipView);
					vipView.setVisibility(View.VISIBLE);
				}

				nameView.setText(item.userName);
				// The row text is the localized tip followed directly by the reward coin count.
				contentView.setText(ownerContext.getString(R.string.send_gift_tip)
						+ item.rewardCoin);

				timeView.setText(item.statInfo);
				// Each bind installs a new listener, so a reused row opens the href of the item it
				// now shows.
				itemView.setOnClickListener(new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View view) {
						NdActionExecutor.from((Activity) GiftAdapter.this.context).execute(null,item.userNameHref,null,null);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}

			/**
			 * Must run before bind; it keeps the row root as itemView, which bind uses for the
			 * click listener.
			 */
			public void findViews(View v){
				itemView = v;
				headView = (UserHeadView) v.findViewById(R.id.user_head);
				nameView = (TextView) v.findViewById(R.id.userName);
				giftImageView = (ImageView) v.findViewById(R.id.giftImg);
				contentView = (TextView) v.findViewById(R.id.content);
				timeView = (TextView)v.findViewById(R.id.time);

				levelView = (ImageView) v.findViewById(R.id.level);
				authorView = (ImageView) v.findViewById(R.id.author);
				vipView = (ImageView)v.findViewById(R.id.vip_v);
			}
		}
	}

	/**
	 * Binds ranking rows to item_gift_rank views, each with up to five gift icons and their
	 * counts.
	 */
	public static class GiftRankAdapter extends AbstractAdapter<ProtocolData.GiftUserItem> {
		public int[] rankColors;

		public GiftRankAdapter(Context context) {
			super(context, null);

			// Colors for list positions 0, 1 and 2, followed by one shared color for every later
			// position.
			rankColors = new int[] {
					this.context.getResources().getColor(R.color.no_1),
					this.context.getResources().getColor(R.color.no_2),
					this.context.getResources().getColor(R.color.no_3),
					this.context.getResources().getColor(R.color.no_other) };
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			GiftRankViewHolder viewHolder;
			if (convertView != null)
				viewHolder = (GiftRankViewHolder) convertView.getTag();
			else {
				View root = LayoutInflater.from(context).inflate(R.layout.item_gift_rank,null);
				viewHolder = new GiftRankViewHolder(DrawablePulloverFactory.createDrawablePullover());
				viewHolder.findViews(root);
				root.setTag(viewHolder);
				convertView = root;
			}
			final ProtocolData.GiftUserItem item = this.getItem(position);
			viewHolder.bind(item, position);
			return convertView;
		}

		public class GiftRankViewHolder {
			public UserHeadView headView;
			public TextView nameView;
			public ImageView levelView;
			public ImageView vipView;
			public ImageView authorView;
			public TextView rankView;
			/**
			 * Five fixed slots; a user with more than five gifts shows only the first five.
			 */
			public ImageView giftImages[] = new ImageView[5];
			public TextView giftNums[] = new TextView[5];
			public IDrawablePullover pullover;

			public View itemView;

			public GiftRankViewHolder(IDrawablePullover pullover){
				this.pullover=pullover;
			}

			public void bind(final ProtocolData.GiftUserItem item, int position) {

				headView.setHeadUrl(item.headImg);
				headView.setVip(item.isVip==1,item.headFrameUrl);
				vipView.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				authorView.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(item.levelImgUrl)) {
					this.pullover.pullForImageView(item.levelImgUrl, vipView);
					vipView.setVisibility(View.VISIBLE);
				}
				// The color follows the list position, not item.rank: position 1 gets
				// rankColors[1], and position 7 gets rankColors[3].
				if (position < 3) {
					rankView.setTextColor(rankColors[position]);
				} else {
					rankView.setTextColor(rankColors[3]);
				}
				rankView.setText(String.valueOf(item.rank));
				nameView.setText(String.valueOf(item.name));



				// Slot i is filled only when that gift exists. With two gifts, slots 0 and 1 show
				// and slots 2 to 4 are hidden, so a reused row drops icons left from an earlier
				// user.
				int size = item.gifts.size();
				int gCount = this.giftImages.length;
				for (int i = 0; i < gCount; i++) {
					if (i < size) {
						ProtocolData.UserGiftInfo giftInfo = item.gifts.get(i);
						pullover.pullForImageView(giftInfo.img, this.giftImages[i]);
						this.giftNums[i].setText(String.valueOf(giftInfo.num));
					}
					this.giftImages[i].setVisibility(i < size ? View.VISIBLE : View.GONE);
					this.giftNums[i].setVisibility(i < size ? View.VISIBLE : View.GONE);
				}

				itemView.setOnClickListener(new View.OnClickListener() {
					@SensorsDataInstrumented
					@Override
					public void onClick(View view) {
						NdActionExecutor.from((Activity) GiftRankAdapter.this.context).execute(null,item.userNameHref,null,null);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
			}

			public void findViews(View v) {

				headView = (UserHeadView) v.findViewById(R.id.userHead);
				nameView = (TextView) v.findViewById(R.id.userName);

				this.giftImages[0] = (ImageView) v.findViewById(R.id.gift1);
				this.giftNums[0]= (TextView)v.findViewById(R.id.num1);
				this.giftImages[1] = (ImageView) v.findViewById(R.id.gift2);
				this.giftNums[1]= (TextView)v.findViewById(R.id.num2);
				this.giftImages[2] = (ImageView) v.findViewById(R.id.gift3);
				this.giftNums[2]= (TextView)v.findViewById(R.id.num3);
				this.giftImages[3] = (ImageView) v.findViewById(R.id.gift4);
				this.giftNums[3]= (TextView)v.findViewById(R.id.num4);
				this.giftImages[4] = (ImageView) v.findViewById(R.id.gift5);
				this.giftNums[4]= (TextView)v.findViewById(R.id.num5);

				rankView = (TextView)v.findViewById(R.id.rank);
				levelView = (ImageView) v.findViewById(R.id.level);
				authorView = (ImageView) v.findViewById(R.id.author);
				vipView = (ImageView)v.findViewById(R.id.vip_v);
				this.itemView = v;
			}
		}

	}

	/**
	 * Pairs the send-button caption with the action run on click; instances are kept as tab view
	 * tags.
	 */
	public class ButtunData{
		public ButtunData(String caption,String action){
			this.caption=caption;
			this.action=action;
		}
		public String caption;
		public String action;
	}
}
