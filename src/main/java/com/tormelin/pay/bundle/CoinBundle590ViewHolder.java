/*
 * Builds the coin-bundle section of the pay page from a 3708 response and keeps it current.
 * initView runs on the inflated stub: it looks up the child views, sets up a horizontal bundle
 * list, a rules list and a scrolling message strip, and makes one countdown listener that the
 * header timer and the bundle adapter both use. bindData2 then wraps each card, fills the title,
 * subtitle, countdown, messages, hint text and next icon, and wires card taps to a pay action.
 * When any countdown ends, a refresh is posted 1.5 seconds later through the IRefresh listener
 * that the owner sets. Exposure reporting runs from onExposed and whenever the bundle list stops
 * scrolling.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.ChargeRewardPopupWindow;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.mvp.vipMember2.RuleAdapter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.pay.VipAgreementViewHolder;
import com.tormelin.span.VerticalImageSpan;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.syreno.android.compat.CdViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Fields are assigned in initView and read by bindData2, exposeBundles and the click listeners set
 * up in initView.
 */
public class CoinBundle590ViewHolder extends AsyncViewStubHolder<ProtocolData.Response_3708> {

    public Context context;
    // 存放所有的可购买的bundle
    public RecyclerView bundleRecyclerView;
    /**
     * Created in initView; its item click listener is replaced on every bind, so it always uses
     * the latest response's paySource.
     */
    public DailyCoinBundle590Adapter bundleAdapter;
    // 限时优惠倒计时
    public Group countDownGroup;
    /**
     * Shown inside countDownGroup; when it ends it hides itself and schedules a refresh.
     */
    public CustomCountDowView countDownView;
    // 标题和子标题
    public TextView titleView;
    public TextView subTitleView;
    // 规则
    public RuleAdapter ruleAdapter;
    public ExpandableHeightListView rulesListView;
    // 打开bundle列表
    public ImageView topNextIcon;
    // bundle 附加信息区域
    public Group extraGroup;
    public View extraBgView; // 背景色
    /**
     * Scrolls through one card per msgInfos entry, filled in bindData2.
     */
    public BundleScrollView bundleScrollView;
    // 提示文案
    public TextView ruleTextView;

    /**
     * Kept as a single instance so scheduleRefresh can remove a pending post before posting again.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    };
    /**
     * Null until setRefreshListener is called; refreshRunnable then does nothing.
     */
    public IRefresh refreshListener;

    public CoinBundle590ViewHolder(Context context, AsyncViewStub viewStub) {
        super(viewStub);
        this.context = context;
        this.enableBindOnAttach();
    }

