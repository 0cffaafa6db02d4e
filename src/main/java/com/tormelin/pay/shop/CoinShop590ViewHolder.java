/*
 * Builds and fills the coin shop recharge panel. initView wires the inflated layout's pagers, grid
 * and pay-way lists to adapters and click and expose callbacks. onPayDataBound later fills them
 * from a Response_3707 and shows or hides each section by what the response holds. User actions go
 * to the PayInterFce presenter as bonus, svip, charge item, pay-way, voucher and pay calls, and
 * each callback also reports analytics. Exposure runs through onExposed and the expose methods,
 * re-run two seconds after scrolling stops via scheduleExposeCheck, while a voucher result
 * arriving in onResultReceived is stamped onto the listed charge items before their adapters
 * refresh.
 */
package com.tormelin.pay.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.VoucherItem;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.ChapterPayVipAbsViewHolder;
import com.tormelin.bookread.text.readfile.PayCoinBundleAdapter;
import com.tormelin.bookread.text.readfile.PayInfoCardNewHolder;
import com.tormelin.bookread.text.readfile.PayInfoSubAdapter;
import com.tormelin.bookread.text.readfile.PayShopVipAdapter;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo;
import com.tormelin.bookread.text.readfile.actrecharge.list.ActRechargeListAdapter;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutCoinShop590LayoutBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.CountDownWorker;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.pay.VipAgreementViewHolder;
import com.tormelin.pay.bundle.BundleCardData;
import com.tormelin.pay.shop.actrecharge.ShopActRechargeViewHolder;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.GridSpacingItemDecoration;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHolderCallback;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商店充值面板：年包、首充大礼包、指定商品、活动充值及支付方式
 */
public class CoinShop590ViewHolder extends BasePayViewHolder {

    /**
     * Callback for the host; its onClosed is invoked from onInflatedReady once the async stub has
     * inflated.
     */
    public interface ViewListener {
        void onClosed();
    }

    /**
     * Adapter for the first-charge bonus pager (binding.coinBundles); created in initView and
     * given newChargeBonusList in onPayDataBound.
     */
    public PayInfoSubAdapter payInfoSubAdapter;
    /**
     * Adapter for the annual-package pager (binding.svip), filled from svipItems.
     */
    public PayShopVipAdapter shopVipAdapter;
    /**
     * Old-style pay-way list; its group is shown only when the response has more than one pay way
     * and thirdNewStyle is false.
     */
    public PayWayAdapter payWayAdapter;

    // 新样式
    public ThirdPayInfoV726Adapter thirdPayAdapter;

    /**
     * Wraps the activity-recharge section; its click, expose and countdown hooks are assigned at
     * the end of initView.
     */
    public ShopActRechargeViewHolder actRechargeHolder;
    /**
     * Adapter for the designated-items grid (binding.coinItems), filled from mixingData;
     * onResultReceived rewrites voucher fields on its items.
     */
    public PayCoinBundleAdapter coinBundleAdapter;

    /**
     * Null until initView binds the inflated view; methods that touch views check it or isInflated
     * first.
     */
    public LayoutCoinShop590LayoutBinding binding;
    public CountDownViewHolder countDownHolder;

    public ViewListener listener;

    /**
     * Posted with a delay by scheduleExposeCheck and removed again before each re-post, so only
     * the latest scroll schedules an exposure.
     */
    public Runnable exposeRunnable;

    public CoinShop590ViewHolder(Context context, AsyncViewStub asyncViewStub, PayInterFce payInterFce, ViewListener listener) {
        super(asyncViewStub);
        this.context = context;
        this.payInterface = payInterFce;
        this.listener = listener;
        // The runnable holds the holder weakly, so a delayed post still queued on the scroll view
        // does not keep it reachable and simply returns if it has been collected.
        WeakReference<CoinShop590ViewHolder> self = new WeakReference<>(this);

        exposeRunnable = new Runnable() {
            @Override
            public void run() {
                CoinShop590ViewHolder viewHolder = self.get();
                if (viewHolder == null) {
                    return;
                }

                viewHolder.expose();
            }
        };
    }

