/*
 * Shows two friend lists, interest and fans, under a TabGroup. Each list is a ListView inside its
 * own RefreshGroup, visible only while its tab is selected. initData reads the starting tab and
 * the new-fans flag from the intent and creates the shared lists. initViews then wires the views
 * and selects a tab, which loads that list the first time it is shown. requestFriends fetches a
 * list by protocol id and refills the same list object its adapter reads. The hasNewFans flag
 * survives state saves, is cleared after a fans load and is handed back in finish.
 */
package com.tormelin.friend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends BaseActivity {
    /** 初始标签页的 Intent 键 */
    public static final String TAG_MODE_KEY = "_FRIENDS_TAG_MODE";

    public static final int TAB_INTEREST = 0;  // 关注
    public static final int TAB_FANS = 1;           // 粉丝
    /**
     * Request code checked in onActivityResult. When the returned Intent has param_change_account
     * set to true, the interest list is reloaded.
     */
    public static final int ACCOUNT_REQUEST_CODE = 1118481;

    /**
     * Created once in initData and shared with the adapters. requestFriends clears and refills
     * them in place, so replacing these objects would leave the adapters reading the old lists.
     */
    public List<ProtocolData.FriendInfo> interestDatas;
    public List<ProtocolData.FriendInfo> fansDatas;

    public BaseAdapter interestAdapter;
    public BaseAdapter fansAdapter;

    public NavigationBar navigationBar;
    public TabGroup tabGroup;
    public ListView interestList;
    public ListView fansList;
    public RefreshGroup interestRefresh;
    public RefreshGroup fansRefresh;

    public IDrawablePullover drawablePullover;
    /**
     * Index of the shown tab, with -1 for none. The getters below treat any value other than
     * TAB_INTEREST, -1 included, as the fans tab.
     */
    public int currentTab = -1;
    public int avatarWidth;
    public int avatarHeight;
    /**
     * Protocol id of the visible tab. showCurrentTab sets it, and refreshCurrentTab passes it to
     * requestFriends as both URL protocol and request tag.
     */
    public int requestId;
    /**
     * Comes from the intent and is overridden by saved state. It is cleared once the fans list
     * loads and returned to the caller in finish.
     */
    public boolean hasNewFans;

    /**
     * Protocol ids passed to NetWriter.url; both responses are decoded as Response_40022.
     */
    public final int fansProtocolId = 40023;
    public final int interestProtocolId = 40022;

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initViews, which builds the adapters over the lists and reads
        // the tab taken from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friends);
        initData();
        initViews();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so a saved flag overrides the one read from the
        // intent.
        super.onRestoreInstanceState(savedInstanceState);
        hasNewFans = savedInstanceState.getBoolean("friends_hasNewFriends", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("friends_hasNewFriends", hasNewFans);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.head_id_friends));
        tabGroup = (TabGroup)findViewById(R.id.tabGroup);
        tabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.add_interest)), new TabGroup.Tab
                (ApplicationInit.appContext.getString(R.string.friends_fans)));
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);

        interestList = (ListView)findViewById(R.id.flow_interest);
        fansList = (ListView)findViewById(R.id.fans);
        interestList.setEmptyView(findViewById(R.id.empty_view_interest));
        fansList.setEmptyView(findViewById(R.id.empty_view_fans));
        final TextView fansEmptyView = (TextView)fansList.getEmptyView().findViewById(R.id.empty_hint);
        fansEmptyView.setText(getResources().getString(R.string.friends_fans_empty));
        final TextView interestEmptyView = (TextView)interestList.getEmptyView().findViewById(R.id.empty_hint);
        interestEmptyView.setText(getResources().getString(R.string.friends_interest_empty));

        fansList.setOnScrollListener(scrollListener);
        interestList.setOnScrollListener(scrollListener);
        fansList.setOnItemClickListener(itemClickListener);
        interestList.setOnItemClickListener(itemClickListener);

        // Both lists get a transparent selector and divider, zero divider height and no fading
        // edge.
        fansList.setSelector(getResources().getDrawable(R.color.transparent));
        fansList.setDivider(getResources().getDrawable(R.color.transparent));
        fansList.setDividerHeight(0);
        fansList.setFadingEdgeLength(0);
        fansList.setCacheColorHint(0);

        interestList.setSelector(getResources().getDrawable(R.color.transparent));
        interestList.setDivider(getResources().getDrawable(R.color.transparent));
        interestList.setDividerHeight(0);
        interestList.setFadingEdgeLength(0);
        interestList.setCacheColorHint(0);

        fansRefresh = (RefreshGroup)findViewById(R.id.refresh_fans);
        fansRefresh.setMode(3);
        fansRefresh.hideErrorView();
        fansRefresh.setOnHeaderViewRefreshListener(refreshListener);

        interestRefresh = (RefreshGroup)findViewById(R.id.refresh_interest);
        interestRefresh.setMode(3);
        interestRefresh.hideErrorView();
        interestRefresh.setOnHeaderViewRefreshListener(refreshListener);

        // Each adapter wraps one shared list. The mode decides whether new fans get the
        // highlighted background.
        interestAdapter = new MFriendsAdapter(interestDatas, TAB_INTEREST);
        fansAdapter = new MFriendsAdapter(fansDatas, TAB_FANS);
        interestList.setAdapter(interestAdapter);
        fansList.setAdapter(fansAdapter);

        // The tab read from the intent is selected here; currentTab is reset so it is not skipped.
        final int initialTab = currentTab == TAB_FANS ? TAB_FANS : TAB_INTEREST;
        currentTab = -1;
        tabGroup.setSelectedTabIndex(initialTab);

    }

    private void initData() {
        // Keeps -1 when the intent has no tab extra.
        currentTab = getIntent().getIntExtra(TAG_MODE_KEY, currentTab);
        hasNewFans = getIntent().getBooleanExtra("hasNewFans", hasNewFans);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        fansDatas = new ArrayList<ProtocolData.FriendInfo>();
        interestDatas = new ArrayList<ProtocolData.FriendInfo>();
        // The default avatar is cast to BitmapDrawable to read its pixel size.
        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
        avatarWidth = bitmap.getWidth();
        avatarHeight = bitmap.getHeight();
    }

    @Override
    public void finish() {
        // Closing through finish always returns result code 4370 with the current hasNewFans.
        Intent intent = new Intent();
        intent.putExtra("hasNewFans", hasNewFans);
        setResult(4370, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACCOUNT_REQUEST_CODE) {
            // data is null when the started activity sets no result Intent, which counts as no
            // account change.
            final boolean isLoginContinue = data != null && data.getBooleanExtra("param_change_account", false);
            if (isLoginContinue) {
                refreshInterest();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the image loader and nulls it. After this, loadImageUrl starts no more image
        // loads.
        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }
        super.onDestroy();
    }

    /**
     * Selecting the tab that is already shown does nothing, so it triggers no reload.
     */
    public final void setCurrentTab(int tab) {
        if (currentTab == tab)
            return;
        currentTab = tab;
        showCurrentTab();
    }

    private void showCurrentTab() {
        // Only the selected tab's RefreshGroup stays visible, and requestId follows it. A
        // currentTab of -1 shows neither and loads nothing.
        View target = null;
        if (currentTab == TAB_INTEREST) {
            fansRefresh.setVisibility(View.GONE);
            interestRefresh.setVisibility(View.VISIBLE);
            requestId = interestProtocolId;
            target = interestRefresh;
        } else if (currentTab == TAB_FANS) {
            interestRefresh.setVisibility(View.GONE);
            fansRefresh.setVisibility(View.VISIBLE);
            requestId = fansProtocolId;
            target = fansRefresh;
        }
        // 每个标签页首次显示时加载数据
        if (target != null && target.getTag() == null) {
            refreshCurrentTab();
            target.setTag(1);
        }
    }

    public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {

        @Override
        public void onTabChanged(TabGroup tabGroup, int tabIndex) {
            // Indexes beyond the two tabs are ignored.
            if (tabIndex == TAB_INTEREST || tabIndex == TAB_FANS) {
                setCurrentTab(tabIndex);
            }
        }
    };

    public RefreshGroup.OnRefreshListener refreshListener = new RefreshGroup.OnRefreshListener() {

        @Override
        public void onScrollChanged(int scrollByY) {
        }

        @Override
        public void onRefresh() {
            // Exceptions from the request are printed instead of being passed up to the
            // RefreshGroup.
            try {
                refreshCurrentTab();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ((MFriendsAdapter)view.getAdapter()).setScrollState(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks that Utils.isClickAllowed rejects for this list are still tracked but open
            // nothing.
            if (!Utils.isClickAllowed(parent.hashCode(), 1000)){
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            final ProtocolData.FriendInfo friendInfo = (ProtocolData.FriendInfo)parent.getAdapter().getItem(position);
            // Each row opens the action URL carried by its FriendInfo.
            NdActionExecutor.from(FriendsActivity.this).execute(friendInfo.actionUrl);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

    };

    public BaseAdapter getAdapter() {
        // With currentTab -1 or any value but TAB_INTEREST, this getter and the two below pick the
        // fans side.
        return currentTab == TAB_INTEREST ? interestAdapter : fansAdapter;
    }

    public RefreshGroup getRefreshView() {
        return currentTab == TAB_INTEREST ? interestRefresh : fansRefresh;
    }

    public View getLayer() {
        return null;
    }

    public List<ProtocolData.FriendInfo> getDatas() {
        return currentTab == TAB_INTEREST ? interestDatas : fansDatas;
    }

    public void refreshInterest() {
        // Always reloads the interest list, whichever tab is visible. It uses a literal id equal
        // to interestProtocolId.
        requestFriends(null, interestDatas, interestRefresh, interestAdapter, 40022);
    }

    public void refreshCurrentTab() {
        // Uses the getters, so it loads whichever list currentTab selects, under the id set by
        // showCurrentTab.
        requestFriends(getLayer(), getDatas(), getRefreshView(), getAdapter(), requestId);
    }

    public class MFriendsAdapter extends BaseAdapter {

        /**
         * This is the same list object the activity refills, so getCount and getView see new data
         * after notifyDataSetChanged.
         */
        public List<ProtocolData.FriendInfo> datas;
        public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

        public int mode;


        public MFriendsAdapter(List<ProtocolData.FriendInfo> datas, int mode) {
            super();
            this.datas = datas;
            this.mode = mode;
        }

        public void setScrollState(int scrollState) {
            this.scrollState = scrollState;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProtocolData.FriendInfo friend = datas.get(position);
            final Holder holder;
            // Rows are inflated once, and their child views are cached in a Holder on the view's
            // tag for reuse when the row is recycled.
            if (convertView == null) {
                convertView = View.inflate(FriendsActivity.this, R.layout.layout_friend_item, null);
                holder = new Holder();
                holder.headView = (UserHeadView)convertView.findViewById(R.id.friend_head);
                holder.nickname = (TextView)convertView.findViewById(R.id.friend_nicename);
                holder.vipIcon = (ImageView)convertView.findViewById(R.id.user_vip);
                holder.sexIcon = (ImageView)convertView.findViewById(R.id.user_sex);
                convertView.setTag(holder);
            } else {
                holder = (Holder)convertView.getTag();
            }


            // Both branches set a background because a recycled row may carry another friend's.
            // Only fans marked isNewFans get list_selector.
            if (mode == TAB_FANS && friend.isNewFans) {
                convertView.setBackgroundResource(R.drawable.list_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.list_selector_old);
            }

            holder.headView.setHeadUrl(friend.img);
            holder.headView.setVip(friend.isVip == 1, friend.headFrameUrl);
            // vIPImg may be wrapped in an img tag. loadImageUrl strips it and hides the icon when
            // no URL remains.
            loadImageUrl(holder.vipIcon, friend.vIPImg);

            // Values 1 and 2 show a matching icon. 3 and every other value hide it, so a recycled
            // row never keeps a stale icon.
            if (friend.sex == 1) {
                holder.sexIcon.setBackgroundResource(R.drawable.user_sex_boy);
                holder.sexIcon.setVisibility(View.VISIBLE);
            } else if (friend.sex == 2) {
                holder.sexIcon.setBackgroundResource(R.drawable.user_sex_gril);
                holder.sexIcon.setVisibility(View.VISIBLE);
            } else if (friend.sex == 3) {
                holder.sexIcon.setVisibility(View.GONE);
            } else {
                holder.sexIcon.setVisibility(View.GONE);
            }
            holder.nickname.setText(friend.nickName);
            return convertView;
        }

    }
    
    public class Holder {
        public UserHeadView headView;
        public TextView nickname;
        public ImageView vipIcon;
        public ImageView sexIcon;
    }

    /**
     * Fetches one friend list by protocol id. On success it replaces the contents of list in place
     * and refreshes adapter. tag serves as both the URL protocol and the builder tag.
     */
    public void requestFriends(final View v, final List<ProtocolData.FriendInfo> list, final RefreshGroup refresh,
             final BaseAdapter adapter, final int tag) {
        // Nothing is sent once the activity is destroyed.
        if (com.tormelin.frame.Utils.isActivityDestroyed(this)) {
            return;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("ps", Integer.MAX_VALUE);
        String url= netWriter.url(tag);

        HttpHelper.Companion companion = HttpHelper.Companion;
        HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(companion);
        // Both protocol ids are parsed into Response_40022, whose frients field holds the rows.
        builder.setDataClass(ProtocolData.Response_40022.class);
        builder.setForcePull(true);
        builder.setTag(tag);
        builder.setUrl(url);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40022>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40022 data) {
                    // The response is applied only when data, every argument and fansRefresh are
                    // non-null. Otherwise, null data included, the header is not reset here.
                    if (data != null && refresh != null && list != null && adapter != null && fansRefresh != null) {
                        refresh.triggerHeaderReset();
                        // The list is cleared and refilled rather than replaced, which keeps the
                        // adapter's reference valid. A null frients leaves the list empty.
                        list.clear();
                        if (data.frients != null) {
                            list.addAll(data.frients);
                        }
                        adapter.notifyDataSetChanged();
                        // 粉丝列表刷新后清除新粉丝标记
                        if (refresh.hashCode() == fansRefresh.hashCode()) {
                            hasNewFans = false;
                        }
                    }
            }

            @Override
            public void onError(int state, @Nullable Throwable error) {
                // On failure the header is reset and the previous rows stay on screen.
                if (refresh != null) {
                    refresh.triggerHeaderReset();
                }
            }
        });

        builder.get();
    }

    private void loadImageUrl(ImageView imageView, String imgUrl) {
        // Strips the img tag wrapper, so "<img src='v.png'/>" becomes "v.png". Null or empty input
        // becomes empty and hides the view.
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl.replace("<img src='", "").replace("'/>", "");
        if (imageView != null && !TextUtils.isEmpty(imgUrl)) {
            if (drawablePullover != null) {
                // The view's tag records the URL being loaded into it.
                imageView.setTag(imgUrl);
                drawablePullover.pullForImageView(imgUrl, imageView);
            }
            // The view is shown even after the loader has been released, though no image is then
            // requested.
            imageView.setVisibility(View.VISIBLE);
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

}
