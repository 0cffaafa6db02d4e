/*
 * Screen for choosing a recharge amount and paying, built on a presenter behind MoneyPickContract.
 * onCreate inflates the layout, wires the views in initView and adds the listeners in
 * bindListeners, in that order, before the first loadData. The presenter answers through showData,
 * showCoupon, openCouponPicker and openWebPay, and each click turns into a setPayType followed by
 * pay(). Pay events, a voucher result, a web-pay return and onPayFinished all reload the same book
 * and pay parameter. Item exposure is reported after data arrives, after a pause, and 2 seconds
 * after scrolling stops.
 */
package com.tormelin.pay.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.VoucherActivity;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.AnalyticsParams;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.Utils;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.pay.AbsPay2Activity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.ralmetix.app.PayActivity;
import com.ralmetix.app.PayServiceHelper;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.util.PayConfigManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class MoneyPickActivity extends AbsPay2Activity<MoneyPickContract.Presenter> implements MoneyPickContract.MoneyView, View.OnClickListener {


    public static final String PAY_NUM_KEY = "pay_num";
    /**
     * Request code for the voucher picker; onActivityResult matches it to hand the chosen coupon
     * id to the presenter.
     */
    private static final int DEFAULT_VOUCHER_REQUEST = 22;

    /**
     * The book id is stored as a string under BOOK_ID_KEY, which is the form getBookId reads back.
     */
    public static void start(Activity context, int bookId) {
        Intent intent = new Intent(context, MoneyPickActivity.class);
        intent.putExtra(CoinShopActivity.BOOK_ID_KEY, String.valueOf(bookId));
        context.startActivity(intent);
    }

    @Override
    public String getRetentionSource() {
        return getIntent().getStringExtra(PayActivity.PAGE_SOURCE_KEY);
    }

    /**
     * The task posted by showData goes through a weak reference. It returns early once the
     * activity is gone or destroyed, so the queued task neither keeps the activity alive nor
     * touches dead views.
     */
    private static void reportExposureSafely(WeakReference<MoneyPickActivity> activityRef) {
        MoneyPickActivity act = activityRef.get();
        if (Utils.isActivityDestroyed(act)) return;
        act.reportExposure();
    }

    /**
     * 商品列表
     */
    MoneyPickItemAdapter itemAdapter;
    /**
     * 支付面板
     */
    com.tormelin.pay.PayPanel payPanel;

    protected RecyclerView recyclerView = null;

    private View couponView;
    private TextView couponContentView;
    FirstChargeCountDownHelper countdownHelper;
    private View firstChargePanel;
    private TextView limitCountView;
    private View titleView;
    private View categoriesView;
    private NestedScrollView nestScrollView;
    private TextView chargeTipView;

    /**
     * QQ支付
     */
    private View qqButton = null;
    private View webButton = null;
    private View webExtraButton = null;
    private View aliPayView;
    private View wxPayView;
    NavigationBar navigationBar;
    private Runnable exposureRunnable;

    protected String tagName;
    /**
     * Registered in bindListeners and removed in onDestroy. Both continue and success reload the
     * price list, and a failing load is printed rather than allowed to escape the event callback.
     */
    com.ralmetix.event.PayEvent payEventListener = new com.ralmetix.event.PayEvent() {
        @Override
        public void onContinue() {
            try {
                getPresenter().loadData(getBookId(), getPayParam());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBack() {
            finish();
        }

        @Override
        public void onSuccess() {
            try {
                getPresenter().loadData(getBookId(), getPayParam());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reloads the items and, only when one of the checked pay apps is installed, the pay
     * configuration as well.
     */
    public void reloadData() {
        try {
            getPresenter().loadData(getBookId(), getPayParam());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (hasThirdPartyPay()) {
            PayConfigManager.loadConfig(null);
        }
    }

    private void reportExposure() {
        com.tormelin.zone.adapter.creator.AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
    }

    /**
     * Debounces exposure: each scroll event cancels the pending run and posts a new one. Items are
     * reported only once scrolling has stopped for 2000 ms. The null check covers calls made
     * before initView has found the scroll view.
     */
    private void scheduleExposure() {
        if (nestScrollView == null) return;
        nestScrollView.removeCallbacks(exposureRunnable);
        nestScrollView.postDelayed(exposureRunnable, 2000);
    }

    /**
     * Two-column grid. Every cell gets a 5dp inset on each side, so neighbouring cells sit 10dp
     * apart. The matching negative padding pulls the outer edges back by 5dp, leaving the outer
     * cells flush with the list's bounds.
     */
    protected void setupGrid(RecyclerView recyclerView) {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        int spacing = Utils.dpToPx(5f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
        recyclerView.setPadding(-spacing, -spacing, -spacing, -spacing);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public MoneyPickContract.Presenter createPresenter() {
        return new MoneyPickPresenter(this);
    }

    /**
     * Needs initView to have run first, because it uses recyclerView, itemAdapter, qqButton and
     * webButton.
     */
    protected void bindListeners() {
        setupGrid(recyclerView);
        recyclerView.scrollTo(0, 0);
        itemAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 处理充值逻辑
                ChargeItem_3703 item = (ChargeItem_3703) v.getTag(R.id.style_click_wrap_data);

                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //充值档位点击事件
                Analytics.track(AnalyticsParams.build(AnalyticsParams.getPagePosition(MoneyPickActivity.this) + 2, 4, item.itemId));
                // The adapter and the presenter each record the selection. A full
                // notifyDataSetChanged then lets every card re-read isSelected, so the card that
                // was selected before loses its highlight.
                itemAdapter.setSelectItem(item);
                getPresenter().selectItem(item);
                itemAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qqButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        PayEventBroadcaster.register(payEventListener);
    }

    /**
     * True when either of the two channel codes that the ali_pay and wx_pay buttons send to
     * setPayType has its app installed.
     */
    protected boolean hasThirdPartyPay() {
        boolean showQQPay = PayServiceHelper.isPayAppInstalled(this, 14) || PayServiceHelper.isPayAppInstalled(this, 3);
        return showQQPay;
    }

    /**
     * A "no coupon used" choice wins over everything else. Next, a usable coupon text is shown
     * only if the item accepts coupons and a coupon is present. Otherwise a "no right coupon"
     * message is shown. The selected look follows only whether a coupon object exists, whatever
     * text is shown.
     */
    @Override
    public void showCoupon(ChargeItem_3703 item, ProtocolData.Response_50037_TicketItem coupon, boolean hasRightCoupon, boolean isNoUseCoupon) {
        if (isNoUseCoupon) {
            couponContentView.setText(R.string.ipay_no_use_coupon);
        } else if (hasRightCoupon) {
            if (item.canUseCoupon && coupon != null) {
                couponContentView.setText(coupon.extText);
            } else {
                couponContentView.setText(R.string.ipay_coupon_no_support);
            }
        } else {
            couponContentView.setText(R.string.ipay_no_right_coupon);
        }
        couponContentView.setSelected(coupon != null);
    }

    @Override
    public void showData(ProtocolData.Response_3703 response, ChargeItem_3703 item) {

        itemAdapter.setDataArray(response.items);
        itemAdapter.setSelectItem(item);

        // A positive remainingTime means a first-charge offer is running: its panel replaces the
        // plain title and a countdown starts. When the countdown ends, the panel hides and the
        // presenter is told, while the title's visibility stays as it was.
        boolean isFirstCharge = response.remainingTime > 0;
        firstChargePanel.setVisibility(isFirstCharge ? View.VISIBLE : View.GONE);
        titleView.setVisibility(isFirstCharge ? View.GONE : View.VISIBLE);

        if (isFirstCharge) {
            countdownHelper.startCountDown(limitCountView, response.remainingTime, new FirstChargeCountDownHelper.CountDownCompleteListener() {
                @Override
                public void onComplete() {
                    firstChargePanel.setVisibility(View.GONE);
                    getPresenter().onLimitTimeEnd();
                }
            });
        }

        // The web-pay button stays hidden from initView until the server's isShowThirdPayment flag
        // says otherwise.
        webButton.setVisibility(response.isShowThirdPayment ? View.VISIBLE : View.GONE);
        // Exposure is queued through FrameConst.post with a weak reference and dropped if the
        // activity is destroyed before it runs.
        WeakReference<MoneyPickActivity> activityRef = new WeakReference<>(this);
        com.tormelin.frame.FrameConst.post(() -> reportExposureSafely(activityRef));
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.BOOK_ID_KEY);
    }

    protected void initView() {
        titleView = findViewById(R.id.title);
        categoriesView = findViewById(R.id.categories);
        nestScrollView = findViewById(R.id.nest_scroll);
        // Every scroll only reschedules exposure; the actual report runs in exposureRunnable after
        // the delay.
        nestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scheduleExposure();
            }
        });
        WeakReference<MoneyPickActivity> activityRef = new WeakReference<>(this);
        // Same guard as reportExposureSafely, kept as one field so scheduleExposure can remove and
        // repost the same instance.
        exposureRunnable = new Runnable() {
            @Override
            public void run() {
                MoneyPickActivity act = activityRef.get();
                if (Utils.isActivityDestroyed(act)) return;
                act.reportExposure();
            }
        };
        aliPayView = findViewById(R.id.ali_pay);
        aliPayView.setOnClickListener(this);
        wxPayView = findViewById(R.id.wx_pay);
        wxPayView.setOnClickListener(this);

        // Same check as hasThirdPartyPay. The payment categories row is shown only when one of
        // those apps is installed.
        boolean showThirdPayment = PayServiceHelper.isPayAppInstalled(this, 14) || PayServiceHelper.isPayAppInstalled(this, 3);
        categoriesView.setVisibility(showThirdPayment ? View.VISIBLE : View.GONE);
        couponContentView = findViewById(R.id.tv_coupon_content);
        couponView = findViewById(R.id.ll_coupon);
        ViewCompat.setBackground(couponView, com.tormelin.widgets.GradientDrawableFactory.create(this, 0, Color.parseColor("#e5e5e5"), Utils.dpToPx(0.5f), 0));
        couponView.setOnClickListener(this);

        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        // The navigation bar is shown unless the caller passed show_navigation_bar as false.
        navigationBar.setVisibility(getIntent().getBooleanExtra("show_navigation_bar", true) ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.choosemoney_gridview);
        // Only holders whose bound data is a ChargeItem_3703 are reported, with that item's
        // sensors data under the charge-item event id.
        ViewHolderExposeCallBack creatorCallback = new ViewHolderExposeCallBack() {
            @Override
            public void onExpose(AbsRecycleViewHolder vh) {
                Object data = vh.getData();
                if (!(data instanceof ChargeItem_3703)) return;
                ChargeItem_3703 chargeItem = (ChargeItem_3703) data;
                AnalyticsHelper.trackRechargeExpose(vh.itemView, null, 0, chargeItem.rechargeSensorsData, SaConst.CHARGE_ITEM.id, true);
            }
        };
        itemAdapter = new MoneyPickItemAdapter(this, creatorCallback);
        recyclerView.setAdapter(itemAdapter);
        // The pay panel is built from a ViewStub. A tap reports track position 3, then sets the
        // chosen channel before calling pay(), because pay() works with the channel set last.
        payPanel = new com.tormelin.pay.PayPanel((ViewStub) findViewById(R.id.panel_pay_google_huawei_stub), new com.tormelin.pay.PayPanel.OnPayClickListener() {
            @Override
            public void onPay(int payChannel) {
                reportTrackPositionRelative(3);
                getPresenter().setPayType(payChannel);
                getPresenter().pay();
            }
        });
        payPanel.init();

        qqButton = findViewById(R.id.pay_qq);
        ViewCompat.setBackground(qqButton, com.tormelin.widgets.GradientDrawableFactory.create(this, Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), Utils.dpToPx(1), Utils.dpToPx(3)));
        // The QQ button shows only when channel 18 is installed, the same code the pay_qq click
        // sends.
        qqButton.setVisibility((PayServiceHelper.isPayAppInstalled(this, 18) ? View.VISIBLE : View.GONE));
        webButton = findViewById(R.id.pay_web);
        ViewCompat.setBackground(webButton, com.tormelin.widgets.GradientDrawableFactory.create(this, Color.parseColor("#ffffff"), Color.parseColor("#e5e5e5"), Utils.dpToPx(1), Utils.dpToPx(3)));

        webExtraButton = findViewById(R.id.pay_web_extra);
        ViewCompat.setBackground(webExtraButton, com.tormelin.widgets.GradientDrawableFactory.create(this, Color.parseColor("#ff2122"), 0, 0, Utils.dpToPx(3)));

        // Hidden until showData applies the server flag.
        webButton.setVisibility(View.GONE);// 默认
        firstChargePanel = findViewById(R.id.panel_first_charge);
        limitCountView = findViewById(R.id.limit_count);
        countdownHelper = new FirstChargeCountDownHelper();

        chargeTipView = (TextView)findViewById(R.id.charge_tip);
        onPriceTextBound(chargeTipView);
    }

    @Override
    public void openCouponPicker(ChargeItem_3703 item, ProtocolData.Response_50037_TicketItem coupon) {
        // needPay is the item's price only when coupons apply; otherwise it stays 0. A non-integer
        // price such as "30.00" throws inside the try and also leaves 0, while "30" gives 30. With
        // no current coupon, id 0 is passed as the preselected ticket.
        int needPay = 0;
        try {
            if (item.canUseCoupon)
                needPay = Integer.valueOf(item.price);
        } catch (Throwable e) {
        }
        VoucherActivity.startVoucher(this, DEFAULT_VOUCHER_REQUEST, needPay, 0, coupon == null ? 0 : coupon.iD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The voucher result is used only on RESULT_OK and only if the RESULT_CODE extra exists,
        // so cancelling the picker keeps the current coupon.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DEFAULT_VOUCHER_REQUEST:
                    if (intent.hasExtra("RESULT_CODE")) {
                        // 优惠券ID
                        long id = intent.getLongExtra("RESULT_CODE", 0);
                        getPresenter().selectCoupon(id);
                    }
                    break;
                case 99:
                    reloadData();
                    break;
                default:
                    break;
            }
        }

        // Code 154 is the web-pay screen opened by openWebPay. It reloads whatever the result code
        // is, because this switch runs outside the RESULT_OK check.
        switch (requestCode) {
            case 154:
                reloadData();
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Throttles repeat taps on the same view id within 500 ms. A blocked tap is still sent to
        // click tracking before returning, as every other path here also does.
        if (!Utils.isClickAllowed(id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.ali_pay:
                // Each pay button sets its channel code before pay(); the coupon row instead asks
                // the presenter to choose a coupon.
                getPresenter().setPayType(3);
                getPresenter().pay();
                break;
            case R.id.wx_pay:
                getPresenter().setPayType(14);
                getPresenter().pay();
                break;
            case R.id.ll_coupon:
                getPresenter().chooseCoupon();
                break;
            case R.id.pay_qq:
                getPresenter().setPayType(18);
                getPresenter().pay();
                break;
            case R.id.pay_web:
                getPresenter().setPayType(15);
                getPresenter().pay();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initView looks up views, and the listeners need those views,
        // so the first loadData comes last.
        tagName = getClass().getSimpleName();
        setContentView(R.layout.activity_money_pick);

        initView();
        bindListeners();

        getPresenter().loadData(getBookId(), getPayParam());
    }

    @Override
    public void onDestroy() {
        // Unregistering stops broadcasts from reaching a finished activity, and cancelling the
        // countdown stops its completion callback from touching views or the presenter afterwards.
        PayEventBroadcaster.unregister(payEventListener);
        if (countdownHelper != null) {
            countdownHelper.cancelCountDown();
        }
        super.onDestroy();
    }

    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // Reports visible items again each time the screen comes back from a pause.
        reportExposure();
    }

    @Override
    public void openWebPay(String url) {
        Intent intent = new Intent(this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        // The 154 request code makes onActivityResult reload the prices after the web page closes.
        startActivityForResult(intent, 154);
    }

    protected String getPayParam() {
        return getIntent().getStringExtra(PayActivity.KEY_PAY_PARAM);
    }

    /**
     * Reloads after payment, skipped if no presenter is attached.
     */
    @Override
    public void onPayFinished() {
        if (getPresenter() != null) {
            getPresenter().loadData(getBookId(), getPayParam());
        }
    }


}
