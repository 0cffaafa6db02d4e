/*
 * Runs the sign-in and points-center screen. onContentChanged and onCreate find the views, wire
 * adapters and click handlers, then ask the presenter to load data. The presenter answers through
 * showSignPage and showTasks, which fill the header, week strip, task lists, exchange carousel and
 * banners. Clicks on tasks, shop items, week days and banners go back to the presenter or start
 * navigation. Shared state: selectedTaskItem, set by a task click, decides which reward
 * onAdCompleted reports. scrollToTaskArea is a one-shot flag set from the intent, onNewIntent or
 * requestScrollToTaskArea and consumed after data is shown.
 */
package com.tormelin.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.advertise.AdvertiseResult;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.analytics.Analytics_3500;
import com.tormelin.bookshelf.usergrade.ExpLevelView;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.integral.exchange.ExchangeActivity;
import com.tormelin.integral.exchange.ExchangeDataHelper;
import com.tormelin.integral.exchange.ExchangeHelper;
import com.tormelin.integral.remark.jifen.JifenRemarkActivity;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.sign.mvp.SignPresenter;
import com.tormelin.sign.mvp.SignPresenterImpl;
import com.tormelin.sign.mvp.SignRewardPopup;
import com.tormelin.sign.mvp.SignView;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.ndaction.ToJifenCenterNdaction;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewSignActivity extends BaseMvpActivity<SignPresenter> implements SignView, View.OnClickListener, ExchangeConfirmDialog.OnConfirmListener {


    /**
     * Intent extra key read in onCreate and onNewIntent to set scrollToTaskArea.
     */
    public static String EXTRA_SCROLL_TO_TASK_AREA = "PARA_SCROLL_TO_TASK_AREA";
    UserHeadView headView;
    TextView accountText;
    View lotteryView;
    private RecyclerView signWeekView;
    SignWeekAdapter signWeekAdapter;
    private AutoScrollViewPager exchangesPager;
    private CirclePageIndicator exchangesIndicator;
    private SignExchangesViewPagerAdapter exchangesAdapter;

    private TextView creditText;
    private ScrollView contentScroll;
    TaskAdapter baseTaskAdapter;
    private ExpandableHeightListView baseTaskList;
    private View baseTaskTitle;
    private View baseTaskDivider;
    private SmartRefreshLayout refreshLayout;
    TaskAdapter dailyTaskAdapter;
    ExpandableHeightListView dailyTaskList;
    private View dailyTaskTitle;
    private BannerPageViewAdapter bannerPageAdapter;
    SignBannerAdapter bannerDataAdapter;
    private AutoScrollViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    private View bannerPanel;
    private View moreExchangesView;
    private TextView continueText;
    private SignRewardPopup signDialog;
    private ImageView vipImage;
    private ExpLevelView expLevelView;


    /**
     * One-shot scroll request; scrollToTaskAreaIfNeeded clears it as soon as it schedules the
     * scroll, so each request scrolls at most once.
     */
    public boolean scrollToTaskArea = false;

    /**
     * Does not start the activity directly: it builds an action URL through ToJifenCenterNdaction
     * and hands it to ActionFactory. The shorter launch methods all end here with a zero delay.
     */
    public static void launchJifenCenter(Activity act, int requestCode, boolean scrollToTaskArea, boolean immediately, long delay) {
        String ndAction = ToJifenCenterNdaction.buildActionUrl(requestCode, scrollToTaskArea, immediately, delay);
        ActionFactory.executeAction(act, ndAction);
    }

    private void scrollToTaskAreaIfNeeded() {
        if (scrollToTaskArea) {
            // The 500 ms delay gives the lists just bound by showSignPage time to lay out, so
            // getTop below reads settled positions.
            dailyTaskTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentScroll != null && dailyTaskTitle != null) {
                        // Targets the base-task title when it is visible, otherwise the daily-task
                        // title; showTasks hides the base section when there are no base tasks.
                        View titleView = (baseTaskTitle.getVisibility() == View.VISIBLE) ? baseTaskTitle : dailyTaskTitle;
                        int offsetY = titleView.getTop();
                        contentScroll.smoothScrollTo(0, offsetY);
                    }
                }
            }, 500);
            // Cleared right away rather than inside the runnable, so a later showSignPage (for
            // example after pull-to-refresh) does not scroll again.
            scrollToTaskArea = false;
        }
    }

    /**
     * Launch chain launch -> launchWithScroll -> launchWithOptions -> launchJifenCenter, each step
     * filling one more default: no scroll, not immediate, zero delay.
     */
    public static void launch(Activity act, int requestCode) {
        launchWithScroll(act, requestCode, false);
    }

    public static void launchWithScroll(Activity act, int requestCode, boolean scrollToTaskArea) {
        launchWithOptions(act, requestCode, scrollToTaskArea, false);
    }

    public static void launchWithOptions(Activity act, int requestCode, boolean scrollToTaskArea, boolean immediately) {
        launchJifenCenter(act, requestCode, scrollToTaskArea, immediately, 0);
    }

    /**
     * Three fixed banner slots looked up in onContentChanged; showSignPage shows one slot per
     * banner and hides the rest.
     */
    RoundedImageView[] bannerImages;

    /**
     * Performs shop exchanges. Its address comes from the confirm dialog or the address-screen
     * result, and its result listener, set in onCreate, reloads the page.
     */
    ExchangeHelper exchangeHelper = new ExchangeHelper();

    /**
     * Confirm callback from ExchangeConfirmDialog; the address is set before exchange so the
     * helper uses the one chosen in the dialog.
     */
    @Override
    public void onExchangeConfirmed(ProtocolData.JiFenShopItem shopItem, AddressInfo address) {
        //兑换商品确认后去兑换
        // 设置选中的地址
        exchangeHelper.setAddress(address);
        exchangeHelper.exchange(this, shopItem);
    }

    /**
     * Task last tapped in either task list. Null means no task is pending, so onAdCompleted
     * reports the daily sign ad instead. Reset to null on every showSignPage.
     */
    private ProtocolData.JiFenTaskItem selectedTaskItem;

    @Override
    public void showSignPage(ProtocolData.Response_3503 result) {
        // Ends the pull-to-refresh animation started by the refresh listener, which only calls
        // loadData.
        refreshLayout.finishRefresh();
        selectedTaskItem = null;
        headView.setHeadUrl(result.headUrl);

        // The nick may hold smiley codes; if turning it into a spannable throws, the raw nick is
        // shown instead.
        try {
            accountText.setText(Smileyhelper.getInstance().toSpannable(result.nick));
        } catch (Throwable e) {
            e.printStackTrace();
            accountText.setText(result.nick);
        }
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(result.vipImg, vipImage);
        expLevelView.setExpImgString(result.expImg);
        showTasks(result);

        // Picks the singular or plural resource from the count: signDays 1 uses n_day, 3 uses
        // n_days; both are formatted with the count.
        continueText.setText(String.format(getResources().getString(result.signDays > 1 ? R.string.n_days : R.string.n_day), result.signDays));

        signWeekAdapter.setDataArray(result.dateInfos);

        exchangesAdapter.setItems(result.shopItems);

        bannerPager.setPageTransformer(false, null);
        bannerPageAdapter.setItems(result.games);
        bannerPager.setPageTransformer(false, bannerPageAdapter);
        // ViewPager applies its page transformer from onPageScrolled, so this synthetic scroll at
        // offset 0 after 300 ms makes the transformer run on the newly bound pages without waiting
        // for a real swipe.
        bannerPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bannerPager != null) {
                    bannerPager.onPageScrolled(0, 0, 0);
                }
            }
        },300);
        // The game panel is hidden when games is null or empty.
        bannerPanel.setVisibility(result.games == null || result.games.size() == 0 ? View.GONE : View.VISIBLE);

        bannerDataAdapter.setDataArray(result.banners);
        // Null banners count as zero. Example: 2 banners make slots 0 and 1 visible with image and
        // tag and hide slot 2; banners past the third get no slot here.
        int currentCount = result.banners == null ? 0 : result.banners.size();
        for (int i = 0; i < bannerImages.length; i++) {
            boolean isVisible = i < currentCount;
            bannerImages[i].setVisibility(isVisible ? View.VISIBLE : View.GONE);
            if (isVisible) {
                ProtocolData.Banner banner = result.banners.get(i);
                // The tag carries the Banner to bannerClickListener, which runs its href.
                bannerImages[i].setTag(banner);
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(banner.imgUrl, bannerImages[i]);
            }
        }
        // Posted so it runs after the items set above are attached; then moves to page 1 with a
        // smooth scroll.
        bannerPager.post(new Runnable() {
            @Override
            public void run() {
                if (bannerPager != null) {
                    bannerPager.setCurrentItem(1, true);
                }
            }
        });

        ProtocolData.SignInfo info = result.signInfo;
        // A non-zero gain marks a sign-in that just granted a reward. The popup is created once
        // and reused with new data. Otherwise any open popup is dismissed and dropped; if dismiss
        // throws, the error is only logged and the field keeps the popup.
        if (info != null && info.gain != 0) {
            // 签到成功了
            if (signDialog == null) {
                signDialog = new SignRewardPopup(this, getPresenter());
            }
            signDialog.setData(result);
            signDialog.show();
        } else {
            if (signDialog != null) {
                try {
                    signDialog.dismiss();
                    signDialog = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs last so the scroll target reflects the section visibility that showTasks set above.
        scrollToTaskAreaIfNeeded();
    }

    @Override
    public void showTasks(ProtocolData.Response_3503 response3503) {
        creditText.setText(String.valueOf(response3503.myJiFen));

        dailyTaskAdapter.setDataArray(response3503.taskItems);
        // Divider, title and list of the base section are shown only when base tasks exist. When
        // there are none, the base adapter keeps its old items but stays hidden.
        boolean haveBaseTask = response3503.baseTaskItems != null && response3503.baseTaskItems.size() > 0;
        baseTaskDivider.setVisibility(haveBaseTask ? View.VISIBLE : View.GONE);
        baseTaskTitle.setVisibility(haveBaseTask ? View.VISIBLE : View.GONE);
        baseTaskList.setVisibility(haveBaseTask ? View.VISIBLE : View.GONE);
        if (haveBaseTask) {
            baseTaskAdapter.setDataArray(response3503.baseTaskItems);
        }
    }

    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, whatever happened on the screen.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void markAllDatesLotteried() {
        for (ProtocolData.DateInfo dateInfo : signWeekAdapter.getItems()) {
            dateInfo.hasLottery = true;
        }
        signWeekAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRewardDialog(ProtocolData.Response_40048 response) {
        new ExchangeConfirmDialog(this, response).show();
    }

    public void onAdShown(AdSdkType proxyType, AdType adInfo, String proxyAdType, String requestId) {

    }

    public void onAdLoaded(AdSdkType proxyType, AdType adInfo, String proxyAdType, String requestId) {

    }

    public void onAdFailed(AdSdkType proxyType, AdType adInfo, String proxyAdType, String requestId) {

    }

    public void onAdCompleted(AdSdkType proxyType, AdType adInfo, String proxyAdType, String requestId) {
        // Picks which reward to report from selectedTaskItem; any exception from the presenter is
        // logged and swallowed.
        try {
            //当记录的任务不是空时，执行广告任务上报动作；否则做每日签到上报操作
            if (selectedTaskItem != null) {
                getPresenter().reportAdTaskReward();//广告上报,广告任务领奖
            } else {
                getPresenter().reportSignAdReward();//广告上报,每日任务领奖
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAdClicked(AdSdkType proxyType, AdType adInfo, String proxyAdType, String requestId) {

    }

    public void onAdClosed(AdvertiseResult proxyType) {

    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request 10001 returns an AddressInfo under
        // ExchangeAddressActivity.extraKey; the presenter is told first, then the helper keeps the
        // address for the next exchange.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 10001) {
            getPresenter().onAddressChanged();
            AddressInfo address = (AddressInfo) data.getSerializableExtra(ExchangeAddressActivity.extraKey);
            exchangeHelper.setAddress(address);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps within 1000 ms on the same view, keyed by hashCode, are dropped but still tracked;
        // every click handler here repeats this guard.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.more_exchanges) {
            Analytics_3500.logEvent("JiFenExChangeMore", "点击积分兑换--更多按钮进入积分兑换");
            startActivity(new Intent(this, ExchangeActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        dailyTaskList = (ExpandableHeightListView) findViewById(R.id.list);
        dailyTaskList.setExpanded(true);
        lotteryView = findViewById(R.id.sign_lottery);
        accountText = (TextView) findViewById(R.id.account);//用户的账号名称
        headView = (UserHeadView) findViewById(R.id.head_avatar);//用户的头像
        signWeekView = (RecyclerView) findViewById(R.id.sign_week);
        exchangesPager = (AutoScrollViewPager) findViewById(R.id.exchanges);
        exchangesIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        creditText = (TextView) findViewById(R.id.txt_credit);
        continueText = (TextView) findViewById(R.id.tv_continue);
        contentScroll = (ScrollView) findViewById(R.id.scroll_content);
        dailyTaskTitle = findViewById(R.id.title_daily_task);
        vipImage = (ImageView) findViewById(R.id.vipImg);
        expLevelView = (ExpLevelView) findViewById(R.id.exp_level_view);

        baseTaskTitle = findViewById(R.id.title_base_task);
        baseTaskDivider = findViewById(R.id.divider_base_task);
        baseTaskList = (ExpandableHeightListView) findViewById(R.id.base_task);
        baseTaskList.setExpanded(true);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // Only pull-to-refresh is enabled: no load-more and no overscroll bounce. A refresh
        // reloads through the presenter, and showSignPage ends it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadData();
            }
        });

        bannerPager = (AutoScrollViewPager) findViewById(R.id.banners);
        bannerPanel = findViewById(R.id.panel_banners);
        bannerIndicator = (CirclePageIndicator) findViewById(R.id.banners_indicator);

        moreExchangesView = findViewById(R.id.more_exchanges);

        bannerImages = new RoundedImageView[]{
                (RoundedImageView) findViewById(R.id.banner_1),
                (RoundedImageView) findViewById(R.id.banner_2),
                (RoundedImageView) findViewById(R.id.banner_3),
        };

        int cornerRadius = Utils.dpToPxInt(6.0f);
        for (RoundedImageView imageView : bannerImages) {
            imageView.setCornerRadius(cornerRadius);
            // Keeps a 670:240 ratio on the screen width minus 20 dp per side. Example: 1080 px at
            // 3x density gives (1080 - 120) * 240 / 670 = 343 px with integer division.
            imageView.getLayoutParams().height = (getResources().getDisplayMetrics().widthPixels - Utils.dpToPxInt(20.0f) * 2) * 240 / 670;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign);

        // 获取Intent参数
        scrollToTaskArea = getIntent().getBooleanExtra(EXTRA_SCROLL_TO_TASK_AREA, false);

        dailyTaskAdapter = new TaskAdapter(this);
        baseTaskAdapter = new TaskAdapter(this);
        // Shared by both task lists; each row's tag holds its JiFenTaskItem. A row without a tag
        // still clears selectedTaskItem before returning, so a later ad completion reports the
        // daily sign reward.
        View.OnClickListener taskClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.JiFenTaskItem item = (ProtocolData.JiFenTaskItem) v.getTag();
                selectedTaskItem = item;

                if (selectedTaskItem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // A finished task whose reward is not yet claimed also reports relative position
                // 500 before the presenter handles the tap.
                if (item.hasFinished && !item.hasGetReward) {
                    reportTrackPositionRelative(500);
                }

                getPresenter().onTaskClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        dailyTaskAdapter.setOnTaskClickListener(taskClickListener);
        baseTaskAdapter.setOnTaskClickListener(taskClickListener);
        // Any exchange result, success or failure, reloads the page so points and shop items
        // refresh.
        exchangeHelper.setOnExchangeResultListener(new ExchangeDataHelper.IExchangeListener() {
            @Override
            public void onExchangeResult(boolean success, boolean unlockChapter, String message) {
                getPresenter().loadData();
            }
        });

        creditText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                reportTrackPositionRelative(100);

                Intent intent = new Intent(v.getContext(), JifenRemarkActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        expLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    Intent intent = new Intent(NewSignActivity.this, ShowInfoBrowserActivity.class);
                    // A null session or any other failure while building the URL is caught and
                    // logged, and no browser opens.
                    NetWriter netWriter = new NetWriter(SessionManage.getSessionInfo().getVipUrl());
                    intent.putExtra("code_visit_url", netWriter.url());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                try {
                    Intent intent = new Intent(NewSignActivity.this, ShowInfoBrowserActivity.class);
                    NetWriter netWriter = new NetWriter(SessionManage.getSessionInfo().getVipUrl());
                    // Differs from the expLevelView handler only by the extra tabid=0 parameter.
                    netWriter.append("tabid", 0);

                    intent.putExtra("code_visit_url", netWriter.url());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dailyTaskList.setAdapter(dailyTaskAdapter);
        baseTaskList.setAdapter(baseTaskAdapter);

        bannerDataAdapter = new SignBannerAdapter(this);

        signWeekAdapter = new SignWeekAdapter(this);
        signWeekView.setAdapter(signWeekAdapter);
        // Seven columns, so the week's dateInfos fill one row per seven days.
        signWeekView.setLayoutManager(new GridLayoutManager(this, 7));

        signWeekAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.DateInfo dateInfo = (ProtocolData.DateInfo) v.getTag();
                // Only a tap on the last day in the strip requests the lottery; other days do
                // nothing.
                if (signWeekAdapter.isLast(dateInfo)) {
                    getPresenter().requestLottery();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View.OnClickListener bannerClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ProtocolData.Banner banner = (ProtocolData.Banner) v.getTag();
                if (banner != null)
                    executeNdAction(banner.href);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        for (RoundedImageView imageView : bannerImages) {
            imageView.setOnClickListener(bannerClickListener);
        }

        // Looping, auto-scrolling carousel with 3 shop items per page, matching the three slots
        // each page holder in SignExchangesViewPagerAdapter has.
        exchangesAdapter = new SignExchangesViewPagerAdapter();
        exchangesAdapter.setLooping(true);//轮播式
        exchangesAdapter.setPageSize(3);
        exchangesPager.setAdapter(exchangesAdapter);
        exchangesPager.setAutoScroll(true);
        exchangesIndicator.setViewPager(exchangesPager);
        
        exchangesAdapter.setItemClickListener(new AbsPagerAdapter.OnItemClickListener<ProtocolData.JiFenShopItem>() {
            @Override
            public void onItemClick(View view, ProtocolData.JiFenShopItem item) {
                Analytics_3500.logEvent("JiFenExChangeRecommend", "点击积分兑换--推荐位", null, String.valueOf(item.id));
                reportTrackPositionRelative(300);
                getPresenter().onShopItemClick(item);
            }
        });

        bannerPageAdapter = new BannerPageViewAdapter();
        bannerPageAdapter.setLooping(true);//轮播式
        bannerPager.setAdapter(bannerPageAdapter);

        bannerPageAdapter.setItemClickListener(new AbsPagerAdapter.OnItemClickListener<ProtocolData.Banner>() {
            @Override
            public void onItemClick(View view, ProtocolData.Banner banner) {
                executeNdAction(banner.href);
            }
        });
        bannerIndicator.setViewPager(bannerPager);

        moreExchangesView.setOnClickListener(this);
        bannerPager.setOffscreenPageLimit(3);

        bannerPager.setPageTransformer(false, bannerPageAdapter);
        // The banner pager height is 260/1080 of the screen width; for example, a 1080 px wide
        // screen gives 260 px.
        bannerPager.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 260 / 1080;
        // Fills the header from the cached session so it shows before the loadData response
        // arrives; showSignPage then overwrites the head URL and exp image.
        refreshUserHead();
        getPresenter().loadData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the flag from getIntent() and scrolls at once against the data already bound,
        // without reloading.
        scrollToTaskArea = getIntent().getBooleanExtra(EXTRA_SCROLL_TO_TASK_AREA, false);
        scrollToTaskAreaIfNeeded();
    }

    @Override
    public void onResumeFromPause() {
        // Refreshing after a pause is left to the presenter's onResumeRefresh.
        getPresenter().onResumeRefresh();
    }

    public void refreshUserHead() {
        UserSessionInfo sessionManager = SessionManage.getSessionInfo();
        if (null != sessionManager) {
            headView.setHeadUrl(sessionManager.getHeadUrl());//用户的头像
            headView.setVip(sessionManager.isVip, sessionManager.headFrameUrl);
            expLevelView.setExpImgString(sessionManager.getExpImg());
        }
    }

    @Override
    public SignPresenter createPresenter() {
        return new SignPresenterImpl(this);
    }

    /**
     * Public entry for a scroll request; it uses the views as currently bound and sets the flag,
     * which scrollToTaskAreaIfNeeded clears again.
     */
    public void requestScrollToTaskArea() {
        scrollToTaskArea = true;
        scrollToTaskAreaIfNeeded();
    }
}