    /**
     * Cancels the panel countdown so its ticks stop writing to the views after the host is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (countDownWorker != null) {
            countDownWorker.cancel();
        }
    }

    /**
     * Inflation readiness is forwarded through the listener's onClosed; a null listener is
     * ignored.
     */
    @Override
    public void onInflatedReady() {
        if (null != listener) {
            listener.onClosed();
        }
    }

    /**
     * Exposes the annual packages, first-charge bonuses and designated items first; each of those
     * does its own data checks, so they run before the null checks below. The pay-way row then
     * sends one element_expose event with thirdSensorsData for a thirdNewStyle response with a
     * non-empty payInfoList, or exposes each visible item of the old list otherwise.
     */
    @Override
    public void onExposed() {
        if (!isInflated()) {
            return;
        }

        exposeSvipList(); // 年包
        exposeNewChargeBonus(); // 首冲奖励
        exposeMixingData(); // 指定商品
        CoinShopData data = getData2();
        if (null == data) {
            return;
        }
        ProtocolData.Response_3707 response = data.response;
        if (null == response) {
            return;
        }

        if (response.thirdNewStyle && response.payInfoList != null && !response.payInfoList.isEmpty()) {
            TrackPositionHelper2.trackEvent(getView2().getContext(), "element_expose", "", response.thirdSensorsData, SaConst.THIRD_PAY.id);
        } else {
            // 旧版埋点
            AbsRecycleViewHelper.exposeVisibleItems(binding.payWays);
        }
    }

    /**
     * Sends the pager-level exposure only when the annual-package pager is on screen and svipItems
     * is non-empty, then exposes each visible page.
     */
    public final void exposeSvipList() {
        if (!isInflated()) {
            return;
        }
        if (!TrackPositionHelper2.isVisibleOnScreen(binding.svip, false)) {
            return;
        }

        CoinShopData data = getData2();
        if (null == data) {
            return;
        }

        ProtocolData.Response_3707 response = data.response;
        if (null == response) {
            return;
        }

        ArrayList<StoreSvipDto> items = response.svipItems;
        if (items == null) {
            return;
        }

        if (items.isEmpty()) {
            return;
        }

        String eleSensorsData = null;
        try {
            // The first item's sensorsData stands for the whole pager; if reading it throws, the
            // error is logged and the event still goes out with null data.
            eleSensorsData = response.svipItems.get(0).sensorsData;
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        TrackPositionHelper2.trackPagerExpose(binding.svip, eleSensorsData, 0, SaConst.SVIP.id, false);
        AbsRecycleViewHelper.exposeVisibleItems(binding.svip);
    }

    /* 首充奖励 */
    public final void exposeNewChargeBonus() {
        if (!isInflated()) {
            return;
        }
        if (!TrackPositionHelper2.isVisibleOnScreen(binding.coinBundles, false)) {
            return;
        }

        CoinShopData data = getData2();
        if (null == data) {
            return;
        }

        ProtocolData.Response_3707 response = data.response;
        if (null == response) {
            return;
        }

        ArrayList<CardInfo> newChargeBonusList = response.newChargeBonusList;
        if (null == newChargeBonusList) {
            return;
        }

        if (newChargeBonusList.isEmpty()) {
            return;
        }

        String eleSensorsData = null;
        try {
            eleSensorsData = response.newChargeBonusList.get(0).sensorsData;
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        TrackPositionHelper2.trackPagerExpose(binding.coinBundles, eleSensorsData, 0, SaConst.NEW_CHARGE_BONUS.id, false);
        exposeBonusList();
    }

    /**
     * Also called on every bonus page change, so it needs only the binding, not the response data.
     */
    public final void exposeBonusList() {
        if (null == binding) {
            return;
        }

        AbsRecycleViewHelper.exposeVisibleItems(binding.coinBundles);
    }

    /**
     * Has no on-screen check: trackExposure on coinItems runs whenever data and response exist,
     * with null element data when mixingData is null or empty. Activity-recharge items are exposed
     * afterwards through their own holder.
     */
    public final void exposeMixingData() {
        if (!isInflated()) {
            return;
        }

        CoinShopData data = getData2();
        if (null == data) {
            return;
        }

        ProtocolData.Response_3707 response = data.response;
        if (null == response) {
            return;
        }

        String eleSensorsData = null;
        try {
            List<RechargeMixingAreaVo> items = response.mixingData;
            if (items != null && !items.isEmpty()) {
                eleSensorsData = items.get(0).getSensorsData();
            }
        } catch (Throwable e) {
            LogManager.logError(e);
        }

        TrackPositionHelper2.trackExposure(binding.coinItems, eleSensorsData, SaConst.MIXING_AREA.id);
        AbsRecycleViewHelper.exposeVisibleItems(binding.coinItems);
        if (actRechargeHolder != null) {
            actRechargeHolder.expose();
        }
    }

    /**
     * Binds the layout and sets up every section once: backgrounds, the title countdown, bonus and
     * svip pagers, the designated-items grid, both pay-way lists with one shared click listener,
     * the coupon row, the bundle message ticker and the activity-recharge holder. onPayDataBound
     * and onResultReceived use the adapters created here without null checks.
     */
    @Override
    public void initView(@NonNull View view) {
        binding = LayoutCoinShop590LayoutBinding.bind(view);

        // 滚动后延时曝光
        binding.topScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scheduleExposeCheck();
            }
        });

