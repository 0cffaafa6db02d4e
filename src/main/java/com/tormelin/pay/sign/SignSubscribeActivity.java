/*
 * Shows the sign-card subscription screen: the user's avatar and name, two horizontal lists of
 * charge items (month cards, plus cards shown only when the support_vip_upgrade flag is set), a
 * rules list and pay buttons. onCreate builds the views, then asks the presenter to load data for
 * the book and pay ids taken from the launch intent. The presenter answers through showSignData,
 * showChargeItems and updatePayPanel. Card taps, the two pay buttons and the pay panel all hand
 * the choice back to the presenter and call its pay. Exposure reporting for visible cards reruns
 * after binding, on resume and once scrolling settles.
 */
package com.tormelin.pay.sign;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.AnalyticsParams;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.AbsPayActivity;
import com.tormelin.pay.VipAgreementViewHolder;
import com.tormelin.pay.PayPanel;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.sessionmanage.SessionManage;
import com.tormelin.zone.sessionmanage.UserSessionInfo;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.vipMember2.VipRulesAdapter;
import com.ralmetix.app.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignSubscribeActivity extends AbsPayActivity<SignContract.Presenter> implements SignContract.SignView, View.OnClickListener {
    NavigationBar navigationBar;

    View categoriesView;

    UserHeadView avatarView;

    TextView nameView;
    TextView describeView;

    TextView wxPayView;
    TextView aliPayView;

    private VipRulesAdapter rulesAdapter;
    private ExpandableHeightListView rulesList;

    TextView signCardTitle;
    TextView signCardPlusTitle;

    RecyclerView signCardsList;
    SignCardAdapter monthCardAdapter;
    RecyclerView signCardsPlusList;
    SignCardAdapter plusCardAdapter;

    PayPanel payPanel;
    TextView signCardsDesc;
    TextView signCardsPlusDesc;
    NestedScrollView scrollView;
    View signBgView;

    /**
     * Target of the task posted by showChargeItems; the task holds the activity only weakly, and
     * the refresh runs only if Utils.isActivityDestroyed does not report the activity destroyed.
     */
    private static void refreshIfAlive(WeakReference<SignSubscribeActivity> activityRef) {
        SignSubscribeActivity activity = activityRef.get();
        if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
            return;
        }
        activity.refreshSignCards();
    }

    /**
     * Built once in initView and reused, so scheduleScrollIdle can cancel the pending run of this
     * same object before posting it again.
     */
    private Runnable scrollIdleTask;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    // Re-runs the card refresh once scrolling has been idle for two seconds
    private void scheduleScrollIdle() {
        View view = scrollView;
        // scrollView stays null until initView has found it.
        if (view == null) {
            return;
        }

        // Removing the earlier post first turns this into a debounce: each scroll change during a
        // fling pushes the refresh back, so it runs once after the last change instead of once per
        // change.
        view.removeCallbacks(scrollIdleTask);
        scrollView.postDelayed(scrollIdleTask, 2000);
    }

    private void initData() {
        // The navigation bar shows unless the launch intent passes show_navigation_bar as false;
        // the categories row is always hidden here. Both views are found in initView, which must
        // run first.
        navigationBar.setVisibility(getIntent().getBooleanExtra("show_navigation_bar", true) ? View.VISIBLE : View.GONE);
        categoriesView.setVisibility(View.GONE);
    }

    private void initView() {
        VipAgreementViewHolder agreementHelper = new VipAgreementViewHolder(findViewById(R.id.vip_agreement));
        agreementHelper.bind(this);
        navigationBar = findViewById(R.id.navigation_bar);

        // The idle task reaches the activity only through this weak reference and skips the
        // refresh when the activity is reported destroyed, so a post still pending on the scroll
        // view does not act on a finished screen.
        WeakReference<SignSubscribeActivity> activityRef = new WeakReference<>(this);
        this.scrollIdleTask = new Runnable() {
            @Override
            public void run() {
                SignSubscribeActivity activity = activityRef.get();
                if (com.tormelin.frame.Utils.isActivityDestroyed(activity)) {
                    return;
                }

                activity.refreshSignCards();
            }
        };

        scrollView = findViewById(R.id.nest_scroll);
        // Every scroll change reschedules the idle refresh.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scheduleScrollIdle();
            }
        });

        // The pay panel is inflated from a ViewStub; init is called right after construction,
        // before any presenter callback can reach it through updatePayPanel.
        payPanel = new PayPanel((ViewStub) findViewById(R.id.panel_pay_google_huawei_stub), new PayPanel.OnPayClickListener() {
            @Override
            public void onPay(int wayCode) {
                // Reports position 6 relative to the page, then selects the panel's way code
                // before calling pay, so pay runs with that way.
                reportTrackPositionRelative(6);
                getPresenter().selectPayType(wayCode);
                getPresenter().pay();
            }
        });
        payPanel.init();
        signBgView = findViewById(R.id.bg_sign);


        signCardsDesc = findViewById(R.id.sign_cards_desc);
        ViewCompat.setBackground(
                signCardsDesc,
                GradientDrawableFactory.create(
                        getContext(),
                        Color.parseColor("#f3f3f3"),
                        0, 0,
                        Utils.dpToPxInt(2)
                )
        );
        signCardsPlusDesc = findViewById(R.id.sign_cards_plus_desc);
        ViewCompat.setBackground(
                signCardsPlusDesc,
                GradientDrawableFactory.create(
                        getContext(),
                        Color.parseColor("#f3f3f3"),
                        0, 0,
                        Utils.dpToPxInt(2)
                )
        );

        nameView = findViewById(R.id.name);
        nameView.setTextColor(ColorStateListFactory.createSelected(Color.parseColor("#333333"), Color.parseColor("#333333")));

        // 充值部分
        wxPayView = findViewById(R.id.wx_pay);
        wxPayView.setOnClickListener(this);

        categoriesView = findViewById(R.id.categories);
        aliPayView = findViewById(R.id.ali_pay);
        aliPayView.setOnClickListener(this);

        avatarView = findViewById(R.id.avatar);
        avatarView.setBorderColor(Color.WHITE);
        avatarView.setBorderWidth(Utils.dpToPxInt(1));

        describeView = findViewById(R.id.describe);
        // Unselected and selected states use different text colors; showSignData selects the view
        // when the user has a month card.
        describeView.setTextColor(ColorStateListFactory.createSelected(Color.parseColor("#666666"), Color.parseColor("#806242")));

        signCardTitle = findViewById(R.id.sign_card_title);
        signCardPlusTitle = findViewById(R.id.sign_card_plus_title);

        signCardsList = findViewById(R.id.sign_cards);
        signCardsPlusList = findViewById(R.id.sign_cards_plus);

        // One callback shared by both adapters: only holders whose data is a
        // Response_1030_ChargeItem are reported, as recharge exposures on the SIGN_SUBSCRIBE page
        // using the item's rechargeSensorsData. Null or other data is ignored.
        ViewHolderExposeCallBack itemCreator = new ViewHolderExposeCallBack<AbsRecycleViewHolder>() {
            @Override
            public void onExpose(AbsRecycleViewHolder holder) {
                Object data = holder.getData();
                if (data == null) {
                    return;
                }

                if (!(data instanceof ProtocolData.Response_1030_ChargeItem)) {
                    return;
                }
                ProtocolData.Response_1030_ChargeItem item = (ProtocolData.Response_1030_ChargeItem) data;
                AnalyticsHelper.trackRechargeExpose(holder.itemView, null, 0, item.rechargeSensorsData,
                        SaConst.SIGN_SUBSCRIBE.id, true);
            }
        };

        // Card type 0 marks the month list; the plus list below uses type 1.
        monthCardAdapter = new SignCardAdapter<>(this, itemCreator);
        monthCardAdapter.setCardType(0);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();

                // Gives each card a leading gap and the last card a trailing one. With three
                // cards: position 0 gets left 12 dp, positions 1 and 2 get left 8 dp, and position
                // 2 also gets right 12 dp. A single card gets 12 dp on both sides.
                outRect.set(itemPosition == 0 ? Utils.dpToPxInt(12) : Utils.dpToPxInt(8), 0,
                        itemPosition == itemCount - 1 ? Utils.dpToPxInt(12) : 0, 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        };

        monthCardAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The adapter stores each card's charge item under the style_click_wrap_data tag,
                // which is read back here.
                ProtocolData.Response_1030_ChargeItem chargeItem = (ProtocolData.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);

                // Tracks page position plus 5, with 4 and the item's ItemId, before the presenter
                // handles the selection. The plus list sends the same event, so the two lists are
                // not told apart in tracking.
                Analytics.track(AnalyticsParams.build(AnalyticsParams.getPagePosition(SignSubscribeActivity.this) + 5L, 4, chargeItem.ItemId));
                getPresenter().onSignItemClick(chargeItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        signCardsList.setAdapter(monthCardAdapter);
        signCardsList.setLayoutManager(createHorizontalLayoutManager(3, monthCardAdapter));
        signCardsList.addItemDecoration(itemDecoration);

        plusCardAdapter = new SignCardAdapter<>(this, itemCreator);
        plusCardAdapter.setCardType(1);

        // Handles plus cards exactly as month cards are handled above.
        plusCardAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.Response_1030_ChargeItem chargeItem = (ProtocolData.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);

                Analytics.track(AnalyticsParams.build(AnalyticsParams.getPagePosition(SignSubscribeActivity.this) + 5L, 4, chargeItem.ItemId));
                getPresenter().onSignItemClick(chargeItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        signCardsPlusList.setAdapter(plusCardAdapter);
        signCardsPlusList.setLayoutManager(createHorizontalLayoutManager(3, plusCardAdapter));
        signCardsPlusList.addItemDecoration(itemDecoration);

        rulesList = findViewById(R.id.rules);
        rulesList.setExpanded(true);
        rulesAdapter = new VipRulesAdapter(this);
        rulesList.setAdapter(rulesAdapter);

        // The support_vip_upgrade resource flag decides whether the plus title and list are shown;
        // the plus description is toggled separately by showChargeItems.
        boolean showPayments = ResourceExtractor.getBoolean(R.bool.support_vip_upgrade);
        // 是否展示 增义卡
        signCardPlusTitle.setVisibility(showPayments ? View.VISIBLE : View.GONE);
        signCardsPlusList.setVisibility(showPayments ? View.VISIBLE : View.GONE);
    }

    private void showUserInfo() {
        UserSessionInfo session = SessionManage.getSessionInfo();
        // Without a session, the avatar and name keep their layout defaults.
        if (session == null) {
            return;
        }

        avatarView.setHeadUrl(session.getHeadUrl());
        avatarView.setVip(session.isVip, session.headFrameUrl);
        nameView.setText(session.getNickName());
        // Selection marks a VIP user; both colors given to nameView in initView are the same, so
        // the text color does not change.
        nameView.setSelected(session.isVip);
    }

    private RecyclerView.LayoutManager createHorizontalLayoutManager(int columnCount, AbsRecycleViewAdapter adapter) {
        return new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Forcing MATCH_PARENT height on default layout params makes every card fill the
                // list's height.
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = RecyclerView.LayoutParams.MATCH_PARENT;
                return lp;
            }
        };
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public String getBookId() {
        // Null when the launch intent has no book id extra; the value is passed on as is to the
        // presenter's loadData.
        return getIntent().getStringExtra(CoinShopActivity.BOOK_ID_KEY);
    }


    @Override
    public void showChargeItems(List<ProtocolData.Response_1030_ChargeItem> items, List<ProtocolData.Response_1030_ChargeItem> plusItems, ProtocolData.Response_1030_ChargeItem selectedItem) {
        monthCardAdapter.setDataArray(items);
        monthCardAdapter.setSelectItem(selectedItem);
        plusCardAdapter.setDataArray(plusItems);
        plusCardAdapter.setSelectItem(selectedItem);

        // Each description shows only when its list contains the selected item. For example, if
        // the selected item is in plusItems only, the month description is hidden and the plus one
        // shows. A null selection hides both unless a list itself holds null.
        signCardsDesc.setVisibility(items.indexOf(selectedItem) > -1 ? View.VISIBLE : View.GONE);
        signCardsPlusDesc.setVisibility(plusItems.indexOf(selectedItem) > -1 ? View.VISIBLE : View.GONE);
        if (selectedItem != null) {
            // Both descriptions get the same Tip, but at most the visible one is seen.
            signCardsDesc.setText(selectedItem.Tip);
            signCardsPlusDesc.setText(selectedItem.Tip);
        }

        WeakReference<SignSubscribeActivity> activityRef = new WeakReference<>(this);
        // Exposure reporting is posted rather than called directly, through the same weak
        // reference check as the idle task.
        FrameConst.post(() -> refreshIfAlive(activityRef));
    }

    @Override
    public void showSignData(ProtocolData.Response_1030 response) {
        setRules(response.Rules);
        if (response.SignCard != null) {
            String desc = "";
            if (response.SignCard.HasMonthCard) {
                // With a month card, the text holds one line per non-empty expiry date. If both
                // dates are set, it is the formatted coinshop_tab_info_4 line, a newline, then the
                // coinshop_tab_info_5 line. If neither is set, it stays empty.
                boolean monthCard = !StringUtil.isEmpty(response.SignCard.ExpireDate);
                if (monthCard) {
                    desc += FormatStringUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.coinshop_tab_info_4),
                            Utils.formatDisplayDate(response.SignCard.ExpireDate, true));
                }

                boolean plusCard = !StringUtil.isEmpty(response.SignCard.plusExpireDate);
                if (plusCard) {
                    if (!StringUtil.isEmpty(desc)) {
                        desc += "\n";
                    }
                    desc += FormatStringUtils.formatWithLocale(null, ResourceExtractor.getString(R.string.coinshop_tab_info_5),
                            Utils.formatDisplayDate(response.SignCard.plusExpireDate, true));
                }
            } else {
                // Without a month card, the remark text from the response is shown as it is.
                desc = response.SignCard.noMonthCardRemark;
            }

            describeView.setText(desc);
            // The selected state drives both the description color and the background view's
            // state.
            describeView.setSelected(response.SignCard.HasMonthCard);
            signBgView.setSelected(response.SignCard.HasMonthCard);
        }
    }

    protected String getPayId() {
        return getIntent().getStringExtra(PayActivity.PAY_ID);
    }

    @Override
    public void updatePayPanel(boolean monthEnabled, boolean plusEnabled) {
        // Applies the presenter's decision about which card kinds the pay panel allows.
        payPanel.setMonthCardEnabled(monthEnabled);
        payPanel.setPlusEnabled(plusEnabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 99 reloads the sign data; other results are
        // left to the base class.
        if (resultCode == RESULT_OK && requestCode == 99) {
            getPresenter().loadData(getBookId(),getPayId());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Repeated taps are filtered through Utils.isClickAllowed with the view id and 500. A
        // rejected tap still reaches the click tracker before returning, because the instrumented
        // method must report every exit.
        if (!Utils.isClickAllowed(id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The ali_pay view selects pay type 3 and wx_pay selects 14. Each is set before pay is
        // called.
        if (id == R.id.ali_pay) {
            getPresenter().selectPayType(3);
            getPresenter().pay();
        } else if (id == R.id.wx_pay) {
            getPresenter().selectPayType(14);
            getPresenter().pay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views. loadData comes last because
        // the presenter's callbacks write into adapters and views created here.
        setContentView(R.layout.activity_sign_subscribe);
        initView();
        initData();
        showUserInfo();
        getPresenter().loadData(getBookId(), getPayId());
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // Returning to the screen re-reports the cards that are visible.
        refreshSignCards();
    }

    @Override
    public void reloadData() {
        // Guarded because the presenter may not be available when a reload is requested.
        if(getPresenter()!=null) {
            getPresenter().loadData(getBookId(),getPayId());
        }
    }

    @Override
    public String getRetentionSource() {
        return getIntent().getStringExtra(PayActivity.PAGE_SOURCE_KEY);
    }

    public void setRules(ArrayList<ProtocolData.Response_1030_Rule> data) {
        rulesAdapter.setDataArray(data);
    }

    @Override
    public SignContract.Presenter createPresenter() {
        return new SignPresenter(this);
    }

    public void refreshSignCards() {
        // Called after binding, on resume and when scrolling is idle, so both card lists re-report
        // whatever is currently on screen.
        AbsRecycleViewHelper.exposeVisibleItems(signCardsList);
        AbsRecycleViewHelper.exposeVisibleItems(signCardsPlusList);
    }
}
