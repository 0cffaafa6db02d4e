/*
 * Shows a screen for giving gifts for one book, with two tabs (a grid of gift types and a list of
 * people who have given gifts) and a detail panel where the user picks a quantity and a message
 * and then sends. onCreate needs a session, builds the views, reads the book id and starts
 * asynchronous loads for both tabs. Each callback stores its response in a field and calls
 * resetTabPanel, which shows the panel for tabIndex and binds or refreshes that tab's adapter.
 * Tapping a gift opens the detail panel and stores the gift in selectedGift and as the tag of
 * presentHintText; the quantity watcher, the wheel's confirm button and the send handler read it
 * from there to price and build the request. A successful send reloads both tabs, dispatches the
 * reply through CallBackManager and sets RESULT_OK, while Back and the navigation bar's left
 * button close the wheel, then the detail panel, then the screen.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.CallBackManager;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.ndview.PresentListAdapter;
import com.tormelin.favorite.ndview.PresentTypeAdapter;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.wheel.widget.OnWheelChangedListener;
import com.tormelin.wheel.widget.WheelView;
import com.tormelin.wheel.widget.adapters.ArrayWheelAdapter;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.personal.adapter.MyCommentSecondAdapter;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 赠送礼物
 */

public class GivePresentActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    public static final int REQUEST_CODE =777;
    public static final String CODE_VISIT_URL_KEY = "code_visit_url";
    /**
     * Holds the same value as the literal extra key that onCreate reads the book id from.
     */
    public static final String BOOK_ID_KEY = "bookId";
    public static final String RES_TYPE_KEY = "resType";
    public static final String ND_ACTION_URL_KEY = "ndAction_url";
    /**
     * Key under which sendGift dispatches a successful reply, in a Bundle, to callbacks registered
     * with CallBackManager.
     */
    public static final String PRESENT_CALLBACK_KEY = "present_callback";

    /**
     * Tab positions reported by tabGroup; resetTabPanel, showEmptyView and showErrorView compare
     * tabIndex against PANEL_TYPE and PANEL_LIST instead, so each pair must keep the same value.
     */
    public static final int TAB_TYPE_INDEX = 0;
    public static final int TAB_LIST_INDEX = 1;

    public static final int PANEL_TYPE = 0;
    public static final int PANEL_LIST = 1;

    private NavigationBar navigationBar;
    private ViewGroup rootView;
    private FrameLayout metaDetailPanel;
    private TabGroup tabGroup;

    /**
     * Views of the gift-type tab: its panel, its pull-to-refresh wrapper and the grid that
     * typeAdapter fills.
     */
    private View firstPanel;
    private RefreshGroup firstRefreshGroup;
    private GridView firstGridView;

    /**
     * Views of the giver-list tab, with the footer view that removeListFooter takes off the list
     * after a page load.
     */
    private View forthPanel;
    private RefreshGroup forthRefreshGroup;
    private ListView forthListView;
    private LinearLayout footerView;
    /** 分页标记 **/
    private BaseNdData.Pagination pagination;

    private IDrawablePullover imagePullover;
    private HttpHelper httpHelper;

    private Bitmap cachedBitmap; //用于缓存图片
    /**
     * True until resetTabPanel first creates typeAdapter; later refreshes reuse that adapter and
     * only swap its data.
     */
    private boolean firstLoad = true;
    /**
     * When true, the next list-tab redraw builds a new listAdapter from the first page; sendGift
     * sets it again so the list starts over after a send.
     */
    private boolean needRefresh = true;
    /**
     * Latest gift-type reply, null until one arrives; showPresentDetail reads the chosen gift and
     * sendGiftBase from it.
     */
    private ProtocolData.Response_40018 giftResponse;
    private ProtocolData.Response_40021 userResponse;
    private PresentTypeAdapter typeAdapter;
    private PresentListAdapter listAdapter;
    /**
     * First page plus every page appended by the footer load; userCallback replaces it with a
     * fresh list each time.
     */
    private ArrayList<ProtocolData.GiftUserItem> giftUserItems;
    /**
     * Selected tab, 0 or 1; every load callback passes it on, so a reply that arrives after a tab
     * switch updates the views of the tab now selected.
     */
    private int tabIndex;

    private TextView coinText;

    private Button rechargeButton;
    private RelativeLayout presentDetailPanel;
    private ScrollView detailScrollView;
    private ImageView detailExitView;//退出详情页

    private ImageView detailImage;//礼物图片
    private TextView presentNameText;//礼物名
    private TextView presentPriceText;//礼物价格
    private TextView presentInstructText;//礼物说明
    private TextView presentHintText;//打折信息
    private ImageView numListView; //显示下拉列表
    private EditText presentNumEdit;//礼物数量
    private EditText sayEdit;//说点什么

    private RelativeLayout toRechargePanel;//去充值
    private RelativeLayout toGivePanel;//去赠送

    private View wheelPanel;
    private View wheelInnerPanel;
    private WheelView presentWheel;
    private ArrayWheelAdapter<String> wheelAdapter;
    private Button completeButton;//确认按钮
    /**
     * Quantities offered by the wheel; the wheel's current item indexes this array and
     * updateWheelItems writes wheelItems by the same index, so its length must equal
     * wheelItemCount.
     */
    private Integer[] presentNumOptions = new Integer[]{1,3,18,36,66,99};
    private int wheelItemCount = 6;
    /**
     * Wheel labels, rewritten by updateWheelItems each time a gift's detail opens.
     */
    private String[] wheelItems = new String[wheelItemCount];
    /**
     * Starts empty; onCreate overwrites it from the intent extras, and every list and send request
     * carries it.
     */
    private String bookId = "";
    private int sendNum = 1;
    /**
     * Maximum message length that sayWatcher enforces by truncation.
     */
    private int maxSayLength = 140;
    private String sayMessage = "";
    /**
     * Gift whose detail is open; set by showPresentDetail and read when sending and when restoring
     * the message hint.
     */
    private ProtocolData.BookGiftInfo selectedGift;

    /** 礼物数据请求回调 */
    private HttpCallback<ProtocolData.Response_40018> giftCallback = new HttpCallback<ProtocolData.Response_40018>() {

        // Stores the reply even when it is null, so the redraw and empty check below then show the
        // no-gift message; the coin count changes only when a reply exists.
        @Override
        public void onPulled(@Nullable ProtocolData.Response_40018 response) {
            giftResponse = response;
            resetTabPanel();
            showEmptyView(tabIndex);
            refreshViewComplete(tabIndex);
            if (giftResponse != null) {
                updateCoinText(giftResponse.coin);
            }
            hideWaitting();
        }

        @Override
        public void onError(int statusCode, @Nullable Throwable throwable) {
            // giftResponse keeps its previous value here, so after an earlier success the grid
            // stays and only the toast and refresh reset appear.
            showErrorView(tabIndex);
            refreshViewComplete(tabIndex);
            hideWaitting();
        }
    };

    /** 送礼名单请求回调: the list tab's first page; the footer adds later pages to giftUserItems */
    private HttpCallback<ProtocolData.Response_40021> userCallback = new HttpCallback<ProtocolData.Response_40021>() {

        @Override
        public void onPulled(@Nullable ProtocolData.Response_40021 response) {
            // A new list each time drops pages that earlier footer loads appended; a null reply or
            // null items leave it empty.
            userResponse = response;
            giftUserItems = new ArrayList<>();
            if (response != null && response.items != null) {
                giftUserItems.addAll(response.items);
            }
            resetTabPanel();
            showEmptyView(tabIndex);
            refreshViewComplete(tabIndex);
            hideWaitting();
        }

        @Override
        public void onError(int statusCode, @Nullable Throwable throwable) {
            showErrorView(tabIndex);
            refreshViewComplete(tabIndex);
            hideWaitting();
        }
    };

    /**
     * @description 初始化 View
     */
    private void initView() {
        // Finds and wires every view; it must run before any load callback fires, because the
        // callbacks and resetTabPanel use these fields. Tab content is inflated into rootView
        // here, and onCreate attaches it to the screen.
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.present_title));
        navigationBar.setUpLeftListener(this);

        rootView = (ViewGroup) View.inflate(this,R.layout.present_refresh_layout,null);
        tabGroup = (TabGroup) rootView.findViewById(R.id.tabGroup);

        tabGroup.setTabs(new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.give_present_type)),
                new TabGroup.Tab(ApplicationInit.appContext.getString(R.string.give_present_list)));

        tabGroup.setTabDividerResource(R.drawable.title_center_separator, 2);
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);

        firstPanel = rootView.findViewById(R.id.panel_first);
        // Both tab panels start invisible; resetTabPanel reveals only the one for tabIndex.
        firstPanel.setVisibility(View.INVISIBLE);
        firstGridView = (GridView) rootView.findViewById(R.id.lv_first);
        firstGridView.setSelector(getResources().getDrawable(R.color.transparent));
        firstGridView.setOnItemClickListener(gridClickListener);
        firstRefreshGroup = (RefreshGroup) rootView.findViewById(R.id.rg_first);

        firstRefreshGroup.setMode(3);
        firstRefreshGroup.hideErrorView();
        // Pulling down the grid reloads gift types only and leaves the list tab as it is.
        firstRefreshGroup.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
            @Override
            public void onScrollChanged(int top) {
            }

            @Override
            public void onRefresh() {
                loadGiftTypes();
            }
        });

        forthPanel = rootView.findViewById(R.id.panel_forth);
        forthPanel.setVisibility(View.INVISIBLE);
        forthListView = (ListView) rootView.findViewById(R.id.lv_forth);
        forthListView.setSelector(getResources().getDrawable(R.color.transparent));
        forthListView.setDivider(getResources().getDrawable(R.color.transparent));
        forthListView.setDividerHeight(0);// 不显示分割线
        forthListView.setFadingEdgeLength(0);
        forthListView.setCacheColorHint(0);
        forthListView.setFastScrollEnabled(true);
        forthListView.setOnScrollListener(scrollListener);
        forthListView.setOnItemClickListener(listClickListener);
        forthListView.setFooterDividersEnabled(true);
        footerView = (LinearLayout)View.inflate(this, R.layout.meta_footer, null);
        forthRefreshGroup = (RefreshGroup) rootView.findViewById(R.id.rg_forth);
        forthRefreshGroup.setMode(1);
        forthRefreshGroup.hideErrorView();
        forthRefreshGroup.setOnHeaderViewRefreshListener(new RefreshGroup.OnRefreshListener() {
            @Override
            public void onScrollChanged(int top) {
            }

            @Override
            public void onRefresh() {
                // loadGiftList reads pageIndex, so the fresh object must have it set to 1 before
                // the call.
                pagination = new BaseNdData.Pagination();
                pagination.pageIndex = 1;
                loadGiftList();
            }
        });
        // Loads the next page as a synchronous request tagged 7001 and appends it. In every
        // outcome (null reply, failure state or success) the footer is removed and the footer
        // refresh is reset.
        forthRefreshGroup.setOnFooterViewRefreshListener(new RefreshGroup.OnRefreshListener() {
            @Override
            public void onScrollChanged(int top) {
            }

            @Override
            public void onRefresh() {
                NetWriter netWriter = new NetWriter();
                netWriter.append("BookId", bookId);
                // The request asks for the page after the current index, which advances only once
                // that page loads. A header refresh starts over by creating a new Pagination at page
                // 1.
                netWriter.append("pi", pagination.pageIndex + 1);
                netWriter.append("ps", pagination.pageSize);

                String url = netWriter.url(40021);

                HttpHelper.Builder builder = httpHelper.newBuilder();
                builder.setTag(7001);
                builder.setForcePull(true);
                builder.setUrl(url);
                builder.setSyncRequest(true);
                builder.setDataClass(ProtocolData.Response_40021.class);
                // 同步请求，直接返回结果
                ProtocolData.Response_40021 response = (ProtocolData.Response_40021) builder.get();
                // Example: with pageIndex 1 and pageSize 10 the request above sends pi=2. When
                // resultState is 10000 the index becomes 2 even if the page is empty, and any
                // items are appended to giftUserItems and pushed into the adapter.
                if (response != null){
                    if (response.resultState == 10000) {
                        pagination.pageIndex++;
                        if (response.items.size() > 0) {
                            giftUserItems.addAll(response.items);
                            listAdapter.setDataList(giftUserItems);
                            listAdapter.notifyDataSetChanged();
                        }
                        removeListFooter(forthListView,footerView);
                    } else {
                        removeListFooter(forthListView,footerView);
                    }
                }else {
                    removeListFooter(forthListView,footerView);
                }
            }
        });

        // The coin count and recharge button belong to rootView's layout, so they are looked up
        // there and not on the activity.
        coinText = (TextView) rootView.findViewById(R.id.money_2);
        rechargeButton = (Button) rootView.findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);

        // The detail panel, its fields and the wheel belong to the activity layout, so they are
        // looked up on the activity itself.
        presentDetailPanel = (RelativeLayout) findViewById(R.id.present_detail_panel);
        presentDetailPanel.setOnClickListener(this);
        // Starts hidden; showPresentDetail fills and opens it only while it is GONE.
        presentDetailPanel.setVisibility(View.GONE);
        detailScrollView= (ScrollView) findViewById(R.id.scView);

        detailExitView = (ImageView) findViewById(R.id.p_detail_exit);
        detailExitView.setOnClickListener(this);
        detailImage = (ImageView) findViewById(R.id.p_detail_img);
        presentNameText = (TextView) findViewById(R.id.present_name);
        presentPriceText = (TextView) findViewById(R.id.present_price);
        presentInstructText = (TextView) findViewById(R.id.present_instruct);
        presentNumEdit  = (EditText) findViewById(R.id.present_num);
        // Both edit fields share focusListener, which branches on the view id.
        presentNumEdit.addTextChangedListener(numWatcher);
        presentNumEdit.setOnFocusChangeListener(focusListener);
        presentHintText = (TextView) findViewById(R.id.present_hint);
        numListView = (ImageView) findViewById(R.id.p_num_list);
        numListView.setOnClickListener(this);
        sayEdit = (EditText) findViewById(R.id.edit_say);
        sayEdit.addTextChangedListener(sayWatcher);
        sayEdit.setOnFocusChangeListener(focusListener);

        toRechargePanel = (RelativeLayout) findViewById(R.id.to_recharge);
        toRechargePanel.setOnClickListener(this);

        toGivePanel = (RelativeLayout) findViewById(R.id.to_give);
        toGivePanel.setOnClickListener(this);

        wheelPanel = findViewById(R.id.wheel_present_panel);
        wheelInnerPanel = wheelPanel.findViewById(R.id.presentWheelPanel);
        presentWheel = (WheelView)wheelPanel.findViewById(R.id.present_wheel);
        completeButton = (Button) wheelPanel.findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    /**
     * @return 礼物数量
     */
    private int getSelectedPresentNum() {
        // Maps the wheel's current index to a quantity, e.g. index 2 gives 18; it returns 0 only
        // when the wheel was never found.
        int num = 0;
        if (presentWheel != null){
            int index = presentWheel.getCurrentItem();
            num = presentNumOptions[index];
        }
        return num;
    }

    //移除列表底部视图
    public void removeListFooter(ListView listView,View footerView) {
        // Removes the footer only when it is attached, then resets the footer refresh of the
        // current tab, which is the list tab when this is called from its footer listener.
        if (hasFooterView(listView, footerView)) {
            listView.removeFooterView(footerView);
        }
        finishLoadingMore(tabIndex);
    }

    /** 隐藏详情页 */
    private void hideDetailPanel() {
        // Does nothing unless the panel is visible; clearing the image drops the bitmap the detail
        // view was showing.
        if (presentDetailPanel !=null && presentDetailPanel.getVisibility() ==View.VISIBLE){
            presentDetailPanel.setVisibility(View.GONE);
            detailScrollView.setVisibility(View.GONE);
            detailImage.setImageBitmap(null);
            Utils.applyFullScreen(this);
        }
    }

    /** 隐藏面板 */
    private void hideWheelPanel() {
        // Does nothing when the wheel is already hidden; otherwise it hides the panel, plays the
        // hide animation on the inner view and calls applyFullScreen.
        if (wheelPanel !=null && wheelPanel.getVisibility() ==View.VISIBLE){
            wheelPanel.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
            animation.setDuration(300);
            wheelInnerPanel.startAnimation(animation);
            Utils.applyFullScreen(this);
        }
    }

    /**
     * 初始化选轮
     *
     */
    private void initWheel() {
        // Runs before any labels have been written, so the wheel first holds the unfilled
        // wheelItems array; updateWheelItems later swaps in a new adapter. This activity is
        // registered as the wheel's change listener.
        presentWheel.setVisibleItems(7);

        presentWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, wheelItems));

        presentWheel.setCurrentItem(0);
        presentWheel.addChangingListener(this);
        presentWheel.setWheelForeground(R.drawable.present_wheel_bg);
    }

    //加载礼物
    private void loadGiftList() {
        // Returns early when httpHelper is null, which is the case after onDestroy. Reads
        // pagination, so pagination must exist first; the reply arrives later in userCallback.
        if(null == httpHelper){
            return;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("pi", pagination.pageIndex);
        netWriter.append("ps", pagination.pageSize);
        String url = netWriter.url(40021);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_40021.class);
        builder.setTag(40021);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(userCallback);
        builder.get();
    }

    //加载道具类型数据
    private void loadGiftTypes(){
        if(null == httpHelper){
            return;
        }
        // Builds the 40018 url through MetaDetailHelper with no extra parameters; the reply
        // arrives in giftCallback.
        String url = MetaDetailHelper.getUrl(40018, null);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setDataClass(ProtocolData.Response_40018.class);
        builder.setTag(40018);
        builder.setUrl(url);
        builder.setForcePull(true);
        builder.setCallback(giftCallback);
        builder.get();
    }

    public boolean hasFooterView(ListView listView, View footerView) {
        // indexOfChild gives -1 when the footer is not a current child view of the list; a null
        // list or footer also gives false.
        return listView != null && footerView != null && listView.indexOfChild(footerView) > -1;
    }

    /** 复位非当前页的下拉刷新 */
    private void forceRefreshComplete() {
        // Resets a header refresh that is still running on the tab that is not selected; the
        // selected tab's refresh is left for its own callback to end.
        if(firstRefreshGroup != null && firstRefreshGroup.isHeaderRefreshing()
                && tabIndex != TAB_TYPE_INDEX) {
            firstRefreshGroup.triggerHeaderReset();
        }

        if(forthRefreshGroup != null && forthRefreshGroup.isHeaderRefreshing()
                && tabIndex != TAB_LIST_INDEX) {
            forthRefreshGroup.triggerHeaderReset();
        }
    }

    private void finishLoadingMore(int index) {
        // Indexes 0 and 1 match the two tabs; any other index does nothing.
        switch (index) {
            case 0:
                if(firstRefreshGroup != null && firstRefreshGroup.isFooterRefreshing()) {
                    firstRefreshGroup.triggerFooterReset();
                }
                break;
            case 1:
                if(forthRefreshGroup != null && forthRefreshGroup.isFooterRefreshing()) {
                    forthRefreshGroup.triggerFooterReset();
                }
                break;
        }
    }

    /** 赠送礼物 */
    private void sendGift(String bookId,int giftId,int amount,String msg) {
        // Sends book, gift id, quantity and message as the 40019 request and parses the reply as
        // Response_40006.
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("GiftId", giftId);
        netWriter.append("Num", amount);
        netWriter.append("Msg", msg);
        String url = netWriter.url(40019);

        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.setForcePull(true);
        builder.setDataClass(ProtocolData.Response_40006.class);
        builder.setUrl(url);
        builder.setTag(40019);
        builder.setCallback(new HttpCallback<ProtocolData.Response_40006>() {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_40006 response_40006) {
                // A null reply ends here, with no toast and no change of state.
                if(response_40006 == null) return;

                // On resultState 10000 the detail closes, registered callbacks get the reply under
                // action_data, and both tabs reload; needRefresh makes the list rebuild its
                // adapter from the new first page.
                if(response_40006.resultState == 10000) {
                    hideDetailPanel();
                    Bundle data = new Bundle();
                    data.putSerializable("action_data", response_40006);
                    CallBackManager.getInstance().dispatch(PRESENT_CALLBACK_KEY, data);
                    needRefresh = true;

                    loadGiftTypes();
                    // Goes back to page 1 before reloading, so the next footer load asks for page
                    // 2 again.
                    pagination.pageIndex = 1;
                    loadGiftList();
                    if (TextUtils.isEmpty(response_40006.errMsg)) {
                        ToastHelper.showToast(R.string.ticket_successed, Gravity.CENTER,0);
                    } else {
                        ToastHelper.showToast(response_40006.errMsg, Gravity.CENTER,0);
                    }
                    // Once any send succeeds, a caller that started this screen for a result
                    // receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                }else {
                    if (TextUtils.isEmpty(response_40006.errMsg)) {
                        ToastHelper.showToast(R.string.present_failed, Gravity.CENTER,0);
                    } else{
                        ToastHelper.showToast(response_40006.errMsg, Gravity.CENTER,0);
                    }
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable throwable) {
                // Network failures only show a generic toast; the detail panel stays open with its
                // input intact.
                ToastHelper.showToast(R.string.network_request_error);
            }
        });
        builder.get();
    }

    /**
     * Has an effect only when this activity is embedded in a parent that is a BaseActivity;
     * getParent is null otherwise, so a standalone screen skips it.
     */
    protected void hideWaitting() {
        Activity parent = getParent();
        if (null != parent && parent instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) parent;
            baseActivity.hideWaiting();
        }
    }

    /**
     * Same parent check as hideWaitting; without such a parent no waiting indicator is shown.
     */
    protected void showWaitting() {
        Activity parent = getParent();
        if (null != parent && parent instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) parent;
            baseActivity.showWaiting(false, 1);
        }
    }

    /**
     * Hands the image path to the loader together with the present_ticket drawable; it is skipped
     * when either the view or the loader is missing.
     */
    private void loadPresentImage(ImageView image,String imagePath) {
        if(image == null) {
            return;
        }

        if(imagePullover != null) {
            imagePullover.pullForImageView(imagePath, R.drawable.present_ticket, image);
        }
    }

    // 初始化道具详情
    private void showPresentDetail(int position) {
        // Opens only while the panel is GONE, so a second tap while it is open is ignored.
        // position indexes giftResponse.gifts directly, the same list the grid adapter was given.
        if(presentDetailPanel != null &&presentDetailPanel.getVisibility() == View.GONE) {
            presentDetailPanel.setVisibility(View.VISIBLE);
            detailScrollView.setVisibility(View.VISIBLE);
            selectedGift = giftResponse.gifts.get(position);
            // The tag carries the gift to numWatcher and to the wheel's confirm button, which
            // recompute the price hint from it.
            presentHintText.setTag(selectedGift);
            loadPresentImage(detailImage, selectedGift.imgSrc);//加载礼物图片
            presentNameText.setText(selectedGift.name);//加载名字
            presentPriceText.setText(String.valueOf(selectedGift.coin));//加载价格

            sayEdit.setHint(selectedGift.msg);//加载寄语
            presentInstructText.setText(getResources().getString(R.string.present_instruction)
                    +selectedGift.desc);//加载说明
            // Rewrites the wheel labels for this gift's price and moves the wheel back to its
            // first option.
            updateWheelItems(selectedGift.coin,giftResponse.sendGiftBase,selectedGift.noTicket);

            // This setText fires numWatcher, which already writes a hint; the lines below then
            // compute the quantity-1 hint here as well.
            presentNumEdit.setText("1");
            String price = "";
            int coin = selectedGift.coin;
            int condition = 1;
            // Quantity 1 minus the free items left: leftCount 2 gives -1 and the hint shows the
            // free text, while leftCount 0, coin 10 and discount 8 give (int)(1*10*0.8) = 8
            // followed by the unit text.
            int num = condition - selectedGift.leftCount;
            if(num <= 0) {
                price = getResources().getString(R.string.free);
            } else {
                int pr = (int) (num*coin*(float)(selectedGift.discount*0.1));
                price = pr + getResources().getString(R.string.present_yuebi)
                        + (selectedGift.leftCount>0 ?
                        FormatStringUtils.format(getResources().getString(R.string.givepresent_free), selectedGift.leftCount) :
                        "");
            }
            presentHintText.setText(price);
            // Clearing the message lets the gift's default message show as the hint.
            sayEdit.setText("");
        }
    }

    private void showWheelPanel() {
        // applyFullScreen runs on every call, but the panel is shown and animated only while it is
        // GONE.
        Utils.applyFullScreen(this);
        if(wheelPanel != null && wheelPanel.getVisibility() == View.GONE) {
            wheelPanel.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.show_anim);
            animation.setDuration(300);
            wheelInnerPanel.startAnimation(animation);
        }
    }

    /** 展示金币 */
    private void updateCoinText(int amount){
        if (coinText != null){
            coinText.setText(String.valueOf(amount));
        }
    }

    /** 更新物品列表 */
    private void updateWheelItems(int coin,int giftBase,boolean isFree) {
        // For each quantity q the figure in brackets is q*coin/giftBase in integer arithmetic.
        // With coin 10 and giftBase 100, q=18 gives 180/100 = 1 and uses the present_num2 label,
        // while q=3 gives 0 and the plain label. A giftBase of 0 or less, or a free gift, always
        // gets the plain label, and the giftBase check also keeps the division from running with
        // zero.
        for(int i=0;i<presentNumOptions.length;i++) {
            if(giftBase > 0) {
                int pr = presentNumOptions[i] * coin/giftBase;
                if(isFree) {
                    wheelItems[i] = presentNumOptions[i] + getResources().getString(R.string.present_num);
                } else {
                    if(pr>0) {
                    wheelItems[i] = presentNumOptions[i] +
                            getResources().getString(R.string.present_num2)
                            +pr + ")";
                    } else {
                        wheelItems[i] = presentNumOptions[i] + getResources().getString(R.string.present_num);
                    }
                }
            } else {
                wheelItems[i] = presentNumOptions[i] + getResources().getString(R.string.present_num);
            }
        }
        // A new adapter is built over the rewritten array and set on the wheel, which is then
        // reset to index 0.
        wheelAdapter = new ArrayWheelAdapter<String>(this, wheelItems);
        presentWheel.setViewAdapter(wheelAdapter);
        presentWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Any focus change on the quantity field, gained or lost, closes the wheel. For the message
     * field, gaining focus clears the hint, and losing it with empty text puts back the selected
     * gift's default message.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.present_num:
                    hideWheelPanel();
                    break;
                case R.id.edit_say:
                    if (!hasFocus) {
                        String msg = sayEdit.getText().toString();
                        if(msg.length() == 0 && selectedGift !=null) {
                            sayEdit.setHint(selectedGift.msg);
                        }
                    } else {
                        sayEdit.setHint("");
                    }
                    break;
            }
        }
    };


    /**
     * Recomputes the price hint after every change to the quantity field, including changes made
     * by setText elsewhere in this class.
     */
    private TextWatcher numWatcher=new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CharSequence text = presentNumEdit.getText();
            int len=text.length();
            // Input longer than two characters becomes 99: typing 123 shows the toast, the field
            // becomes 99 and the cursor goes to position 2. The setText runs this watcher again
            // with two characters, so the cap is not repeated.
            if(len>2){
                ToastHelper.showToast(R.string.present_length_max,Gravity.CENTER,300);

                int selEndIndex = 2;
                CharSequence newStr = text.subSequence(0, selEndIndex);
                presentNumEdit.setText("99");

                presentNumEdit.setSelection(newStr.length());
            }

            // Uses the gift stored by showPresentDetail; with no gift or an empty field the hint
            // is cleared. Example: quantity 5, leftCount 2, coin 10 and discount 8 leave 3 paid
            // items, (int)(3*10*0.8) = 24, followed by the free-count text because leftCount is
            // above 0.
            ProtocolData.BookGiftInfo info = (ProtocolData.BookGiftInfo) presentHintText.getTag();
            int condition = 1;
            String price = "";
            if (info !=null){
                int amount = info.coin;
                String num = presentNumEdit.getText().toString();
                if (!TextUtils.isEmpty(num)){
                    condition = Integer.parseInt(num);
                    int leftCount = info.leftCount;
                    condition -= leftCount;
                    if(condition <= 0) {
                        price = getResources().getString(R.string.free);
                    } else {
                        int pr = (int) (condition*amount*(float)(info.discount*0.1));
                        price = pr + getResources().getString(R.string.present_yuebi)
                                + (leftCount>0 ?
                                FormatStringUtils.format(getResources().getString(R.string.givepresent_free), leftCount) :
                                "");
                    }
                }
            }

            presentHintText.setText(price);
        }
    };

    private TextWatcher sayWatcher=new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            CharSequence text = sayEdit.getText();
            int len=text.length();
            // A paste of 150 characters is cut to the first 140 with the cursor at the end; the
            // setText runs this watcher again at exactly 140, which is within the limit.
            if(len>maxSayLength){
                ToastHelper.showToast(R.string.user_length_max,Gravity.CENTER,300);

                int selEndIndex = maxSayLength;
                CharSequence newStr = text.subSequence(0, selEndIndex);
                sayEdit.setText(newStr);
                sayEdit.setSelection(newStr.length());
            }
        }
    };

    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {
        @Override
        public void onTabChanged(TabGroup tabGroup, int position) {
            // Records the new tab and redraws; positions other than 0 and 1 are ignored.
            switch(position) {
                case TAB_TYPE_INDEX:
                    tabIndex = TAB_TYPE_INDEX;
                    resetTabPanel();
                    break;
                case TAB_LIST_INDEX:
                    tabIndex = TAB_LIST_INDEX;
                    resetTabPanel();
                    break;
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView aView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    // 网格点击进入详情页
    private AdapterView.OnItemClickListener gridClickListener = new AdapterView.OnItemClickListener() {
        // The grid position is used as-is as the index into giftResponse.gifts.
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            showPresentDetail(position);
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }
    };

    //列表点击
    private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Object tag = view.getTag();
            if(tag != null && tag instanceof MyCommentSecondAdapter.MyCommentViewHolder) {
                MyCommentSecondAdapter.MyCommentViewHolder holder = (MyCommentSecondAdapter.MyCommentViewHolder)tag;

            }
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle control
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a session the sign-in screen opens and this one finishes before any view, helper
        // or request is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_present_layout);

        if (!SessionManage.hasSession()){
            Intent i = new Intent(this, SwitchAccountActivity.class);
            startActivity(i);
            finish();
        }else {
            // Both helpers must exist before the loads below and before resetTabPanel creates
            // adapters with the image loader.
            httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
            imagePullover = DrawablePulloverFactory.createDrawablePullover();

            initView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // rootView from initView is attached here, filling panel_meta_detail.
            metaDetailPanel = (FrameLayout)findViewById(R.id.panel_meta_detail);
            metaDetailPanel.addView(rootView, params);

            // Missing extras make this block throw; the catch finishes the screen only if bookId
            // is still empty.
            try {
                Bundle bundle = getIntent().getExtras();
                bookId = bundle.getString("bookId");
            } catch (Exception e) {
                e.printStackTrace();
                if(TextUtils.isEmpty(bookId)) {
                    finish();
                    return;
                }
            }

            // Paging starts at page 1 with 10 items per page; this must be set before loadGiftList
            // reads it.
            pagination = new BaseNdData.Pagination();
            pagination.pageIndex = 1;
            pagination.pageSize = 10;

            // Both requests run asynchronously; tabIndex defaults to 0, so replies that arrive
            // before any tab change update the type tab.
            loadGiftTypes();
            loadGiftList();
            initWheel();

            if(tabGroup != null) {
                tabGroup.setSelectedTabIndex(0);
            }
        }
    }

    /**
     * 当切换数据，或刷新列表时，从新更新面板
     *
     */
    private void resetTabPanel() {
        // Hides both panels, then shows only the one for tabIndex and binds its data. Each tab's
        // adapter is created with the first non-empty data and reused after that.
        hideWaitting();
        if(firstPanel == null || forthPanel == null) {
            return;
        }
        firstPanel.setVisibility(View.INVISIBLE);
        forthPanel.setVisibility(View.INVISIBLE);

        switch(tabIndex) {
            case PANEL_TYPE:
                firstPanel.setVisibility(View.VISIBLE);
                if(giftResponse != null && giftResponse.gifts != null
                        && giftResponse.gifts.size() > 0) {
                    // The first time gifts are present a new adapter is made and set on the grid;
                    // later calls only replace its data.
                    if(firstLoad) {
                        firstGridView.setVisibility(View.VISIBLE);
                        typeAdapter = new PresentTypeAdapter(this, imagePullover);
                        typeAdapter.setDataList(giftResponse.gifts);
                        typeAdapter.notifyDataSetChanged();
                        firstGridView.setAdapter(typeAdapter);
                        firstLoad = false;
                    } else {
                        firstGridView.setVisibility(View.VISIBLE);
                        typeAdapter.setDataList(giftResponse.gifts);
                        typeAdapter.notifyDataSetChanged();
                    }
                    firstRefreshGroup.hideErrorView();
                } else {
                    showEmptyView(tabIndex);
                }
                break;
            case PANEL_LIST:
                forthPanel.setVisibility(View.VISIBLE);
                if(userResponse != null && userResponse.items != null
                        && userResponse.items.size() > 0) {
                    // With needRefresh set, the adapter is built from userResponse.items;
                    // otherwise it is given giftUserItems, which also holds pages added by footer
                    // loads.
                    if(needRefresh) {
                        forthListView.setVisibility(View.VISIBLE);
                        listAdapter = new PresentListAdapter(this, imagePullover);
                        listAdapter.setDataList(userResponse.items);
                        listAdapter.notifyDataSetChanged();
                        forthListView.setAdapter(listAdapter);
                        needRefresh = false;
                    } else {
                        listAdapter.setDataList(giftUserItems);
                        listAdapter.notifyDataSetChanged();
                    }
                    forthRefreshGroup.hideErrorView();
                } else {
                    showEmptyView(tabIndex);
                }
                break;
        }
    }

    /**
     * Shows the empty message only when the reply is null or its list is empty; a reply whose list
     * is null leaves the views as they are.
     */
    private void showEmptyView(int index) {
        switch(index) {
            case PANEL_TYPE:
                if(giftResponse == null || (giftResponse.gifts != null && giftResponse.gifts.size() <= 0)) {
                    if(firstGridView != null) {
                        firstGridView.setVisibility(View.GONE);
                    }
                    if(firstRefreshGroup != null) {
                        firstRefreshGroup.setErrorMessage(getString(R.string.present_no_gift));
                        firstRefreshGroup.showErrorView();
                    }
                }
                break;
            case PANEL_LIST:
                if(userResponse == null || (userResponse.items != null && userResponse.items.size() <= 0)) {
                    if(forthListView != null) {
                        forthListView.setVisibility(View.GONE);
                    }
                    if(forthRefreshGroup != null) {
                        forthRefreshGroup.setErrorMessage(getString(R.string.present_no_gift_ban));
                        forthRefreshGroup.showErrorView();
                    }
                }
                break;
        }
    }

    /**
     * The network toast appears on every failure, but the error view replaces the content only
     * when there is nothing to show. On the list tab that check is just for a null reply.
     */
    private void showErrorView(int index) {
        switch(index) {
            case PANEL_TYPE:
                if(giftResponse == null || (giftResponse.gifts != null && giftResponse.gifts.size() <= 0)) {
                    if(firstGridView != null) {
                        firstGridView.setVisibility(View.GONE);
                    }
                    if(firstRefreshGroup != null) {
                        firstRefreshGroup.resetErrorMessage();
                        firstRefreshGroup.showErrorView();
                    }
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
            case PANEL_LIST:
                if(userResponse == null) {
                    if(forthListView != null) {
                        forthListView.setVisibility(View.GONE);
                    }
                    if(forthRefreshGroup != null) {
                        forthRefreshGroup.resetErrorMessage();
                        forthRefreshGroup.showErrorView();
                    }
                }
                ToastHelper.showToast(R.string.meta_network_error);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When isClickAllowed rejects a click on this view, the click is still tracked, and the
        // handler returns without acting.
        if(!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Closes the top-most layer first: the wheel, then the detail panel, and only after both
        // are closed, the screen.
        if(navigationBar != null && navigationBar.isLeftView(v)) {
            if(wheelPanel.getVisibility() == View.VISIBLE) {
                hideWheelPanel();
            } else if(presentDetailPanel.getVisibility() == View.VISIBLE) {
                hideDetailPanel();
          } else {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch(v.getId()) {
            // Tapping the panel background or the exit icon closes both the wheel and the detail
            // panel.
            case R.id.present_detail_panel:
                hideWheelPanel();
                hideDetailPanel();
                break;
            case R.id.p_detail_exit:
                hideWheelPanel();
                hideDetailPanel();
                break;
            case R.id.p_num_list:
                showWheelPanel();
                break;
            case R.id.btn_complete:
                // Copies the wheel's choice into the quantity field, which fires numWatcher, then
                // computes the hint here too. Example: choosing 18 with leftCount 3 leaves 15 paid
                // items.
                int num = getSelectedPresentNum();
                presentNumEdit.setText(String.valueOf(num));
                String price = "";
                ProtocolData.BookGiftInfo info = (ProtocolData.BookGiftInfo) presentHintText.getTag();
                int amount = info.coin;
                int leftCount = info.leftCount;
                int count = num - leftCount;
                if(count <= 0) {
                    price = getResources().getString(R.string.free);
                } else {
                    int pr = (int) (count*amount*(float)(info.discount*0.1));
                    price = pr + getResources().getString(R.string.present_yuebi)
                            + (leftCount>0 ?
                            FormatStringUtils.format(getResources().getString(R.string.givepresent_free), leftCount) :
                            "");
                }
                presentHintText.setText(price);
                hideWheelPanel();
                break;
            case R.id.recharge:
                NdActionExecutor.from(this).gotoRecharge();
                break;
            case R.id.to_recharge:
                NdActionExecutor.from(this).gotoRecharge();
                break;
            case R.id.to_give:
                // A quantity must be present and above 0; an empty message falls back to the
                // gift's default message before sendGift runs.
                String numStr = presentNumEdit.getText().toString();
                if(TextUtils.isEmpty(numStr) ||
                        Integer.valueOf(presentNumEdit.getText().toString()) <= 0) {
                    ToastHelper.showToast(R.string.present_num_null);
                    break;
                }
                sayMessage = sayEdit.getText().toString();
                if(TextUtils.isEmpty(sayMessage)) {
                    sayMessage = selectedGift.msg;
                }
                sendNum = Integer.valueOf(presentNumEdit.getText().toString());
                sendGift(bookId, selectedGift.id, sendNum, sayMessage);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Detaches the footer when it is a child view past position 0, then drops the reference.
        if(forthListView != null && footerView != null
                && forthListView.indexOfChild(footerView) > 0) {
            try {
                forthListView.removeView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            footerView = null;
        }
        // Cancels pending requests; once the helper is null, loadGiftList and loadGiftTypes return
        // early.
        if (httpHelper !=null){
            httpHelper.cancelAll();
            httpHelper = null;
        }
        if(imagePullover != null) {
                imagePullover.releaseHolderCache();
                imagePullover.releaseResource();
                imagePullover.destroy();
                imagePullover = null;
        }

        // Recycles the cached bitmap only if it exists and has not been recycled already.
        if(cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        // Both adapters release their resources after the image loader has been destroyed.
        if(typeAdapter != null) {
            typeAdapter.release();
        }

        if(listAdapter != null) {
            listAdapter.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and follows the same order as the navigation bar's left button:
        // wheel, then detail panel, then the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(wheelPanel.getVisibility() == View.VISIBLE) {
                hideWheelPanel();
            } else if(presentDetailPanel.getVisibility() == View.VISIBLE) {
                hideDetailPanel();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 刷新完成 */
    public void refreshViewComplete(int index) {
        // Ends the header refresh of the given tab if it is running; every load callback calls
        // this with tabIndex.
        switch (index) {
            case 0:
                if(firstRefreshGroup != null && firstRefreshGroup.isHeaderRefreshing()) {
                    firstRefreshGroup.triggerHeaderReset();
                }
                break;
            case 1:
                if(forthRefreshGroup != null && forthRefreshGroup.isHeaderRefreshing()) {
                    forthRefreshGroup.triggerHeaderReset();
                }
                break;
        }
    }
}