        int[] colors = {
                Color.parseColor("#FFE9D4"),
                Color.parseColor("#FDF9E7")
        };

        GradientDrawable gradientDrawable = GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.LEFT_RIGHT,
                0, 0, Utils.dpToPxCtx(20));
        CdViewCompat.setBackground(binding.extraBg, gradientDrawable);

        GradientDrawable gradientDrawable2 = GradientDrawableFactory.create(context, Color.parseColor("#ffffff")
                , Color.parseColor("#DDDDDD")
                , com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10));

        CdViewCompat.setBackground(binding.couponLayout, gradientDrawable2);

        // With four evenly spaced stops and three of them white, the lavender tint fades to white
        // within the top third of the new pay view and stays white below.
        int[] newColors = {
                Color.parseColor("#F5F0FF"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff"),
        };

        GradientDrawable newPayViewDrawable = GradientDrawableFactory.create(context, newColors, GradientDrawable.Orientation.TOP_BOTTOM);
        CdViewCompat.setBackground(binding.newPayView, newPayViewDrawable);

        new VipAgreementViewHolder(binding.layoutVipAgreement.getRoot()).bind(context);

        countDownHolder = new CountDownViewHolder(0);
        countDownHolder.bind(binding.panelTitle);


        if (payInterface != null) {
            payInterface.onPriceTextBound(binding.chargeTips);
        }

        RecyclerViewHelper.setClipEnabled(binding.coinBundles, false, false);
        binding.coinBundles.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The shared countdown listener holds the presenter weakly, so item countdowns that
        // outlive the screen do not retain it.
        WeakReference<PayInterFce> payInterFce = new WeakReference<>(payInterface);
        // Shared by the bonus, svip, designated-item and activity-recharge sections. When any item
        // countdown ends, its view is hidden and the presenter is asked to refresh through
        // onPaySuccessRefresh.
        CountdownView.CountDownListener<CustomCountDowView> countDownListener = new CountdownView.CountDownListener<CustomCountDowView>() {

            @Override
            public void onEnd(CustomCountDowView countDownView) {
                // A view already destroyed is left alone, so a late end callback neither hides it
                // nor triggers a refresh.
                if (com.tormelin.frame.Utils.isDestroyed(countDownView)) {
                    return;
                }

                countDownView.setVisibility(View.GONE);

                PayInterFce presenter = payInterFce.get();
                if (presenter != null) {
                    presenter.onPaySuccessRefresh();
                }
            }

            @Override
            public void onInterval(CustomCountDowView countDownView, long time) {
                com.tormelin.frame.Utils.isDestroyed(countDownView);
            }
        };


        ///////// 首充大礼包
        payInfoSubAdapter = new PayInfoSubAdapter(context, countDownListener, new AbsRecycleViewHolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>>() {
            @Override
            public void onItemClick(AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder> holder) {
                CardInfo newChargeInfo = holder.getData();
                String eleSensorsData = SaConst.NEW_CHARGE_BONUS.id;
                if (payInterface != null) {
                    // The card goes to the presenter with no view and NEW_CHARGE_BONUS as source;
                    // the click is tracked even when no presenter is attached.
                    payInterface.onBonusClicked(null, newChargeInfo, SaConst.NEW_CHARGE_BONUS);
                }
                AnalyticsHelper.trackClick(holder.itemView, null, holder.getHolderType(), newChargeInfo.eleSensorsData, newChargeInfo.sensorsData, eleSensorsData, false);
            }

            @Override
            public void onItemExpose(AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder> holder) {
                if (holder == null) {
                    return;
                }
                CardInfo newChargeInfo = holder.getData();
                if (newChargeInfo == null) {
                    return;
                }
                // 曝光
                String eleSensorsData = SaConst.NEW_CHARGE_BONUS.id;
                AnalyticsHelper.trackRechargeExpose(holder.itemView, null, holder.getHolderType(), newChargeInfo.rechargeSensorsData, eleSensorsData, true);
            }
        }, null);
        binding.coinBundles.setAdapter(payInfoSubAdapter);

        // The adapter doubles as the page transformer; onPayDataBound posts requestTransform after
        // setting new cards so the transform is applied to them.
        binding.coinBundles.setPageTransformer(payInfoSubAdapter);
        AbsRecycleViewHelper.setupRecyclerView(binding.coinBundles);


        ////////////// 年包区域
        shopVipAdapter = new PayShopVipAdapter(context, countDownListener, new ChapterPayVipAbsViewHolder.VipItemClickListener() {
            @Override
            public void onItemExpose(ChapterPayVipAbsViewHolder holder) {
                if (holder == null) {
                    return;
                }
                StoreSvipDto storeSvipDto = holder.getData2();
                if (storeSvipDto == null) {
                    return;
                }

                // Items whose shopItem is "850" are tracked as an SVIP_LINK element instead of as
                // a recharge exposure.
                if ("850".equals(storeSvipDto.shopItem)) {

                    AnalyticsHelper.trackElement(holder.getActionView(), SaConst.SVIP_LINK.id,
                            storeSvipDto.sensorsData,
                            true, null);

                } else {
                    // 曝光
                    String eleSensorsData = SaConst.SVIP.id;
                    AnalyticsHelper.trackRechargeExpose(holder.getView2(), null, holder.getItemPosition(), storeSvipDto.rechargeSensorsData, eleSensorsData, true);
                }
            }

            @Override
            public void onItemClick(ChapterPayVipAbsViewHolder holder) {
                if (holder == null) {
                    return;
                }
                StoreSvipDto storeSvipDto = holder.getData2();
                if (storeSvipDto == null) {
                    return;
                }
                // For shop item "850" the click opens storeSvipDto.link through ActionFactory and
                // skips the presenter; any other item has its click tracked and goes to
                // onSvipClicked.
                if ("850".equals(storeSvipDto.shopItem)) {

                    AnalyticsHelper.trackElement(holder.getActionView(), SaConst.SVIP_LINK.id,
                            storeSvipDto.sensorsData,
                            false, null);

                    ActionFactory.executeAction(holder.getActionView(), storeSvipDto.link);
                } else {

                    String eleSensorsData = SaConst.SVIP.id;
                    AnalyticsHelper.trackClick(holder.getView2(), null, holder.getItemPosition(), storeSvipDto.eleSensorsData, storeSvipDto.sensorsData, eleSensorsData, false);
                    if (payInterface != null) {
                        payInterface.onSvipClicked(storeSvipDto, SaConst.SVIP);
                    }
                }
            }
        });
        shopVipAdapter.setDayModeWork(false);
        binding.svip.setAdapter(shopVipAdapter);
        binding.svip.setPageTransformer(shopVipAdapter);
        // Keeps up to three pages on each side of the current one bound, so neighbouring annual
        // packages stay laid out for the transformer and exposure.
        binding.svip.setOffscreenPageLimit(3);
        RecyclerViewHelper.setClipEnabled(binding.svip, false, false);
        binding.svip.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Every page change re-runs item exposure, so packages brought into view by swiping are
        // reported.
        binding.svip.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageChanged(int position) {
                AbsRecycleViewHelper.exposeVisibleItems(binding.svip);
            }
        });
        AbsRecycleViewHelper.setupRecyclerView(binding.svip);

        //////////////// 首充大礼包翻页曝光
        binding.coinBundles.setOffscreenPageLimit(3);
        // Bonus page changes re-expose the visible cards; errors are logged rather than thrown out
        // of the pager callback.
        binding.coinBundles.registerOnPageChangeCallback(new OnPageChangeCallBack2() {

            @Override
            public void onPageChanged(int position) {
                try {
                    exposeBonusList();
                } catch (Exception e) {
                    LogManager.logError(e);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });

        ////////////// 指定商品
        coinBundleAdapter = new PayCoinBundleAdapter(context
                , new AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, PayCoinBundleAdapter.BaseCoinViewHolder>() {
            @Override
            public void onItemClick(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                if (holder == null) {
                    return;
                }

                RechargeMixingAreaVo vo = holder.getData2();
                // click 点击
                String eleSensorsData = SaConst.MIXING_AREA.id;
                AnalyticsHelper.trackClick(holder.getView2(), null, holder.getItemPosition(), vo.getEleSensorsData(), vo.getSensorsData(), eleSensorsData, false);
                // A designated item may carry a bonus, an svip and a charge item; each one present
                // is forwarded, and only a charge item is followed by onPayClicked.
                if (payInterface != null) {
                    if (vo.newBonus != null) {
                        payInterface.onBonusClicked(null, vo.newBonus, SaConst.MIXING_AREA);
                    }
                    if (vo.svip != null) {
                        payInterface.onSvipClicked(vo.svip, SaConst.MIXING_AREA);
                    }
                    if (vo.chargeItem != null) {
                        payInterface.onChargeItemClicked(vo.chargeItem, SaConst.MIXING_AREA);
                        payInterface.onPayClicked();
                    }
                }
            }

            @Override
            public void onItemExpose(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                if (holder == null) {
                    return;
                }

                RechargeMixingAreaVo newChargeInfo = holder.getData2();
                if (newChargeInfo == null) {
                    return;
                }

                // 曝光
                String eleSensorsData = SaConst.MIXING_AREA.id;
                AnalyticsHelper.trackRechargeExpose(holder.getView2(), null, holder.getItemPosition(), newChargeInfo.getRechargeSensorsData(), eleSensorsData, true);
            }
        }, null, true);
        coinBundleAdapter.setCountDownListener(countDownListener);
        binding.coinItems.setAdapter(coinBundleAdapter);
        AbsRecycleViewHelper.setMaxRecycledViews(binding.coinItems, 0, 10);
        binding.coinItems.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        binding.coinItems.addItemDecoration(new GridSpacingItemDecoration(2, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16), false));

        countDownHolder = new CountDownViewHolder(0);
        countDownHolder.bind(binding.panelTitle);

        // Old-style pay-way adapter; each exposed tab is reported through CoinDataHelper with the
        // CoinShopActivity string as the page label.
        payWayAdapter = new PayWayAdapter(context, true, new ViewHolderExposeCallBack<PayWayAdapter.PayTabViewHolder>() {

            @Override
            public void onExpose(PayWayAdapter.PayTabViewHolder holder) {
                ThirdPayInfo thirdPayInfo = holder.getData();
                if (null == thirdPayInfo) {
                    return;
                }

                CoinDataHelper.trackPayWay(holder.itemView, thirdPayInfo, ResourceExtractor.getString(R.string.CoinShopActivity), true);
            }
        });

        // 新版支付框
        thirdPayAdapter = new ThirdPayInfoV726Adapter(context);

        binding.payWays.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        binding.payWays.setAdapter(payWayAdapter);
        binding.payWays.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
        binding.payWaysNew.setAdapter(thirdPayAdapter);
        binding.payWaysNew.addItemDecoration(new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13), 0));

        // One listener serves both pay-way lists. The tapped view carries its ThirdPayInfo under
        // the style_click_wrap_data tag; the old adapter's selection is set and redrawn, the
        // presenter hears of the change, and then tracking runs. trackViewOnClick is called on
        // every exit path, including the early returns.
        View.OnClickListener payWayClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ThirdPayInfo thirdPayInfo = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
                payWayAdapter.setSelectItem(thirdPayInfo);
                payWayAdapter.notifyDataSetChanged();

                if (payInterface != null) {
                    payInterface.onPayInfoChanged(thirdPayInfo);
                }

                CoinShopData data = getData2();
                if (null == data) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.Response_3707 response = data.response;
                if (null == response) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // New style sends one element_click with THIRD_PAY element data, the payment
                // channel under key zffs and the response's thirdSensorsData appended as extra
                // data; old style tracks the tapped item through CoinDataHelper.
                if (response.thirdNewStyle) {
                    JSONObject params = TrackPositionHelper2.createTrackData(SaConst.THIRD_PAY.id);
                    params.put("zffs", thirdPayInfo.payment_Channel);
                    TrackExtraData.Builder builder = new TrackExtraData.Builder();
                    TrackExtraData extraData = builder.extraData;
                    extraData.sensorsData = response.thirdSensorsData;
                    TrackPositionHelper2.appendExtraData(params, extraData);
                    TrackPositionHelper2.trackEvent(getView2().getContext(), "element_click", params);
                } else {
                    // click 点击
                    CoinDataHelper.trackPayWay(v, thirdPayInfo, ResourceExtractor.getString(R.string.CoinShopActivity), false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        payWayAdapter.setItemClickListener(payWayClickListener);
        thirdPayAdapter.setItemClickListener(payWayClickListener);

        binding.couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (payInterface != null) {
                    payInterface.onVoucherClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Ticker for the bundle messages built in onPayDataBound; numbers and text share the same
        // brown tone.
        binding.bundleExtraScroll.setNumTextColor(Color.parseColor("#AF672F"));
        binding.bundleExtraScroll.setTextColor(Color.parseColor("#AF672F"));
        binding.bundleExtraScroll.setChildWidthRatio(1);
        binding.bundleExtraScroll.setSpeedTimer(1);
        binding.bundleExtraScroll.setAnimationParams(5, 0, 3);

        // 活动充值
        actRechargeHolder = new ShopActRechargeViewHolder(binding.actRechargeView);
        actRechargeHolder.itemClickListener = this::onChargeItemClick;
        actRechargeHolder.exposeCallBack = CoinShop590ViewHolder::trackActRechargeItemExpose;
        actRechargeHolder.countDownListener = countDownListener;
    }

    /**
     * Fills every section from the response and shows or hides each by its data; does nothing
     * before initView has bound the layout. When remainingTime is positive it starts the panel
     * countdown.
     */
    @Override
    public void onPayDataBound(ProtocolData.Response_3707 response, ChargeItem_3707 selectChargeItem, ThirdPayInfo payInfo) {
        if (null == binding) {
            return;
        }

        // 支付方式
        boolean hasPayWay = response.payInfoList != null && response.payInfoList.size() > 1;
        // Pay ways show only with at least two choices, and then exactly one style is visible,
        // chosen by thirdNewStyle. For example three pay ways with thirdNewStyle false show
        // payWayOldGroup and hide newPayView; a single pay way hides both.
        binding.payWayOldGroup.setVisibility(hasPayWay ? (!response.thirdNewStyle ? View.VISIBLE : View.GONE) : View.GONE);

        // 三方支付 新样式
        binding.newPayView.setVisibility(hasPayWay ? (response.thirdNewStyle ? View.VISIBLE : View.GONE) : View.GONE);

        // 年包
        boolean hasSvip = response.svipItems != null && response.svipItems.size() > 0;
        binding.svip.setVisibility(hasSvip ? View.VISIBLE : View.GONE);
        if (hasSvip) {
            shopVipAdapter.setDataArray(response.svipItems);
            // requestTransform is posted to run after the current pass, once the pager holds the
            // new items.
            FrameConst.post(binding.getRoot(), new Runnable() {
                @Override
                public void run() {
                    binding.svip.requestTransform();
                }
            });
        }

        // 首充大礼包
        boolean hasBonus = response.newChargeBonusList != null && !response.newChargeBonusList.isEmpty();
        // Bundle messages count only alongside bonus cards: both newChargeBonusList and msgInfos
        // must be non-empty.
        boolean hasBundleExtra = hasBonus && response.msgInfos != null && !response.msgInfos.isEmpty();

        // 折叠提示语
        binding.bundleTitle.setVisibility(hasSvip || hasBonus ? View.VISIBLE : View.GONE);

        binding.coinBundles.setVisibility(hasBonus ? View.VISIBLE : View.GONE);
        if (hasBonus) {
            payInfoSubAdapter.setDataArray(response.newChargeBonusList);
            FrameConst.post(binding.getRoot(), new Runnable() {
                @Override
                public void run() {
                    binding.coinBundles.requestTransform();
                }
            });
        }

        if (hasBundleExtra) {
            // Each message becomes its own BundleCardData holding that msgInfo; the ticker
            // receives the list starting at index 0.
            ArrayList<BundleCardData> dataList = new ArrayList<>(response.msgInfos.size());
            for (ProtocolData.BundleMsgInfo msgInfo : response.msgInfos) {
                BundleCardData bundleCardData = new BundleCardData(0);
                dataList.add(bundleCardData);

                bundleCardData.msgInfo = msgInfo;
            }

            binding.bundleExtraScroll.setData(dataList, 0);
        }

        // 首充奖励有数据才能显示流程
        boolean showBundleExtra = !hasSvip && hasBundleExtra;
        // The extra flow shows only with bundle messages and no annual packages: bonus cards with
        // msgInfos and empty svipItems show it, while any svip item hides it.
        binding.extraGroup.setVisibility(showBundleExtra ? View.VISIBLE : View.GONE);

        // 活动充值
        ActRechargeInfo actRechargeInfo = new ActRechargeInfo(response.zoneInfo);
        actRechargeHolder.setData2(actRechargeInfo);

        // 指定商品
        List<RechargeMixingAreaVo> itemVOs = response.mixingData;
        boolean hasCoinItems = itemVOs != null && !itemVOs.isEmpty();
        binding.coinItems.setVisibility(hasCoinItems ? View.VISIBLE : View.GONE);
        if (hasCoinItems) {
            coinBundleAdapter.setDataArray(itemVOs);
        }

        // 支付方式
        payWayAdapter.setDataArray(response.payInfoList);
        // Both pay-way adapters get the list and selection whatever their visibility, so whichever
        // style is shown has payInfo selected.
        payWayAdapter.setSelectItem(payInfo);

        thirdPayAdapter.setDataArray(response.payInfoList);
        thirdPayAdapter.setSelectItem(payInfo);

        binding.couponRemark.setTextColor(Color.parseColor(response.hasCoupon ? "#ff577f" : "#666666"));
        binding.couponRemark.setText(response.couponNumRemark);
        binding.couponLayout.setVisibility(View.GONE);

        long remainingTime = response.remainingTime;
        // With zero or negative remainingTime no countdown starts, and a worker started by an
        // earlier bind is not cancelled here.
        if (remainingTime <= 0) {
            return;
        }

        // The worker is created once and reused; start is called again on every bind with a
        // positive time.
        if (countDownWorker == null) {
            countDownWorker = new CountDownWorker(0);
        }
        // the digits the ticks write (onTick) are the panel's
        if (countDownViewHolder == null) {
            countDownViewHolder = new CountDownViewHolder(remainingTime);
            countDownViewHolder.bind(binding.getRoot());
        }
        // The response time is in seconds and becomes milliseconds here, so 90 becomes 90000; this
        // holder receives the ticks.
        countDownWorker.start(binding.getRoot(), remainingTime * 1000L, this);
    }

    /**
     * Returns the new-style pay view only while it is visible; otherwise, and before initView,
     * returns null.
     */
    public View getVisibleBannerView() {
        if (null == binding) {
            return null;
        }

        if (binding.newPayView.getVisibility() != View.VISIBLE) {
            return null;
        }

        return binding.newPayView;
    }

    /**
     * Handles taps on activity-recharge items. Taps are gated per view by Utils.isClickAllowed
     * with a 1000 ms interval, the charge item comes from the view's style_click_wrap_data tag,
     * and it goes to the presenter followed by onPayClicked. trackViewOnClick runs on every path.
     */
    @SensorsDataInstrumented
    public final void onChargeItemClick(View v) {
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        ChargeItem_3707 chargeItem = (ChargeItem_3707) v.getTag(R.id.style_click_wrap_data);
        if (chargeItem == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // click 点击
        String eleSensorsData = SaConst.CHARGE_ITEM.id;
        AnalyticsHelper.trackClick(v, null, 0, chargeItem.eleSensorsData, chargeItem.sensorsData, eleSensorsData, false);
        if (payInterface != null) {
            payInterface.onChargeItemClicked(chargeItem, SaConst.CHARGE_ITEM);
            payInterface.onPayClicked();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static so it can be assigned as a method reference; reports each exposed activity-recharge
     * item with CHARGE_ITEM as element data and skips null holders or items.
     */
    public static void trackActRechargeItemExpose(ActRechargeListAdapter.ItemViewHolder itemViewHolder) {
        if (itemViewHolder == null) {
            return;
        }

        ChargeItem_3707 chargeItem = itemViewHolder.getData();
        if (chargeItem == null) {
            return;
        }

        AnalyticsHelper.trackRechargeExpose(itemViewHolder.itemView, null, 0, chargeItem.rechargeSensorsData, SaConst.CHARGE_ITEM.id, true);
    }

    // 曝光延时器
    public final void scheduleExposeCheck() {
        if (binding == null) {
            return;
        }

        View scrollView = binding.topScroll;
        scrollView.removeCallbacks(exposeRunnable);
        scrollView.postDelayed(exposeRunnable, 2000);
    }

    /**
     * Sets the voucher's icon, remark and id on the item only when vis is true, the item allows
     * coupons and its price reaches needCharge; otherwise all three are cleared to empty strings
     * and 0. For example price 30 with needCharge 30 applies it and price 29 clears it, so calling
     * with vis false removes any voucher.
     */
    public final void applyVoucher(ChargeItem_3707 chargeItem, VoucherItem v, boolean vis) {
        if (chargeItem.price >= v.needCharge && vis && chargeItem.canUseCoupon) {
            chargeItem.couponExtIcon = v.couponExtIcon;
            chargeItem.couponRemark = v.couponRemark;
            chargeItem.couponId = v.iD;
        } else {
            chargeItem.couponExtIcon = "";
            chargeItem.couponRemark = "";
            chargeItem.couponId = 0;
        }
    }

    /**
     * Handles the result for PAY_REQUEST_CODE with RESULT_OK by applying the returned voucher to
     * every charge item in the designated-items grid and the activity-recharge list, then
     * refreshing both. A voucher id of 0 or less sets vis false, which clears the coupon fields on
     * all of them.
     */
    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        if (binding == null) {
            return;
        }

        if (requestCode == CoinShopActivity.PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only a VoucherItem under RESULT_DATA is applied; any other value leaves the items
            // unchanged.
            Serializable voucherObjData = data.getSerializableExtra("RESULT_DATA");
            if (voucherObjData instanceof VoucherItem) {
                VoucherItem voucherItem = (VoucherItem) voucherObjData;

                // Only entries carrying a chargeItem are changed; bonus-only or svip-only entries
                // are skipped.
                List<RechargeMixingAreaVo> areaVoS = coinBundleAdapter.getItems();
                if (areaVoS != null) {
                    boolean vis = voucherItem.iD > 0;
                    for (RechargeMixingAreaVo areaVo : areaVoS) {
                        ChargeItem_3707 chargeItem = areaVo.chargeItem;
                        if (chargeItem != null) {
                            applyVoucher(chargeItem, voucherItem, vis);
                        }
                    }

                    coinBundleAdapter.notifyDataSetChanged();
                }

                // 活动充值单独刷新
                List<ChargeItem_3707> chargeList = actRechargeHolder == null ? null : actRechargeHolder.getCurrentItems();
                if (chargeList != null) {
                    boolean vis = voucherItem.iD > 0;
                    for (ChargeItem_3707 chargeItem : chargeList) {
                        applyVoucher(chargeItem, voucherItem, vis);
                    }
                    // The activity-recharge items live outside coinBundleAdapter, so they are
                    // refreshed through their own holder.
                    actRechargeHolder.refreshAdapter();
                }
            }
        }
    }
}
