/*
 * Builds and binds the first block of a shop panel from a Response_20002_NewShopScreen:
 * payment-channel tabs, a grid of coin bundles, an optional card pager, an optional monthly bonus
 * pager, an optional svip panel and an activity recharge strip. initView creates every adapter and
 * listener once. bindData then selects the first payment channel and calls updatePage, which runs
 * through updateAll and updateCoinList to filter each list for that channel with CoinDataHelper.
 * Tab clicks select another channel and run updatePage again, and item clicks send the item, the
 * selected channel and the response's paySource to the NewShopScreenListener. Callbacks reach the
 * holder through a WeakReference, and exposure tracking runs on scroll idle, on page change and
 * from expose().
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.ExposeCallBack;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder;
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo;
import com.tormelin.bookread.text.readfile.actrecharge.list.ActHalfRechargeAdapter;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.pay.shop.DailyCoinBundleAdapter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHolderCallback;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** 商店part=1 */
public class NewPayPart1ViewHolder extends NewPayPartViewHolder
        implements OnPageChangeCallBack2.OnViewPage2HeightChangedListener {

    /**
     * Recharge tiles shown through coinBundleAdapter and gridLayoutManager; updateShopEntry and
     * updateCoinList set its layout manager and data.
     */
    public RecyclerView coinBundles;
    /**
     * Horizontal list of payment channels; it shows whatever adapter tvTabAdapter points to, which
     * switchTabAdapter installs.
     */
    public RecyclerView tvTabs;

    /** 支付渠道列表 */
    public HGapItemDecorator span13DP;

    /**
     * Channel adapter that switchTabAdapter installs on tvTabs; it shares tabClickListener and
     * updateListener with thirdPayInfo726Adapter.
     */
    public ThirdPayInfoAdapter thirdPayInfoAdapter;
    /**
     * Configured in initView with the same listeners and day mode as thirdPayInfoAdapter.
     */
    public ThirdPayInfoV726Adapter thirdPayInfo726Adapter;
    /**
     * Adapter currently on tvTabs, or null before the first bindData; getSelectedThirdPay reads
     * the selected channel from it, so every click handler depends on it.
     */
    public AbsRecycleViewAdapter<ThirdPayInfo, ? extends AbsRecycleViewHolder<ThirdPayInfo>>
            tvTabAdapter;

    /** 月充套餐 */
    public ViewPager2 vpMonthly;

    /**
     * Created in initView only when the layout contains coin_pack_monthly, so code that uses it
     * checks it for null first.
     */
    public DailyCoinBundleAdapter monthlyCoinAdapter;
    /**
     * Standalone "more charge" entry. updateShopEntry and updateCoinList decide whether it shows,
     * and bindData stores the bound response in its tag.
     */
    public View moreCharge;

    /**
     * Card pager, which may be absent from the layout; updateAll shows it only for pageStyle 1
     * with a non-empty newChargeBonusList.
     */
    public ViewPager2 vpSub;
    public PayInfoSubAdapter vpSubAdapter;
    /**
     * Created in initView with 2 spans, but updateShopEntry and updateCoinList set its span count
     * to 1 before they attach it.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Gaps between coin tiles. The constructor then sets the vertical gap to 10dp, and each coin
     * update sets the start and end gaps again.
     */
    public SimpleHGapItemDecorator span16DP =
            new SimpleHGapItemDecorator(
                    Utils.dpToPxInt(16f),
                    Utils.dpToPxInt(13.0f),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f));

    /**
     * Passed to the adapters and holders while initView runs, so setCountDownListener has to be
     * called before initView.
     */
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    /**
     * Chooses the tracking path in clickTrack and exposeTrack and makes refreshLayout skip the
     * width fitting; switchTabAdapter sets it to false.
     */
    public boolean useNewApi = false;
    /**
     * Stays null when the layout has no panel_svip stub.
     */
    public ChapterPaySVipViewHolder svipHolder;

    public Context context;
    public PayCoinBundleAdapter coinBundleAdapter;
    /**
     * True when the shop entrance is shown next to the coins. It is set by updateShopEntry or
     * updateCoinList, and createItemLayoutParams reads it to size the tiles.
     */
    public boolean shopEntryIsAnew = false;
    public LinearLayout layouCoins;
    /**
     * Activity recharge strip. updateCoinList gives it data on each update, and the number of
     * items it shows limits how many coin tiles are left.
     */
    public ActRechargeView2Holder actRechargeViewHolder;
    /**
     * Handed to coinBundleAdapter in initView, so it must be set through setDiscountHelper before
     * initView runs.
     */
    public RechargeDiscountHelper rechargeDiscountHelper;

    /**
     * Screen height divided by width, in float; multiplying by 1.0f first keeps integer division
     * out. For example, 2400x1080 gives 2.22 and so true, while 1920x1080 gives 1.78 and so false.
     */
    public boolean isTallScreen =
            (1.0f * Resources.getSystem().getDisplayMetrics().heightPixels
                            / Resources.getSystem().getDisplayMetrics().widthPixels)
                    > 2;

    /**
     * Builds the holder with no listener, so every listener callback in this class is skipped.
     */
    public NewPayPart1ViewHolder(ViewStub viewStub) {
        this(viewStub, null);
    }

    /**
     * Passes 0 to the parent constructor, keeps the stub's context for the layout managers and
     * backgrounds, and sets the 10dp vertical tile gap.
     */
    public NewPayPart1ViewHolder(ViewStub stub, NewShopScreenListener listener) {
        super(stub, 0);
        KVFactory.get("pay_preference");
        this.context = stub.getContext();
        this.listener = listener;
        span16DP.setVerticalGap(
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f));
    }

    /**
     * Routes every exposure event in this class to the listener along with the view, the sensors
     * payload, the position and the element id; it does nothing when there is no listener.
     */
    private void notifyExpose(View view, String sensorsData, int position, String element) {
        if (null != listener) {
            listener.onItemTrack(view, sensorsData, position, element);
        }
    }

    /**
     * The ratio is ignored. The call comes from OnPageChangeCallBack2.notifyPageHeight on a
     * vpMonthly page change, and it asks the listener to lay the panel out again.
     */
    @Override
    public void onHeightChanged(float ratio) {
        if (listener != null) {
            listener.onViewUpdated();
        }
    }

    /**
     * Stores the flag and passes it to each adapter that exists. Adapters built later read
     * isDayMode() in initView, so calling this before initView still has effect.
     */
    @Override
    public void setDayMode(boolean dayModeWork) {
        this.dayMode = dayModeWork;
        if (vpSubAdapter != null) {
            vpSubAdapter.setDayModeWork(dayModeWork);
        }

        if (coinBundleAdapter != null) {
            coinBundleAdapter.setDayModeWork(dayModeWork);
        }

        if (thirdPayInfoAdapter != null) {
            thirdPayInfoAdapter.setDayModeWork(dayModeWork);
        }
        if (thirdPayInfo726Adapter != null) {
            thirdPayInfo726Adapter.setDayModeWork(dayModeWork);
        }
        if (monthlyCoinAdapter != null) {
            monthlyCoinAdapter.setDayModeWork(dayModeWork);
        }
    }

    /**
     * Must run before bindData, since bindData and the update methods use the views and adapters
     * created here. countDownListener and rechargeDiscountHelper are read only once, here, and
     * contentView must already be inflated for the svip, coin and activity lookups.
     */
    @Override
    public void initView(@NonNull View text) {
        Context tvContext = text.getContext();
        vpSub = text.findViewById(R.id.panel_subs);
        RecyclerViewHelper.setClipEnabled(vpSub, false, false);
        coinBundles = text.findViewById(R.id.coin_bundles);
        // Adapters, pagers and posted runnables reach the holder only through this reference, so
        // they do not keep it alive, and each callback returns early once it has been collected.
        WeakReference<NewPayPart1ViewHolder> weakHolder = new WeakReference<>(this);
        // Both callbacks end in notifyChanged(true), so any child view that changes size or
        // visibility makes the whole part refresh.
        ViewParagraph.ViewUpdateListener updateListener =
                new ViewParagraph.ViewUpdateListener() {
                    @Override
                    public void onViewUpdated() {
                        onVisibilityChanged(false);
                    }

                    @Override
                    public void onVisibilityChanged(boolean visible) {
                        NewPayPart1ViewHolder dataContainer = weakHolder.get();
                        if (dataContainer == null) {
                            return;
                        }

                        dataContainer.notifyChanged(true);
                    }
                };

        // Listener for the svip panel: exposures are reported with the item's sensors data, and
        // clicks go through notifyVip.
        ChapterPayVipAbsViewHolder.VipItemClickListener chapterVipHolderClickListener =
                new ChapterPayVipAbsViewHolder.VipItemClickListener() {
                    @Override
                    public void onItemExpose(@NonNull ChapterPayVipAbsViewHolder holder) {
                        NewPayPart1ViewHolder viewHolder = weakHolder.get();
                        if (viewHolder == null) {
                            return;
                        }

                        StoreSvipDto svipDto = holder.getData();
                        if (svipDto == null) {
                            return;
                        }

                        viewHolder.notifyExpose(
                                holder.getView2(),
                                svipDto.rechargeSensorsData,
                                holder.getItemPosition(),
                                SaConst.ChargeElement.id);
                    }

                    @Override
                    public void onItemClick(@NonNull ChapterPayVipAbsViewHolder holder) {
                        NewPayPart1ViewHolder viewHolder = weakHolder.get();
                        if (viewHolder == null) {
                            return;
                        }

                        viewHolder.notifyVip(holder);
                    }
                };

        gridLayoutManager = new GridLayoutManager(tvContext, 2, GridLayoutManager.HORIZONTAL, false);
        // Item clicks and exposures for coin tiles. The sentinel tiles are told apart from real
        // data by identity comparison with the adapter's static items.
        AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, PayCoinBundleAdapter.BaseCoinViewHolder> coinCallBack =
                new AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, PayCoinBundleAdapter.BaseCoinViewHolder>() {
                    @Override
                    public void onItemClick(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                        View view = holder.getView2();
                        RechargeMixingAreaVo data = holder.getData();
                        // A placeholder tile only fills space, so clicks on it are ignored.
                        if (data == PayCoinBundleAdapter.placeholderItem) {
                            return;
                        }

                        // The two "more" tiles act like the moreCharge view, and the moreCharge
                        // view is passed on instead of the clicked tile.
                        if (data == PayCoinBundleAdapter.moreChargeItem
                                || data == PayCoinBundleAdapter.moreCharge2Item) {
                            onMoreClick(moreCharge);
                        } else {
                            // One RechargeMixingAreaVo can carry a charge item, an svip and a
                            // card. Each part that is not null is sent separately, so an item
                            // holding two of them fires two callbacks.
                            ChargeItem_3707 chargeItem3707 = data.chargeItem;
                            if (chargeItem3707 != null) {
                                notifyChargeItem(view, chargeItem3707);
                            }

                            StoreSvipDto svipDto = data.svip;
                            if (svipDto != null) {
                                notifySvip(view, svipDto, holder.getItemPosition());
                            }

                            CardInfo cardInfo = data.newBonus;
                            if (cardInfo != null) {
                                onCardItemClick(view, cardInfo);
                            }
                        }
                    }

                    // Only real items are reported; null data, the placeholder and both "more"
                    // tiles are skipped.
                    @Override
                    public void onItemExpose(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                        RechargeMixingAreaVo data = holder.getData();
                        if (data == null) {
                            return;
                        }

                        if (data == PayCoinBundleAdapter.placeholderItem) {
                            return;
                        }

                        if (data == PayCoinBundleAdapter.moreChargeItem
                                || data == PayCoinBundleAdapter.moreCharge2Item) {
                            return;
                        }

                        notifyExpose(
                                holder.getView2(),
                                data.getRechargeSensorsData(),
                                holder.getItemPosition(),
                                SaConst.ChargeElement.id);
                    }
                };

        // Tile size depends on whether the activity strip shows and whether the shop entry is on.
        // Without the strip: 159x74dp when the entry is off, 157x74dp when the list holds
        // moreCharge2Item, 148x74dp otherwise. With the strip: 151x74dp when the entry is on and
        // moreCharge2Item is absent, 156x74dp otherwise.
        coinBundleAdapter =
                new PayCoinBundleAdapter(tvContext, coinCallBack, gridLayoutManager, false) {
                    @Override
                    public ViewGroup.LayoutParams createItemLayoutParams() {
                        if (actRechargeViewHolder != null
                                && actRechargeViewHolder.isVisible()) { // 有人满立减活动
                            if (shopEntryIsAnew
                                    && !coinBundleAdapter
                                            .getItems()
                                            .contains(moreCharge2Item)) { // 奇数个，有新商店
                                return new ViewGroup.LayoutParams(Utils.dpToPxInt(151), Utils.dpToPxInt(74));
                            } else {
                                return new ViewGroup.LayoutParams(Utils.dpToPxInt(156), Utils.dpToPxInt(74));
                            }
                        } else {
                            if (shopEntryIsAnew) {
                                if (coinBundleAdapter.getItems().contains(moreCharge2Item)) {
                                    return new ViewGroup.LayoutParams(Utils.dpToPxInt(157), Utils.dpToPxInt(74));
                                } else {
                                    return new ViewGroup.LayoutParams(Utils.dpToPxInt(148), Utils.dpToPxInt(74));
                                }
                            } else {
                                return new ViewGroup.LayoutParams(Utils.dpToPxInt(159), Utils.dpToPxInt(74));
                            }
                        }
                    }
                };

        // The helper, the day mode and the countdown listener are read once here; the setters
        // shown in this class only update fields after this point.
        coinBundleAdapter.setDiscountHelper(rechargeDiscountHelper);
        coinBundleAdapter.setDayModeWork(isDayMode());
        coinBundleAdapter.setCountDownListener(countDownListener);
        coinBundles.setAdapter(coinBundleAdapter);
        // Keeps at most 10 recycled views of view type 0 for the coin list.
        AbsRecycleViewHelper.setMaxRecycledViews(coinBundles, 0, 10);
        coinBundles.addItemDecoration(span16DP);
        // When a scroll settles, the visible tiles are exposed and the listener is told to
        // refresh; see onScrollIdle.
        coinBundles.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        NewPayPart1ViewHolder dataContainer = weakHolder.get();
                        if (dataContainer == null) {
                            return;
                        }

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            dataContainer.onScrollIdle();
                        }
                    }
                });

        tvTabs = text.findViewById(R.id.new_tabs);
        thirdPayInfoAdapter = new ThirdPayInfoAdapter(tvContext);
        thirdPayInfoAdapter.setDayModeWork(isDayMode());
        thirdPayInfoAdapter.setViewUpdateListener(updateListener);
        // Shared by both channel adapters. trackViewOnClick runs on both paths, so the click is
        // auto-tracked even after the holder has been collected.
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NewPayPart1ViewHolder holder = weakHolder.get();
                if (null == holder) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                holder.onTabClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        thirdPayInfoAdapter.setItemClickListener(tabClickListener);

        thirdPayInfo726Adapter = new ThirdPayInfoV726Adapter(tvContext, false);
        thirdPayInfo726Adapter.setDayModeWork(isDayMode());
        thirdPayInfo726Adapter.setViewUpdateListener(updateListener);
        thirdPayInfo726Adapter.setItemClickListener(tabClickListener);

        // When the channel list stops scrolling, refreshViews asks the listener to recheck
        // visibility.
        tvTabs.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        NewPayPart1ViewHolder dataContainer = weakHolder.get();
                        if (dataContainer == null) {
                            return;
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            dataContainer.refreshViews();
                        }
                    }
                });
        span13DP = new HGapItemDecorator();
        tvTabs.addItemDecoration(span13DP);
        // The standalone entry sends its clicks to onMoreClick, the same way the "more" tiles in
        // the grid do.
        moreCharge = text.findViewById(R.id.more_charge);
        moreCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NewPayPart1ViewHolder holder = weakHolder.get();
                if (null == holder) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                holder.onMoreClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The monthly pager is optional in the layout; when it is missing, monthlyCoinAdapter
        // stays null and updateMonthlyCoins does nothing.
        vpMonthly = text.findViewById(R.id.coin_pack_monthly);
        if (null != vpMonthly) {
            monthlyCoinAdapter =
                    new DailyCoinBundleAdapter(
                            tvContext,
                            new ViewHolderExposeCallBack<DailyCoinBundleAdapter.ViewHolder>() {
                                @Override
                                public void onExpose(DailyCoinBundleAdapter.ViewHolder holder) {
                                    ChargeBonus data = holder.getData();
                                    if (null == data) {
                                        return;
                                    }

                                    notifyExpose(
                                            holder.itemView,
                                            data.rechargeSensorsData,
                                            holder.getAdapterPosition(),
                                            SaConst.ChargeElement.id);
                                }
                            });
            monthlyCoinAdapter.setDayModeWork(isDayMode());
            monthlyCoinAdapter.setHideBackground(true);
            monthlyCoinAdapter.setViewUpdateListener(updateListener);

            // Clicks on bonus items are read from the tag in onBonusItemClick; trackViewOnClick
            // runs whether or not the holder is still alive.
            View.OnClickListener onBonusClickListener =
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NewPayPart1ViewHolder holder = weakHolder.get();
                            if (null == holder) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            holder.onBonusItemClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };
            monthlyCoinAdapter.setClickListener(onBonusClickListener);

            vpMonthly.setAdapter(monthlyCoinAdapter);
            AbsRecycleViewHelper.setupRecyclerView(vpMonthly);
            // On each page change, that page is exposed and views are refreshed, and then
            // notifyPageHeight may call back onHeightChanged with this holder as the listener.
            vpMonthly.registerOnPageChangeCallback(
                    new OnPageChangeCallBack2() {
                        @Override
                        public void onPageChanged(int position) {
                            NewPayPart1ViewHolder dataContainer = weakHolder.get();
                            if (dataContainer == null) {
                                return;
                            }

                            dataContainer.exposeMonthly(position);
                            dataContainer.refreshViews();
                            OnPageChangeCallBack2.notifyPageHeight(
                                    dataContainer.vpMonthly, position, dataContainer);
                        }
                    });
        }

        if (null != vpSub) {
            // Binds vpSub to the recycled view pool kept for PayInfoSubAdapter.
            RecyclerViewHelper.bindRecycledViewPoolToPager(vpSub, PayInfoSubAdapter.class);
            // Card clicks go to onCardItemClick, and card exposures report the card's sensors
            // payload with its adapter position.
            vpSubAdapter = new PayInfoSubAdapter(tvContext, countDownListener, new AbsRecycleViewHolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>>() {

                @Override
                public void onItemClick(AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder> holder) {
                    onCardItemClick(holder.itemView, holder.getData());
                }

                @Override
                public void onItemExpose(AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder> holder) {
                    if (holder == null) {
                        return;
                    }

                    CardInfo item = holder.getData();
                    if (item == null) {
                        return;
                    }
                    notifyExpose(
                            holder.itemView,
                            item.rechargeSensorsData,
                            holder.getAdapterPosition(),
                            SaConst.ChargeElement.id);
                }

                // These untyped entry points cast the holder and forward it to the typed methods
                // above.
                @SuppressWarnings("unchecked")
                public void onHolderExpose(AbsRecycleViewHolder holder) {
                    onItemExpose((AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>) holder);
                }

                @SuppressWarnings("unchecked")
                public void onHolderClick(AbsRecycleViewHolder holder) {
                    onItemClick((AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>) holder);
                }
            }, updateListener);
            vpSubAdapter.setDayModeWork(isDayMode());
            vpSub.setAdapter(vpSubAdapter);
            AbsRecycleViewHelper.setupRecyclerView(vpSub);
            // Page changes expose the newly shown card and refresh visibility; unlike vpMonthly,
            // no height callback is sent.
            vpSub.registerOnPageChangeCallback(
                    new OnPageChangeCallBack2() {
                        @Override
                        public void onPageChanged(int position) {
                            NewPayPart1ViewHolder dataContainer = weakHolder.get();
                            if (dataContainer == null) {
                                return;
                            }

                            dataContainer.exposeSub(position);
                            dataContainer.refreshViews();
                        }
                    });
            vpSub.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // One page on each side stays bound, and the adapter also acts as the page
            // transformer.
            vpSub.setOffscreenPageLimit(1);
            vpSub.setPageTransformer(vpSubAdapter);
        }

        // The svip panel is optional, so svipHolder stays null without it.
        AsyncViewStub svipStub = (AsyncViewStub) contentView.findViewById(R.id.panel_svip);
        if (null != svipStub) {
            svipHolder = new ChapterPaySVipViewHolder(svipStub);
            svipHolder.setViewUpdateListener(updateListener);
            svipHolder.setCountDownListener(countDownListener);
            svipHolder.setItemClickListener(chapterVipHolderClickListener);
        }

        // View type 1 takes the whole span count. Because the updates set the span count to 1,
        // every tile ends up with span 1.
        gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return coinBundleAdapter.getItemViewType(position) == 1
                                ? gridLayoutManager.getSpanCount()
                                : 1;
                    }
                });

        layouCoins = (LinearLayout) contentView.findViewById(R.id.layout_coins);

        // The second argument is true on screens that are not tall, the same value updateCoinList
        // uses as isShowCard.
        actRechargeViewHolder =
                new ActRechargeView2Holder(
                        (AsyncViewStub) contentView.findViewById(R.id.avs_layout_act_recharge_view),
                        !isTallScreen);
        // Clicks go to the static onActHalfClick together with the weak reference, so the lambda
        // keeps no strong reference to the holder.
        actRechargeViewHolder.itemClickListener = view -> onActHalfClick(weakHolder, view);
        // Activity exposures always report position 0, and they read the sensors payload from the
        // item's chargeItem.
        actRechargeViewHolder.exposeCallBack =
                new ExposeCallBack<ActHalfRechargeAdapter.ActHalfRechargeData>() {
                    @Override
                    public void onExpose(View view, ActHalfRechargeAdapter.ActHalfRechargeData data) {
                        notifyExpose(view, data.chargeItem.rechargeSensorsData, 0, SaConst.ChargeElement.id);
                    }
                };
        actRechargeViewHolder.countDownListener = countDownListener;
    }

    /**
     * Reads the ActHalfRechargeData stored in the view's tag and sends its chargeItem through
     * notifyChargeItem. trackViewOnClick runs on every path, including when the holder has been
     * collected.
     */
    @SensorsDataInstrumented
    public static void onActHalfClick(WeakReference<NewPayPart1ViewHolder> weakHolder, View v) {
        NewPayPart1ViewHolder holder = weakHolder.get();
        if (null == holder) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        ActHalfRechargeAdapter.ActHalfRechargeData data =
                (ActHalfRechargeAdapter.ActHalfRechargeData)
                        v.getTag(R.id.style_click_wrap_data);
        if (null != data) {
            holder.notifyChargeItem(v, data.chargeItem);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing unless the tag holds a ChargeBonus. The selected channel may be null, and
     * paySource becomes "" when no response is bound.
     */
    public final void onBonusItemClick(View v) {
        Object data = v.getTag(R.id.style_click_wrap_data);
        if (!(data instanceof ChargeBonus)) {
            return;
        }

        ChargeBonus chargeBonus = (ChargeBonus) data;
        ThirdPayInfo thirdPayInfo = getSelectedThirdPay();
        if (null != listener) {
            Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) this.data;
            listener.onBonusClick(v, chargeBonus, thirdPayInfo, shopScreen != null ? shopScreen.paySource : "");
        }
    }

    /**
     * The order is to expose the visible tiles and the activity strip first, then run the
     * visibility refresh, and then send the update callback.
     */
    public final void onScrollIdle() {

        exposeCoinList();

        refreshViews();

        if (null != listener) {
            listener.onViewUpdated();
        }
    }

    /**
     * Has the listener recheck visibility with false, the same call used after tab scroll idle and
     * after page changes.
     */
    public final void refreshViews() {
        if (null != listener) {
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * With useNewApi, builds an element_click event that carries the channel under the "zffs" key
     * and the response's thirdSensorsData. Without it, CoinDataHelper.trackThirdPay handles the
     * tracking.
     */
    public final void clickTrack(ThirdPayInfo item) {
        if (useNewApi) {
            JSONObject jsonObject = TrackPositionHelper2.createTrackData(SaConst.PayChannelElement.id);

            jsonObject.put("zffs", item.payment_Channel);
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) getData();
            TrackExtraData extraData = builder.extraData;
            extraData.sensorsData = shopScreen.thirdSensorsData;
            TrackPositionHelper2.appendExtraData(jsonObject, extraData);

            TrackPositionHelper2.trackEvent(getItemView().getContext(), "element_click", jsonObject);
        } else {
            CoinDataHelper.trackThirdPay(getItemView(), item, SaConst.Element.NAME.id, false);
        }
    }

    /**
     * Returns the first selected channel, or null when no tab adapter is set or nothing is
     * selected. Click handlers pass this null on to the listener unchanged.
     */
    public final ThirdPayInfo getSelectedThirdPay() {
        if (null == tvTabAdapter) {
            return null;
        }

        List<ThirdPayInfo> items = tvTabAdapter.getSelectItems();
        if (items.isEmpty()) {
            return null;
        }

        return items.get(0);
    }

    /**
     * Shared by the standalone moreCharge view and both "more" tiles; without a listener it does
     * nothing.
     */
    public final void onMoreClick(View v) {
        if (null == listener) {
            return;
        }

        listener.onMoreChargeClick(v);
    }

    /**
     * Sends the card together with the selected channel, and with "" as paySource when no response
     * is bound.
     */
    public final void onCardItemClick(View v, CardInfo cardInfo) {
        ThirdPayInfo thirdPayInfo = getSelectedThirdPay();
        if (null != listener) {
            Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) this.data;
            listener.onCardClick(v, cardInfo, thirdPayInfo, shopScreen != null ? shopScreen.paySource : "");
        }
    }

    /**
     * Ignores a null item, which lets callers pass data.chargeItem without checking it first.
     */
    public final void notifyChargeItem(View view, ChargeItem_3707 item) {
        if (item == null) {
            return;
        }

        ThirdPayInfo thirdPayInfo = getSelectedThirdPay();
        if (null != listener) {
            Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) this.data;
            listener.onChargeItemClick(view, item, thirdPayInfo, shopScreen != null ? shopScreen.paySource : "");
        }
    }

    /**
     * Does nothing until a response is bound, because paySource comes from it. The position is the
     * adapter position of the tile or the svip item.
     */
    public final void notifySvip(View view, StoreSvipDto item, int position) {
        Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) getData();
        if (null == shopScreen) {
            return;
        }

        ThirdPayInfo thirdPayInfo = getSelectedThirdPay();
        if (null != listener) {
            listener.onSvipClick(view, item, thirdPayInfo, shopScreen.paySource, position);
        }
    }

    /**
     * Checks for a bound response and then forwards the holder's view, svip data and position to
     * notifySvip.
     */
    public final void notifyVip(ChapterPayVipAbsViewHolder holder) {
        Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) getData();
        if (null == shopScreen) {
            return;
        }

        notifySvip(holder.getView2(), holder.getData(), holder.getItemPosition());
    }

    /**
     * Clicks on the same view id within 500 ms are dropped. The tag must hold the clicked
     * ThirdPayInfo, and a false result from setSelectItem means nothing changed, so no work
     * follows. Otherwise the tabs are redrawn, updatePage runs again for the new channel with
     * refresh false, the click is tracked and the part refreshes.
     */
    public final void onTabClick(View v) {
        if (!Utils.isClickAllowed(v.getId(), 500)) {
            return;
        }

        ThirdPayInfo payInfo = (ThirdPayInfo) v.getTag(R.id.style_click_wrap_data);
        if (payInfo == null) {
            return;
        }

        if (tvTabAdapter == null) {
            return;
        }

        if (!tvTabAdapter.setSelectItem(payInfo))
            return; // false说明不需要重置
        tvTabAdapter.updateDataSetChange();
        Response_20002_NewShopScreen shopScreen = getData();
        if (null == shopScreen) {
            return;
        }

        updatePage(payInfo, shopScreen, false);

        clickTrack(payInfo);
        notifyChanged(true);

        // expose runs later, in a message posted to v, rather than inside this click handler, and
        // only if the holder is still alive by then.
        WeakReference<NewPayPart1ViewHolder> weakHolder = new WeakReference<>(this);
        FrameConst.post(
                v,
                new Runnable() {
                    @Override
                    public void run() {
                        NewPayPart1ViewHolder viewHolder = weakHolder.get();
                        if (viewHolder == null) {
                            return;
                        }

                        viewHolder.expose();
                    }
                });
    }

    /**
     * Tracks the channel list only while tvTabs exists and is VISIBLE, so bindData hiding the tabs
     * for zero or one channel stops this event.
     */
    public final void exposeTrack() {
        if (null == tvTabs) {
            return;
        }
        if (tvTabs.getVisibility() != View.VISIBLE) return;
        if (useNewApi) {

            JSONObject jsonObject = TrackPositionHelper2.createTrackData(SaConst.PayChannelElement.id);
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            Response_20002_NewShopScreen shopScreen = (Response_20002_NewShopScreen) getData();
            TrackExtraData extraData = builder.extraData;
            extraData.sensorsData = shopScreen.thirdSensorsData;
            TrackPositionHelper2.appendExtraData(jsonObject, extraData);

            TrackPositionHelper2.trackEvent(getItemView().getContext(), "element_expose", jsonObject);
        } else {
            CoinDataHelper.trackThirdPayList(thirdPayInfoAdapter, SaConst.Element.NAME.id, true);
        }
    }

    /**
     * Exposes the svip panel, the visible pagers at their current pages, the channel list when it
     * is on screen, the coin tiles and the activity strip, and finally the channel-list tracking
     * event.
     */
    @Override
    public void expose() {
        if (!isExposable()) {
            return;
        }
        if (null != svipHolder) {
            svipHolder.expose();
        }

        if (null != vpSub && vpSub.getVisibility() == View.VISIBLE) {
            exposeSub(vpSub.getCurrentItem());
        }

        if (null != vpMonthly && vpMonthly.getVisibility() == View.VISIBLE) {
            exposeMonthly(vpMonthly.getCurrentItem());
        }

        if (null != listener && TrackPositionHelper2.isVisibleOnScreen(tvTabs)) {
            listener.onPayChannelExpose(tvTabs);
        }

        exposeCoinList();
        exposeTrack();
    }

    /**
     * page is a vpSub position; when the adapter has no card there, nothing is exposed, and
     * otherwise every visible card is reported.
     */
    public final void exposeSub(int page) {
        if (null == coinBundleAdapter) {
            return;
        }

        try {
            CardInfo cardInfo = vpSubAdapter.getItem(page);
            if (cardInfo == null) {
                return;
            }

            AbsRecycleViewHelper.exposeVisibleItems(vpSub);
        } catch (Throwable e) {
            // the page may not be bound yet; skip exposure
        }
    }

    /**
     * Needs the adapter, the pager and a listener; it exposes the visible monthly items and
     * ignores page, which callers still pass in.
     */
    public final void exposeMonthly(int page) {
        if (null == monthlyCoinAdapter) {
            return;
        }
        if (vpMonthly == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        AbsRecycleViewHelper.exposeVisibleItems(vpMonthly);
    }

    /**
     * Reports each visible coin tile through coinCallBack, then the activity strip.
     */
    public final void exposeCoinList() {
        if (null == coinBundles) {
            return;
        }
        AbsRecycleViewHelper.exposeVisibleItems(coinBundles);

        if (null != actRechargeViewHolder) {
            actRechargeViewHolder.expose();
        }
    }

    /**
     * Tabs show only when there are at least two channels. For example, with one channel the tabs
     * are GONE, yet that channel is still selected and used to filter the lists.
     */
    @Override
    public void bindData(View v, Response_20002_NewShopScreen body) {
        moreCharge.setTag(R.id.style_click_wrap_data, body);

        ArrayList<ThirdPayInfo> payInfoList = body.payInfoList;
        boolean hasPayInfo = payInfoList != null && !payInfoList.isEmpty();
        int thirdPayInfoCount = payInfoList == null ? 0 : payInfoList.size();
        boolean isShowTabs = hasPayInfo && thirdPayInfoCount > 1;
        tvTabs.setVisibility(isShowTabs ? View.VISIBLE : View.GONE);

        // The adapter has to be in place before setDataArray and setSelectItem, or tvTabAdapter
        // would still be null the first time.
        switchTabAdapter();

        // The first channel becomes the default selection; with no channels, payInfo is null and
        // the lists are filtered with null.
        ThirdPayInfo payInfo = hasPayInfo ? payInfoList.get(0) : null;

        if (null != tvTabAdapter) {
            tvTabAdapter.setDataArray(payInfoList);
            if (null != payInfo) {
                tvTabAdapter.setSelectItem(payInfo);
            }
        }

        // refresh is true only on this path; tab clicks and refreshWithInfo pass false.
        updatePage(payInfo, body, true);

        refreshMoreChargeStyle();
    }

    /**
     * Works on a copy, so the caller's list stays as it is. ArrayList.remove(Object) drops only
     * the first match of moreChargeItem and of placeholderItem, and moreCharge2Item is still
     * counted. For example, [a, b, moreChargeItem] gives 2.
     */
    public final int countCoins(List<RechargeMixingAreaVo> items) {
        if (items == null) {
            return 0;
        }
        ArrayList<RechargeMixingAreaVo> arrayList = new ArrayList<>(items);
        arrayList.remove(PayCoinBundleAdapter.moreChargeItem);
        arrayList.remove(PayCoinBundleAdapter.placeholderItem);
        return arrayList.size();
    }

    /**
     * rows counts the real tiles only. With the entrance on and 1 or 2 tiles, the standalone
     * moreCharge view shows and the end gap is 13dp. With more than 2, a moreChargeItem tile is
     * appended and the end gap is 0. For example, 3 tiles give [c1, c2, c3, moreChargeItem] with
     * moreCharge GONE, and 0 tiles show neither.
     */
    public final void updateShopEntry(
            Response_20002_NewShopScreen body, List<RechargeMixingAreaVo> coins) {
        int rows = countCoins(coins);

        gridLayoutManager.setSpanCount(1);

        shopEntryIsAnew = body.shopEntranceIsShow && (rows <= 2 && rows > 0);
        moreCharge.setVisibility(shopEntryIsAnew ? View.VISIBLE : View.GONE);

        if (rows > 2 && body.shopEntranceIsShow) {
            // Appends to the list it was given, which is the list coinBundleAdapter receives.
            coins.add(PayCoinBundleAdapter.moreChargeItem);
            span16DP.setEndGap(0);
        } else {
            span16DP.setEndGap(Utils.dpToPxInt(13.0f));
        }
        coinBundles.setLayoutManager(gridLayoutManager);
        coinBundleAdapter.setDataArray(coins);
    }

    /**
     * The pager is hidden for a null or empty list; in that case the adapter keeps its old data.
     */
    public final void updateMonthlyCoins(List<ChargeBonus> coins) {
        if (null == vpMonthly) {
            return;
        }

        if (null == monthlyCoinAdapter) {
            return;
        }

        boolean isShow = coins != null && coins.size() > 0;
        vpMonthly.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            monthlyCoinAdapter.setDataArray(coins);
        }
    }

    /**
     * Each section is filtered for the selected channel through CoinDataHelper. Cards show only
     * for pageStyle 1 with a non-empty newChargeBonusList; the coin list, the monthly bonuses and
     * the svip entry then follow.
     */
    public final void updateAll(
            Response_20002_NewShopScreen shopScreen,
            ThirdPayInfo selected,
            List<RechargeMixingAreaVo> coins,
            List<ChargeBonus> newBonuses,
            StoreSvipDto monthlyEntry,
            List<SubscribeModule> subscribeModules,
            boolean refresh) {
        boolean isShowSub =
                (null != shopScreen
                        && shopScreen.pageStyle == 1
                        && shopScreen.newChargeBonusList != null
                        && !shopScreen.newChargeBonusList.isEmpty());
        if (null != vpSub) {
            vpSub.setVisibility(isShowSub ? View.VISIBLE : View.GONE);
            if (isShowSub) {
                List<CardInfo> items =
                        CoinDataHelper.filterCards(shopScreen.newChargeBonusList, selected);
                RecyclerViewHelper.setPagerData(vpSub, vpSubAdapter, items);
                // Jumps back to the first card without animation, so a channel change never leaves
                // a page index that is no longer there.
                vpSub.setCurrentItem(0, false);
            }
        }

        updateCoinList(shopScreen, selected, coins);

        updateMonthlyCoins(CoinDataHelper.filterBonuses(newBonuses, selected));

        StoreSvipDto item = CoinDataHelper.filterSvip(monthlyEntry, selected);
        if (null != svipHolder) {
            svipHolder.setData2(item);
        }
    }

    /**
     * 刷新显示
     */
    public final void refreshWithInfo(ThirdPayInfo selected, Response_20002_NewShopScreen shopScreen) {
        // Same as a tab change: updatePage runs with refresh false and the tab adapter is left
        // alone.
        updatePage(selected, shopScreen, false);
    }

    /**
     * Updates all views except the payment channel tabs.
     */
    public final void updatePage(
            ThirdPayInfo item, Response_20002_NewShopScreen body, boolean refresh) {
        // body must not be null, because its fields are read before updateAll checks it. The
        // subscribe modules are passed only for pageStyle 2, and null otherwise.
        updateAll(
                body,
                item,
                body.mixingArea,
                body.chargeBonusList,
                body.svipItem,
                body.pageStyle == 2
                        ? body.subscribeModuleList
                        : null,
                refresh);
    }

    /**
     * Splits the row between the activity strip and the coin tiles. With no activity items,
     * updateShopEntry lays out the coins in full; otherwise the number of coins shown is limited
     * by what is left over.
     */
    public final void updateCoinList(
            Response_20002_NewShopScreen shopScreen,
            ThirdPayInfo selected,
            List<RechargeMixingAreaVo> coins) {
        // Tall screens treat the row as having 3 slots and others as 2, and the same flag goes
        // into getDisplayCount.
        boolean isShowCard = !isTallScreen;
        List<RechargeMixingAreaVo> coinList = CoinDataHelper.filterMixingArea(coins, selected);

        ZoneInfoVo zoneInfoVo = shopScreen == null ? null : shopScreen.zoneInfo;
        ActRechargeInfo actRechargeInfo;
        // A new ActRechargeInfo is built on every call, even when zoneInfo is null, so the strip
        // always receives data.
        actRechargeInfo = new ActRechargeInfo(zoneInfoVo);
        // Only the shown copy gets the filtered list; the response keeps the server's items, so a
        // later call for another channel starts from them.
        if (zoneInfoVo != null) {
            actRechargeInfo.zoneItems =
                    CoinDataHelper.filterZoneItems(zoneInfoVo.zoneItems, selected);
        }
        // How many activity items the strip shows; 0 or less means the activity branch is skipped
        // entirely.
        int actRechargeSize = actRechargeInfo.getDisplayCount(isShowCard);
        actRechargeViewHolder.setData2(actRechargeInfo);
        // Without activity items, the 16dp start gap and the zero padding are restored and the
        // full coin layout runs in updateShopEntry.
        if (actRechargeSize <= 0) { // 无活动
            span16DP.setStartGap(Utils.dpToPxInt(16f));
            coinBundles.setPadding(0, 0, 0, 0);
            layouCoins.setPadding(0, 0, 0, 0);
            coinBundles.setVisibility(View.VISIBLE);
            updateShopEntry(shopScreen, coinList);
        } else {
            // Slots left for coins. For example, a screen that is not tall with 1 activity item
            // gives 2 - 1 = 1, and a tall screen with 1 item gives 3 - 1 = 2.
            int showCoinBounder = (isShowCard ? 2 : 3) - actRechargeSize;
            shopEntryIsAnew =
                    null != shopScreen && shopScreen.shopEntranceIsShow;
            // With no slot left or no coins, the tiles are hidden. The standalone entry shows when
            // the entrance is on, and the right padding shrinks from 16dp to 3dp to make room for
            // it.
            if (showCoinBounder <= 0
                    || coinList == null
                    || coinList.isEmpty()) { // 无钻石
                moreCharge.setVisibility(shopEntryIsAnew ? View.VISIBLE : View.GONE);
                layouCoins.setPadding(
                        Utils.dpToPxInt(16f),
                        0,
                        shopEntryIsAnew
                                ? com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0f)
                                : com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f),
                        0);
                coinBundles.setVisibility(View.GONE);
            } else {
                coinBundles.setVisibility(View.VISIBLE);
                coinBundles.setPadding(0, Utils.dpToPxInt(8.0f), 0, 0);
                // At most 2 coins: a bounder of 1 gives 1 * 2 = 2, and a bounder of 2 or more
                // gives 1 * 2 = 2.
                int itemIndex = (showCoinBounder >= 2 ? 1 : showCoinBounder) * 2;
                if (coinList.size() > itemIndex) {
                    coinList = coinList.subList(0, itemIndex);
                }
                int coinCount = countCoins(coinList);
                boolean havePlaceHolder = false;
                // With the entrance on and an odd number of coins, a moreCharge2Item tile fills
                // the gap and the standalone entry is hidden. For example, 1 coin gives [c1,
                // moreCharge2Item] with 16dp padding on both sides, while 2 coins show moreCharge
                // with 6dp of right padding.
                if (shopEntryIsAnew
                        && coinCount % 2 == 1
                        && !coinList.contains(PayCoinBundleAdapter.moreCharge2Item)) { // 奇数个，有新商店
                    coinList.add(PayCoinBundleAdapter.moreCharge2Item);
                    havePlaceHolder = true;
                }
                if (shopEntryIsAnew && !havePlaceHolder) {
                    moreCharge.setVisibility(View.VISIBLE);
                    layouCoins.setPadding(
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f),
                            0,
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6.0f),
                            0);
                } else {
                    moreCharge.setVisibility(View.GONE);
                    layouCoins.setPadding(
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f),
                            0,
                            com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f),
                            0);
                }
                // In the activity layout, the strip and the padding supply the spacing, so the
                // tile gaps are zero and the grid has a single span.
                span16DP.setStartGap(0);
                span16DP.setEndGap(0);
                gridLayoutManager.setSpanCount(1);
                coinBundles.setLayoutManager(gridLayoutManager);
                coinBundleAdapter.setDataArray(coinList);
            }
        }
    }

    /**
     * Acts only when the tab adapter changes, so repeated bindData calls keep the current layout
     * manager and spacing. It also switches tracking back to the older API.
     */
    public final void switchTabAdapter() {
        if (tvTabAdapter != thirdPayInfoAdapter) {
            tvTabs.setAdapter(thirdPayInfoAdapter);
            useNewApi = false;
            tvTabAdapter = thirdPayInfoAdapter;
            tvTabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            span13DP.setSpacing(Utils.dpToPxInt(13.0f));
        }
    }

    /**
     * Returns false when nothing has been inflated; otherwise it hides only the monthly pager and
     * reports true.
     */
    @Override
    public boolean hideExtraViews() {
        if (contentView == null) {
            return false;
        }

        if (vpMonthly != null) {
            vpMonthly.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Takes effect only if called before initView, which hands the listener to each adapter and
     * holder.
     */
    public void setCountDownListener(
            CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Must be called before initView, the only place where the helper is passed to
     * coinBundleAdapter.
     */
    public void setDiscountHelper(RechargeDiscountHelper discountHelper) {
        this.rechargeDiscountHelper = discountHelper;
    }

    /**
     * Needs inflated content and bound data. An unmeasured width of 0 falls back to
     * PageTurnHelper.getPageWidth(), and the content padding is subtracted; for example, 1080 with
     * 48 on each side leaves 984 for fitting the tabs. The listener is called only when fitToWidth
     * returns true.
     */
    @Override
    public void refreshLayout(ViewGroup adContainer) {
        if (contentView == null) {
            return;
        }

        if (this.data == null) return;
        if (null != svipHolder) {
            svipHolder.attachAdView(adContainer);
        }

        int width = contentView.getWidth();
        if (0 == width) {
            width = PageTurnHelper.getPageWidth();
        }

        if (useNewApi) {
            return;
        }

        width -= contentView.getPaddingLeft() + contentView.getPaddingRight();
        boolean ret =
                HGapItemDecorator.fitToWidth(
                        tvTabs,
                        span13DP,
                        width);
        if (ret && null != listener) {
            listener.onViewUpdated();
        }
    }

    @Override
    public void setParagraph(PayInfoParagraph paragraph) {
        this.paragraph = paragraph;
    }

    /**
     * Adjusting runs refreshLayout with no ad container, which is passed to
     * svipHolder.attachAdView as null.
     */
    @Override
    public void requestAdjust() {
        refreshLayout(null);
    }

    /**
     * Applies day mode before the background is rebuilt. The corner array sets 8dp on its first
     * two and last two entries and 0 on the four in the middle.
     */
    private void refreshMoreChargeStyle() {
        applyDayMode();
        int rightRadius = Utils.dpToPxInt(8f);
        ViewCompat.setBackground(moreCharge, PayViewHelper.createCornerDrawable(this.context, new float[]{rightRadius,rightRadius,0,0,0,0,rightRadius,rightRadius}));
    }

    /**
     * Restyles moreCharge and hands each list and pager to releaseRecyclerView, with the tab list
     * given the extra true flag; the svip and activity holders then refresh.
     */
    @Override
    public void resetState() {
        refreshMoreChargeStyle();

        AbsRecycleViewHelper.releaseRecyclerView(vpSub);
        AbsRecycleViewHelper.releaseRecyclerView(coinBundles);
        AbsRecycleViewHelper.releaseRecyclerView(tvTabs, true);
        AbsRecycleViewHelper.releaseRecyclerView(vpMonthly);
        if (this.svipHolder != null) this.svipHolder.refresh2();
        if (actRechargeViewHolder != null) {
            actRechargeViewHolder.refresh2();
        }
    }
}