    public void setRefreshListener(IRefresh refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Removing first means that if several countdowns end within 1500 ms, only one refresh runs,
     * 1500 ms after the last one ends.
     */
    private void scheduleRefresh() {
        FrameConst.removeCallbacks(getView2(), refreshRunnable);
        FrameConst.postDelayed(getView2(), refreshRunnable, 1500);
    }

    @Override
    public void bindData2(View view, ProtocolData.Response_3708 data) {
        // isDataValid only accepts responses where newResponse3708 is non-null.
        ProtocolData.NewResponse3708 useData = data.newResponse3708;
        // bundle列表
        ArrayList<CardInfoWrapper> bundles = new ArrayList<>(useData.cards.size());
        // Only the first card with isTla is marked selected. For cards A(isTla), B(isTla), C, only
        // A is selected; if no card has isTla, none is.
        boolean selected = false;
        for (CardInfo cardInfo : useData.cards) {
            CardInfoWrapper wrapperData = new CardInfoWrapper();
            wrapperData.cardInfo = cardInfo;
            if (cardInfo.isTla && !selected) {
                wrapperData.selected = true;
                selected = true;
            }
            bundles.add(wrapperData);
        }
        bundleAdapter.setDataArray(bundles);
        // Reads the CardInfoWrapper stored under R.id.style_click_wrap_data on the tapped view;
        // taps on views without one are ignored.
        bundleAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.style_click_wrap_data);
                CardInfoWrapper wrapperData = tag instanceof CardInfoWrapper ? (CardInfoWrapper) tag : null;
                if (wrapperData == null) {
                    return;
                }
                CardInfo cardInfo = wrapperData.cardInfo;
                if (cardInfo == null) {
                    return;
                }
                // Cards already bought start no payment.
                if (cardInfo.hasBuy) {
                    // 已购不能购买
                    return;
                }
                String elementId = SaConst.BUNDLE_CARD_ITEM.id;
                String paySource = data.paySource;
                RequestPayNdAction.Builder builder = new RequestPayNdAction.Builder();
                builder.code = cardInfo.code;
                builder.shopItemId = String.valueOf(cardInfo.shopItemId);
                builder.itemId = cardInfo.itemId;
                builder.money = cardInfo.price;
                builder.actualPrice = cardInfo.actualPrice;
                // intValue keeps only the low 32 bits, so a cardId above Integer.MAX_VALUE becomes
                // a different int.
                builder.id = Long.valueOf(cardInfo.cardId).intValue();// cardId 为 long 类型，转为 int
                builder.paySource = paySource;
                builder.rechargeSensorsData = cardInfo.rechargeSensorsData;
                builder.customData = cardInfo.customData;
                builder.elementId = elementId;
                // The builder turns these fields into an action URL, and ActionFactory runs it
                // with the tapped view.
                String nextUrl = builder.buildUrl();
                ActionFactory.executeAction(view, nextUrl);
            }
        });
        ruleAdapter.setDataArray(useData.rules);
        // 标题
        titleView.setText(useData.title);
        // 副标题可能是动态价格计算得来的
        if (!useData.subTitleIsPrice) {
            subTitleView.setText(useData.subTitle);
        } else {
            // The localized price is looked up by itemId and put into the subTitleKey format; if
            // there is no price, the plain subTitle is shown instead.
            String price = LocalPriceHelper.INSTANCE.getPriceString(useData.itemId);
            String subTitle = TextUtils.isEmpty(price) ? useData.subTitle : FormatStringUtils.format(useData.subTitleKey, price);
            subTitleView.setText(subTitle);
        }
        // Remaining time in ms. An end time 60000 ms ahead shows the group and starts the
        // countdown at 60000; an end time now or in the past hides it.
        long count = useData.localActEndTime - System.currentTimeMillis();
        if (count > 0) {
            countDownGroup.setVisibility(View.VISIBLE);
            countDownView.startCountdown(count);
        } else {
            countDownGroup.setVisibility(View.GONE);
        }

        // Null or empty msgInfos hides the whole extra area.
        if (useData.msgInfos == null || useData.msgInfos.isEmpty()) {
            extraGroup.setVisibility(View.GONE);
        } else {
            extraGroup.setVisibility(View.VISIBLE);
            ArrayList<BundleCardData> list = new ArrayList<>(useData.msgInfos.size());
            for (ProtocolData.BundleMsgInfo msgInfo : useData.msgInfos) {
                BundleCardData bundleCardData = new BundleCardData();
                list.add(bundleCardData);
                bundleCardData.msgInfo = msgInfo;
                // Only messages with showIcon carry signCardBundleInfoGain; the others leave
                // cardBundleInfo unset.
                if (msgInfo.showIcon) {
                    bundleCardData.cardBundleInfo = useData.signCardBundleInfoGain;
                }
            }
            bundleScrollView.setData(list, 0);
        }

        // Pink fill with 2dp corners. setBounds makes it 3dp wide (leftMargin) and 8dp tall
        // (totalWidth).
        Drawable drawable = GradientDrawableFactory.create(context, Color.parseColor("#F66FAE"), Color.TRANSPARENT, 0, Utils.dpToPxInt(2));
        int leftMargin = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3);
        int totalWidth = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 8);
        drawable.setBounds(0, 0, leftMargin, totalWidth);
        String content = context.getResources().getString(R.string.package_diffworth_use);
        // The "<left_img>" placeholder is replaced visually by the span; the two spaces keep a gap
        // before the text.
        SpannableString spannableString = new SpannableString("<left_img>  " + content);
        // 10 is the length of "<left_img>", so the span covers exactly the placeholder and none of
        // the content.
        int dimension = 10;
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        int adjustmentFactor = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 0.5f);
        // Shifts the bar by 0.5dp so it lines up with the text.
        span.customOffset = adjustmentFactor;
        spannableString.setSpan(span, 0, dimension, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTextView.setText(spannableString);

        // The next icon shows only when buyCards is non-empty, which is the same condition under
        // which a tap on act_bg opens the detail popup.
        if (useData.buyCards == null || useData.buyCards.isEmpty()) {
            topNextIcon.setVisibility(View.GONE);
        } else {
            topNextIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isDataValid(ProtocolData.Response_3708 data) {
        // Accepts only the new response format with its body present.
        return data != null && data.isNewResponse && data.newResponse3708 != null;
    }

    @Override
    public void onExposed() {
        exposeBundles();
    }

    @Override
    public void initView(View viewStubView) {
        View vipAgreement = viewStubView.findViewById(R.id.vip_agreement);
        VipAgreementViewHolder viewHolder = new VipAgreementViewHolder(vipAgreement);
        viewHolder.bind(context);
        // 存放所有的coin Bundle
        bundleRecyclerView = viewStubView.findViewById(R.id.bundles);
        AbsRecycleViewHelper.setupRecyclerView(bundleRecyclerView);
        // Cards scroll horizontally.
        bundleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        {
            // The decorator is given 14dp for each of its three values.
            int padding = com.tormelin.frame.Utils.dpToPx(14);
            SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(padding,
                    com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 14),
                    com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 14)
            );
            bundleRecyclerView.addItemDecoration(itemDecorator);
        }
        bundleAdapter = new DailyCoinBundle590Adapter(context);
        // Clicks on the same view id within 1000 ms are ignored. This listener expects a CardInfo
        // under the tag, while the item click listener expects a CardInfoWrapper under the same
        // tag id.
        bundleAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.tormelin.frame.Utils.isClickAllowed(v.getId(), 1000)) {
                    return;
                }
                CardInfo useData = (CardInfo) v.getTag(R.id.style_click_wrap_data);
                ChargeRewardPopupWindow popupWindow = new ChargeRewardPopupWindow(context, useData);
                popupWindow.show();
            }
        });
        bundleRecyclerView.setAdapter(bundleAdapter);
        bundleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting once scrolling settles counts the cards that have scrolled into view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeBundles();
                }
            }
        });

        // 更多规则
        rulesListView = viewStubView.findViewById(R.id.rules);
        rulesListView.setExpanded(true);
        // Starts with no data; bindData2 supplies the rules.
        ruleAdapter = new RuleAdapter(context, null);
        rulesListView.setAdapter(ruleAdapter);

        topNextIcon = viewStubView.findViewById(R.id.bundle_top_next_icon);
        extraBgView = viewStubView.findViewById(R.id.bundle_extra_bg);
        View actBg = viewStubView.findViewById(R.id.act_bg);
        actBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bound data at tap time, so the popup always shows the latest response.
                ProtocolData.Response_3708 data1 = getData2();
                if (data1 == null) {
                    return;
                }
                ProtocolData.NewResponse3708 useData = data1.newResponse3708;
                if (useData == null) {
                    return;
                }
                if (useData.buyCards == null ||
                        useData.buyCards.isEmpty()) {
                    return;
                }
                BundleDetailListPopWindow popupWindow = new BundleDetailListPopWindow(view.getContext(), null);
                popupWindow.setBundleData(data1.newResponse3708);
                popupWindow.showAsDropDown(view);
            }
        });

        // Left-to-right two-color gradient used as the background of the extra message area.
        Drawable drawable = GradientDrawableFactory.create(context, new int[]{
                        Color.parseColor("#FFF0E1"),
                        Color.parseColor("#FDFBEE")},
                GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, Utils.dpToPxInt(10));
        CdViewCompat.setBackground(extraBgView, drawable);
        bundleScrollView = viewStubView.findViewById(R.id.bundle_extra_scroll);
        bundleScrollView.setChildWidthRatio(1f);
        bundleScrollView.setSpeedTimer(1);
        bundleScrollView.setAnimationParams(5, 0, 3);

        subTitleView = viewStubView.findViewById(R.id.sub_title);
        titleView = viewStubView.findViewById(R.id.title);
        countDownGroup = viewStubView.findViewById(R.id.count_down_group);
        countDownView = viewStubView.findViewById(R.id.count_down);
        // Sets the width of each time box to 21dp.
        countDownView.setTimeBgWidth(com.tormelin.frame.Utils.dpToPx(FrameConst.appContext, 21));
        extraGroup = viewStubView.findViewById(R.id.bundle_extra_group);

        ruleTextView = viewStubView.findViewById(R.id.rule_tv);

        // The weak reference stops the listener, which the countdown view and adapter hold, from
        // keeping this holder alive; once the holder is gone, onEnd does nothing.
        WeakReference<CoinBundle590ViewHolder> holderRef = new WeakReference<>(this);
        CountdownView.CountDownListener listener = new CountdownView.CountDownListener<CustomCountDowView>() {

            @Override
            public void onInterval(CustomCountDowView countDownView, long millisUntilFinished) {
            }

            @Override
            public void onEnd(CustomCountDowView countDownView) {
                CoinBundle590ViewHolder strongRef = holderRef.get();
                if (strongRef == null) {
                    return;
                }
                // Hides whichever timer ended, either the header one or one in a card, because the
                // same listener is used for both.
                countDownView.setVisibility(View.GONE);
                strongRef.scheduleRefresh();
            }
        };
        // Ticks every 1000 ms; onInterval does nothing.
        countDownView.setOnCountdownListener(1000, listener);
        // Reusing the listener means that a card's countdown ending also triggers a refresh.
        bundleAdapter.setCountdownListener(listener);
    }

    public void exposeBundles() {
        // bundleRecyclerView is only set once initView has run, so exposure is skipped before
        // that.
        if (!isInflated()) {
            return;
        }
        AbsRecycleViewHelper.exposeVisibleItems(bundleRecyclerView);
    }

    public interface IRefresh {
        void onRefresh();
    }

}
