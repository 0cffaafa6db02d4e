/*
 * Shows the chapter pay panel built from a shop-screen response: a row of payment-channel tabs, a
 * grid of coin and recharge items that may sit beside a half-screen recharge block, and a
 * subscription area shown either as a pager or as a vertical list. initView must run first, since
 * it creates the binding, every adapter and every listener, and most other methods return early
 * while the binding is null. bindData picks a constraint layout, installs the channel adapter,
 * selects the first channel and passes it to bindShopContent, which filters each area for that
 * channel; a later tab click calls bindShopContent again with the newly chosen channel. Exposure
 * tracking runs after scrolls settle, after a delayed refresh task and one second after a channel
 * click. Listeners created in initView hold the holder through a WeakReference and reach its
 * private members through the static forward methods.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.ExposeCallBack;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.readfile.actrecharge.ActRechargeView2Holder;
import com.tormelin.bookread.text.readfile.actrecharge.bean.ActRechargeInfo;
import com.tormelin.bookread.text.readfile.actrecharge.list.ActHalfRechargeAdapter;
import com.tormelin.bookread.text.readfile.cache.ReadingViewStateCacheProvider;
import com.tormelin.bookread.text.rewards.LimitFreeCardWorkService;
import com.tormelin.changdulib.LogManager;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayNewShopDBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.pay.ThirdPayInfoV726Adapter;
import com.tormelin.pay.shop.CoinDataHelper;
import com.tormelin.storage.KVFactory;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class NewPayPartDViewHolder extends NewPayPartViewHolder implements OnPageChangeCallBack2.OnViewPage2HeightChangedListener {
    /**
     * Assigned in initView; the binding-dependent methods return early while it is null, so
     * nothing can be bound before initView.
     */
    public LayoutChapterPayNewShopDBinding binding;
    public HGapItemDecorator gapDecorator;
    public ThirdPayInfoAdapter thirdPayAdapter;
    public ThirdPayInfoV726Adapter thirdPayV726Adapter;
    public PayCoinBundleAdapter coinBundleAdapter;
    public ActRechargeView2Holder actRechargeHolder;
    /**
     * Refers to either thirdPayAdapter or thirdPayV726Adapter, whichever switchThirdPayAdapter
     * last attached to the tabs; its selection is the channel that getSelectedPayInfo reports to
     * every purchase click.
     */
    public AbsRecycleViewAdapter<ThirdPayInfo, ? extends AbsRecycleViewHolder<ThirdPayInfo>> currentThirdPayAdapter;
    /**
     * Loaded from a layout resource the first time it is needed and then reused; bindData applies
     * it when the computed priority is PRIORITY_SUB.
     */
    public ConstraintSet subModuleConstraints;
    /**
     * Same lazy loading as subModuleConstraints, but applied for every other priority.
     */
    public ConstraintSet pageConstraints;
    public PayInfoSubModuleAdapter subModulePagerAdapter;
    public PayInfoSubModuleAdapter subModuleListAdapter;
    public GridLayoutManager gridManager;
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    /**
     * Computed once from the system display in pixels: 2400x1080 gives 2.22 and counts as wide,
     * while 1920x1080 gives 1.78 and does not. It decides whether the coin grid may use three
     * spans and how many half-screen recharge items are shown.
     */
    public final boolean isWideScreen = (Resources.getSystem().getDisplayMetrics().heightPixels * 1.0f / Resources.getSystem().getDisplayMetrics().widthPixels) > 2f;
    public final Context context;

    /**
     * Posted by refreshOnScroll and removed by cancelScrollRefresh; it may run after the binding
     * is released, hence the null check.
     */
    public final Runnable scrollRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }

            AbsRecycleViewHelper.exposeVisibleItems(binding.scrollPay);
        }
    };
    /**
     * Starts with 16dp, 13dp and 16dp gaps; the constructor adds a 7dp vertical gap, and
     * bindRechargeArea replaces the start and end gaps on each bind.
     */
    public SimpleHGapItemDecorator coinItemDecorator = new SimpleHGapItemDecorator(Utils.dpToPxInt(16), Utils.dpToPxInt(13), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16));
    /**
     * 7dp in pixels, used as the gap of the vertical subscription list and added once per slot in
     * computeMaxHeight.
     */
    public int itemGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7.0f);
    public boolean isThirdNewStyle = false;
    public boolean shopEntranceShown = false;
    /**
     * Priority whose ConstraintSet is currently on panelPay; starting at -1 makes the first
     * bindData apply a set unless a priority constant equals -1.
     */
    public int appliedPriority = -1;
    /**
     * Set by expandSubscribeView and cleared by every bindData; after a channel click it chooses
     * between applyDayMode and notifyChanged.
     */
    public boolean isExpanded = false;


    public NewPayPartDViewHolder(ViewStub viewStub, NewShopScreenListener listener) {
        super(viewStub, 0);
        KVFactory.get("pay_preference");
        this.context = viewStub.getContext();
        this.listener = listener;
        // Vertical spacing between grid rows; the horizontal gaps in coinItemDecorator are left
        // for bindRechargeArea to set.
        coinItemDecorator.setVerticalGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7.0f));
    }


    /**
     * Runs when the coin grid stops scrolling. It exposes the grid and half-screen recharge items
     * that are now on screen, then tells the listener about the update through
     * onVisibilityChanged(false) and onViewUpdated.
     */
    private void onDataRefreshed() {
        // 尝试曝光
        exposeCoinArea();
        dispatchViewUpdate();
        // 触发视图更新事件
        if (listener != null) {
            listener.onViewUpdated();
        }
    }

    /**
     * Used both by the moreCharge button and by the two more-charge entries placed inside the
     * grid; in both cases the listener gets a view for onMoreChargeClick.
     */
    private void dispatchViewClick(View view) {
        if (listener != null) {
            listener.onMoreChargeClick(view);
        }
    }

    private void dispatchViewUpdate() {
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * Reports the bonus card along with the selected channel, which may be null when nothing is
     * selected, and an empty paySource when no response is bound.
     */
    private void dispatchBonusClick(View view, CardInfo cardInfo) {
        ThirdPayInfo payInfo = getSelectedPayInfo();
        if (listener != null) {
            listener.onCardClick(view, cardInfo, payInfo, data != null ? ((Response_20002_NewShopScreen) data).paySource : "");
        }
    }

    /**
     * Clicks on the same view id within 500ms are dropped. The chosen channel comes from the view
     * tag, and work continues only when setSelectItem returns true. The areas are then rebound
     * from the full response for the new channel and the click is tracked. Finally the panel is
     * refreshed: an expanded panel only has day mode reapplied, while a collapsed one is marked
     * changed.
     */
    private void onThirdPayItemClick(View view) {
        if (!Utils.isClickAllowed(view.getId(), 500)) return;

        ThirdPayInfo item = (ThirdPayInfo) view.getTag(R.id.style_click_wrap_data);
        if (item == null) return;
        if (currentThirdPayAdapter == null) {
            return;
        }

        if (!currentThirdPayAdapter.setSelectItem(item)) return;

        // The adapter must redraw so the new selection is shown before the content below it
        // changes.
        currentThirdPayAdapter.updateDataSetChange();

        Response_20002_NewShopScreen data = getData();
        if (data == null) return;

        // The rebind filters the coin grid and the subscription modules for the newly chosen
        // channel.
        bindSelectedPay(item, data);

        trackPayClick(item);

        if (isExpanded) {
            applyDayMode();
        } else {
            notifyChanged(true);
        }

        // The delayed task holds only a weak reference, so the one-second wait does not keep a
        // discarded holder reachable; if it has been collected, no exposure is sent.
        final WeakReference<NewPayPartDViewHolder> holderRef = new WeakReference<>(this);
        FrameConst.postDelayed(view, new Runnable() {
            @Override
            public void run() {
                NewPayPartDViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.expose();
                }
            }
        }, 1000L);
    }

    private void dispatchItemExpose(View itemView, String rechargeSensorsData, int pos, String type) {
        if (listener != null) {
            listener.onItemTrack(itemView, rechargeSensorsData, pos, type);
        }
    }

    /**
     * Tracks exposure of the channel tabs only while they are visible, which bindData allows only
     * when there are at least two channels. The new style builds a THIRD_PAY_CHANNEL event
     * carrying the response's thirdSensorsData; the old style passes thirdPayAdapter to
     * CoinDataHelper.
     */
    private void trackElementExpose() {
        if (binding == null) {
            return;
        }

        if (binding.newTabs.getVisibility() != View.VISIBLE) {
            return;
        }

        if (isThirdNewStyle) {
            JSONObject sensorsData = TrackPositionHelper2.createTrackData(SaConst.THIRD_PAY_CHANNEL.id);
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            TrackExtraData extraData = builder.extraData;
            extraData.sensorsData = getData().thirdSensorsData;
            TrackPositionHelper2.appendExtraData(sensorsData, extraData);
            TrackPositionHelper2.trackEvent(getItemView().getContext(), "element_expose", sensorsData);
        } else {
            CoinDataHelper.trackPayChannelsExpose(thirdPayAdapter, SaConst.Element.NAME.id, true);
        }
    }

    /**
     * Same split as trackElementExpose: the new style sends an element_click event with the
     * channel's payment_Channel under "zffs" plus the response's thirdSensorsData, and the old
     * style passes the item to CoinDataHelper.
     */
    private void trackPayClick(ThirdPayInfo item) {
        if (isThirdNewStyle) {
            JSONObject sensorsData = TrackPositionHelper2.createTrackData(SaConst.THIRD_PAY_CHANNEL.id);
            sensorsData.put("zffs", item.payment_Channel);
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            TrackExtraData extraData = builder.extraData;
            extraData.sensorsData = getData().thirdSensorsData;
            TrackPositionHelper2.appendExtraData(sensorsData, extraData);
            TrackPositionHelper2.trackEvent(getItemView().getContext(), "element_click", sensorsData);
        } else {
            CoinDataHelper.trackPayChannelClick(getItemView(), item, SaConst.Element.NAME.id, false);
        }
    }

    /**
     * ensureInflated runs first because the moreCharge button is reached through the binding. The
     * radius array gives the first two and the last two entries 8dp and leaves the middle four at
     * zero.
     */
    private void updateBackground() {
        ensureInflated();
        // 8dp px值
        int radius = Utils.dpToPxInt(8.0f);
        ViewCompat.setBackground(
                binding.moreCharge,
                PayViewHelper.createCornerDrawable(
                        context, new float[]{radius, radius, 0, 0, 0, 0, radius, radius}
                )
        );
    }

    /**
     * The static accessors and forward methods below are the entry points used by the listeners
     * created in initView, which hold this holder only through a weak reference or reach it from
     * inner classes.
     */
    public static ActRechargeView2Holder getActRechargeHolder(NewPayPartDViewHolder holder) {
        return holder.actRechargeHolder;
    }

    public static PayCoinBundleAdapter getCoinBundleAdapter(NewPayPartDViewHolder holder) {
        return holder.coinBundleAdapter;
    }

    public static boolean isShopEntranceShown(NewPayPartDViewHolder holder) {
        return holder.shopEntranceShown;
    }

    public static boolean isWideScreen(NewPayPartDViewHolder holder) {
        return holder.isWideScreen;
    }

    /**
     * Called when the subscription pager changes page; it only re-sends exposure for the visible
     * subscription modules.
     */
    public static void forwardSubModuleReset(NewPayPartDViewHolder holder) {
        holder.exposeSubModules();
    }

    public static void forwardChargeItemClick(NewPayPartDViewHolder holder, View itemView, ChargeItem_3707 data) {
        holder.handleChargeItemClick(itemView, data);
    }

    public static void forwardSvipClick(NewPayPartDViewHolder holder, View itemView, StoreSvipDto data, int pos) {
        holder.handleSvipClick(itemView, data, pos);
    }

    public static void forwardVipClick(NewPayPartDViewHolder holder, ChapterPayVipAbsViewHolder data) {
        holder.handleVipItemClick(data);
    }

    /**
     * Reached when the coin grid becomes idle; leads to exposure and listener updates through
     * onDataRefreshed.
     */
    public static void forwardCoinListIdle(NewPayPartDViewHolder holder) {
        holder.onDataRefreshed();
    }

    public static void forwardCoinBundleClick(NewPayPartDViewHolder holder, View itemView) {
        holder.dispatchViewClick(itemView);
    }

    public static void forwardScrollRefresh(NewPayPartDViewHolder holder) {
        holder.refreshOnScroll();
    }

    /**
     * Shared by the channel tabs going idle and by pager page changes; both end in
     * onVisibilityChanged(false) on the listener.
     */
    public static void forwardSubModuleIdle(NewPayPartDViewHolder holder) {
        holder.dispatchViewUpdate();
    }

    public static void forwardBonusClick(NewPayPartDViewHolder holder, View itemView, CardInfo cardItem) {
        holder.dispatchBonusClick(itemView, cardItem);
    }

    public static void forwardThirdPayClick(NewPayPartDViewHolder holder, View itemTab) {
        holder.onThirdPayItemClick(itemTab);
    }

    public static void forwardFreeCardExpose(NewPayPartDViewHolder holder, LimitFreeCardAdReductionVo vo, boolean asyncSv) {
        holder.trackVideoFreeCard(vo, asyncSv);
    }

    public static void forwardItemExpose(NewPayPartDViewHolder holder, View itemView, String rechargeSensorsData, int pos, String type) {
        holder.dispatchItemExpose(itemView, rechargeSensorsData, pos, type);
    }

    /**
     * Both this accessor and getContainerView return contentView.
     */
    public static View getRootView(NewPayPartDViewHolder holder) {
        return holder.contentView;
    }

    public static View getContainerView(NewPayPartDViewHolder holder) {
        return holder.contentView;
    }

    /**
     * Passes the response's own mixingArea and subscribeModuleList, so each channel switch filters
     * from the server's full lists, not from a list already filtered for an earlier channel.
     */
    private void bindSelectedPay(ThirdPayInfo payInfo, Response_20002_NewShopScreen data) {
        bindShopContent(data, payInfo, data.mixingArea, data.subscribeModuleList);
    }

    /**
     * Decides how the coin grid is laid out for the chosen channel. When the half-screen recharge
     * block has items, the grid is trimmed to fit beside it and turned vertical with two spans.
     * Otherwise the span count depends on the item count and on the screen ratio. When the shop
     * entrance is shown, an extra more-charge entry may be appended to the grid instead of showing
     * the separate moreCharge button. The paddings and decorator gaps then follow those choices.
     */
    private void bindRechargeArea(Response_20002_NewShopScreen data, ThirdPayInfo payInfo, List<RechargeMixingAreaVo> list) {
        // 初始化半透充值，占位
        ZoneInfoVo zoneInfoVo = data.zoneInfo;
        ActRechargeInfo actRechargeInfo = new ActRechargeInfo(zoneInfoVo);
        // Without a zone the holder gets an ActRechargeInfo with no filtered items.
        if (zoneInfoVo != null) {
            // Only the shown copy gets the filtered list; the response keeps the server's items,
            // so a later rebind for another pay method starts from them.
            actRechargeInfo.zoneItems = CoinDataHelper.filterZoneItems(zoneInfoVo.zoneItems, payInfo);
        }
        actRechargeHolder.setData2(actRechargeInfo);

        shopEntranceShown = data.shopEntranceIsShow;

        // 看一下有没有和半透充值复用的
        int currentRechargeItemCount = actRechargeInfo.getDisplayCount(!isWideScreen);
        int column = 3;
        int orientation = RecyclerView.HORIZONTAL;

        boolean reuseActRecharge = currentRechargeItemCount > 0;
        // In a horizontal GridLayoutManager the span count is the number of rows, so the variable
        // named column sets rows until the grid is turned vertical.
        list = CoinDataHelper.filterMixingArea(list, payInfo);
        int size = list.size();
        if (!reuseActRecharge) {
            // With 5 items the grid gets 3 spans on a wide screen and 2 otherwise; with 3 or 4
            // items it gets 2; with 1 or 2 items it gets 1.
            if (size > 2) {
                column = isWideScreen && size > 4 ? 3 : 2;
            } else {
                column = 1;
            }

            // Items carrying an svip or newBonus switch the grid to vertical with two spans,
            // keeping at most span count times two items. For example, 7 items on a wide screen
            // give 3 spans, so 6 items are kept and then laid out as three rows of two.
            if (column > 1) {
                boolean hasSubscribe = false;
                for (int index = 0; index < list.size(); index++) {
                    RechargeMixingAreaVo item = list.get(index);
                    if (item.svip != null || item.newBonus != null) {
                        hasSubscribe = true;
                    }
                }

                if (hasSubscribe) {
                    list = list.subList(0, Math.min(column * 2, size));
                    orientation = RecyclerView.VERTICAL;
                    column = 2;
                }
            }

        } else {
            // In the vertical subscription style this evaluates to 2, so up to four grid items
            // stay next to the recharge block.
            if (Response_20002_NewShopScreen.STYLE_VERTICAL == data.subscribeUiStyle) {
                column = 2 - 2 + 2;
            } else {
                // For example, one recharge item leaves 1 span on a narrow screen, so 2 grid items
                // are kept, and 2 spans on a wide screen, so 4 items are kept; two recharge items
                // on a narrow screen give 0, so the grid keeps none.
                column = 2 - currentRechargeItemCount + (isWideScreen ? 1 : 0);
            }
            int displayCount = column * 2;
            if (list.size() > displayCount) {
                list = list.subList(0, displayCount);
            }

            orientation = RecyclerView.VERTICAL;
            column = 2;
        }

        // Counted before any more-charge entry is appended, so the checks below and showCoins work
        // from the real items only.
        int itemCount = list.size();

        boolean ajusted = false;
        boolean shouldExpand = false;

        if (shopEntranceShown && itemCount > 0) {
            // When the last line is not full, a moreCharge2Item fills it. For example, 5 items on
            // 2 spans leave 1 over, so the item is appended. The contains check keeps it from
            // being added twice.
            if (column > 1 && itemCount % column != 0) {
                if (!list.contains(PayCoinBundleAdapter.moreCharge2Item)) {
                    list.add(PayCoinBundleAdapter.moreCharge2Item);
                }

                ajusted = true;
            }

            if (orientation == RecyclerView.VERTICAL || ajusted) {
                // ignored
            } else {
                // Number of lines along the scroll direction, rounded up: 6 items on 2 spans give
                // 3 lines. More than two lines gets an in-grid moreChargeItem, and shouldExpand
                // then drops the end gap.
                int realLines = (itemCount - 1) / column + 1;

                if (realLines > 2) {
                    // 加充值按钮
                    if (!list.contains(PayCoinBundleAdapter.moreChargeItem)) {
                        list.add(PayCoinBundleAdapter.moreChargeItem);
                    }

                    ajusted = true;
                    shouldExpand = true;
                }
            }

        }


        // The separate moreCharge button appears only when the shop entrance is shown and no
        // more-charge entry was placed inside the grid.
        boolean showMoreCharge = shopEntranceShown && !ajusted;

        binding.moreCharge.setVisibility(showMoreCharge ? View.VISIBLE : View.GONE);


        // A 16dp start padding applies only beside the recharge block; the end padding is 3dp next
        // to the moreCharge button, otherwise 16dp beside the recharge block or zero.
        binding.layoutCoins.setPadding(
                Utils.dpToPxInt(reuseActRecharge ? 16 : 0),
                0,
                showMoreCharge ? com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3.0f) : com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, reuseActRecharge ? 16 : 0),
                0
        );

        boolean showCoins = itemCount > 0;

        binding.coinBundles.setVisibility(showCoins ? View.VISIBLE : View.GONE);

        if (showCoins) {
            // Start gap is 16dp unless the grid sits beside the recharge block. End gap is 3dp
            // before the button, or zero beside the recharge block, and otherwise 16dp unless an
            // in-grid more-charge entry was added.
            coinItemDecorator.setStartGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, reuseActRecharge ? 0 : 16.0f));
            coinItemDecorator.setEndGap(showMoreCharge ? com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, reuseActRecharge ? 0 : 3.0f)
                    : com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, reuseActRecharge || shouldExpand ? 0 : 16.0f));

            // Orientation and span count are set before the new items arrive, so the adapter's
            // items are laid out with the grid chosen above.
            gridManager.setOrientation(orientation);
            gridManager.setSpanCount(column);
            coinBundleAdapter.setDataArray(list);
        }

    }

    /**
     * Runs only while the binding exists; it exposes the coin grid items now on screen and the
     * half-screen recharge block.
     */
    private void exposeCoinArea() {
        if (binding == null) return;

        AbsRecycleViewHelper.exposeVisibleItems(binding.coinBundles);

        if (actRechargeHolder != null) {
            actRechargeHolder.expose();
        }
    }

    /**
     * Reapplies day mode right away but debounces exposure: each scroll event removes the pending
     * task and posts it again, so exposure runs 800ms after the last scroll event.
     */
    public final void refreshOnScroll() {
        applyDayMode();
        View scrollComponent = getItemView();
        FrameConst.removeCallbacks(scrollComponent, scrollRefreshTask);
        FrameConst.postDelayed(scrollComponent, scrollRefreshTask, 800L);
    }


    /**
     * Returns the first selected channel, or null when no adapter is attached or nothing is
     * selected; callers pass this null on to the listener.
     */
    private ThirdPayInfo getSelectedPayInfo() {
        if (currentThirdPayAdapter == null) return null;

        List<ThirdPayInfo> items = currentThirdPayAdapter.getSelectItems();
        if (items.isEmpty()) return null;

        return items.get(0);
    }

    /**
     * A null charge item is ignored; the selected channel and paySource go with the click,
     * paySource being empty when no response is bound.
     */
    private void handleChargeItemClick(View itemView, ChargeItem_3707 chargeItem) {
        if (chargeItem == null) return;

        ThirdPayInfo payInfo = getSelectedPayInfo();
        if (listener != null) {
            listener.onChargeItemClick(itemView, chargeItem, payInfo, data != null ? ((Response_20002_NewShopScreen) data).paySource : "");
        }
    }

    /**
     * Callers pass the item position as the last argument, and it is handed to onSvipClick
     * unchanged.
     */
    private void handleSvipClick(View itemView, StoreSvipDto storeSvipDto, int price) {
        Response_20002_NewShopScreen data = getData();
        if (data == null) return;

        ThirdPayInfo payInfo = getSelectedPayInfo();
        if (listener != null) {
            listener.onSvipClick(itemView, storeSvipDto, payInfo, data.paySource, price);
        }
    }

    /**
     * Uses the holder's second view, its StoreSvipDto and its position, so VIP rows in the
     * subscription area report the same way as svip items in the coin grid.
     */
    private void handleVipItemClick(ChapterPayVipAbsViewHolder absViewHolder) {
        Response_20002_NewShopScreen data = getData();
        if (data == null) return;

        handleSvipClick(absViewHolder.getView2(), absViewHolder.getData(), absViewHolder.getItemPosition());
    }

    /**
     * Adds the watched and required video counts to the card's tracking data. With asyncSv set,
     * which is the exposure path, it also reports the ad exposure and, when a card link exists, a
     * recharge exposure built from the link's rechargesensorsdata. Both paths then send trackClick
     * with sensorsData merged with the counts. Every pooled JSONObject is turned into a string
     * before it is released, and only that string is passed on.
     */
    public final void trackVideoFreeCard(LimitFreeCardAdReductionVo videoFreeCard, boolean asyncSv) {
        if (videoFreeCard == null) return;

        JSONObject more = ObjectPoolCenter.getInstance(JSONObject.class).create();
        more.put("task_current_progress", videoFreeCard.watchedVideoCount);
        more.put("task_max_progress", videoFreeCard.videoCount);

        if (asyncSv) {
            AnalyticsAdHelper.reportExpose(contentView, videoFreeCard.videoLink);
            if (!StringUtil.isEmpty(videoFreeCard.cardLink)) {
                JSONObject object = null;
                // The link parameter is URL-decoded as UTF-8 and parsed as JSON; any failure, such
                // as a missing parameter, leaves object null, and an empty pooled object is used
                // instead.
                try {
                    object = JSON.parseObject(URLDecoder.decode(NdAction.Entity.parse(videoFreeCard.cardLink, null).getParameter("rechargesensorsdata"), "UTF-8"));
                } catch (Throwable e) {
                }

                if (object == null) {
                    object = ObjectPoolCenter.getInstance(JSONObject.class).create();
                }
                object.putAll(more);
                String data = object.toJSONString();
                ObjectPoolCenter.getInstance(JSONObject.class).release(object);
                AnalyticsHelper.trackRechargeExpose(contentView, getChapterInfo(), 0, data, SaConst.READ_PAY.id);
            }
        }

        JSONObject object = null;
        try {
            // Invalid or empty sensorsData also falls back to an empty pooled object, so the
            // progress counts are still sent.
            object = JSON.parseObject(videoFreeCard.sensorsData);
        } catch (Throwable e) {
        }
        if (object == null) {
            object = ObjectPoolCenter.getInstance(JSONObject.class).create();
        }
        object.putAll(more);
        String data = object.toJSONString();
        ObjectPoolCenter.getInstance(JSONObject.class).release(object);
        AnalyticsHelper.trackClick(contentView, getChapterInfo(), 0, null, data, SaConst.READ_PAY.id, asyncSv);

        ObjectPoolCenter.getInstance(JSONObject.class).release(more);
    }

    /**
     * Stores the flag and forwards it to the coin adapter and both channel adapters; each one is
     * skipped while it has not been created yet.
     */
    @Override
    public void setDayMode(boolean dayModeWork) {
        this.dayMode = dayModeWork;

        if (coinBundleAdapter != null) {
            coinBundleAdapter.setDayModeWork(dayModeWork);
        }

        if (thirdPayAdapter != null) {
            thirdPayAdapter.setDayModeWork(dayModeWork);
        }

        if (thirdPayV726Adapter != null) {
            thirdPayV726Adapter.setDayModeWork(dayModeWork);
        }
    }


    @Override
    public boolean isDisplayable() {
        return true;
    }


    public void setCountDownListener(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Before the first layout contentView has width 0, so the screen width is used instead. Only
     * the old channel style is refit: the tab gaps are fitted to the width inside the horizontal
     * padding, and the listener is told when fitToWidth returns true.
     */
    @Override
    public void refreshLayout(ViewGroup parent) {
        if (contentView == null) return;
        if (data == null) return;

        int w = contentView.getWidth();

        if (w == 0) {
            w = PageTurnHelper.getScreenWidth();
        }

        if (!isThirdNewStyle) {
            w = w - contentView.getPaddingLeft() - contentView.getPaddingRight();

            if (HGapItemDecorator.fitToWidth(binding.newTabs, gapDecorator, w)) {
                listener.onViewUpdated();
            }
        }
    }


    /**
     * Returns false when no response is bound or the subscriptions already use the page style.
     * Otherwise it marks the panel expanded and gives the root weight 1 so it fills the remaining
     * height.
     */
    public boolean expandSubscribeView() {
        Response_20002_NewShopScreen data = getData();
        if (data == null) return false;
        // 已经是展开居中状态不多做处理
        if (data.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_PAGE) {
            return false;
        }

        isExpanded = true;
        setExpanded(true);
        return true;
    }

    @Override
    public void cancelScrollRefresh() {
        FrameConst.removeCallbacks(getItemView(), scrollRefreshTask);
    }

    public final void updateRechargeList(List<RechargeMixingAreaVo> mixingAreaVoList) {
    }

    /**
     * Inside a LinearLayout, expanding sets weight 1 with height 0 so the root takes the leftover
     * space; collapsing restores wrap-content with no weight. The scroll container gets the
     * matching height, and it is scrolled back to the top on every switch.
     */
    public final void setExpanded(boolean expanded) {
        if (binding == null) return;

        ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).weight = expanded ? 1 : 0;
            ((LinearLayout.LayoutParams) lp).height = expanded ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ViewGroup.LayoutParams scrollParams = binding.scrollPay.getLayoutParams();
        scrollParams.height = expanded ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.scrollPay.scrollTo(0, 0);
    }

    @Override
    public void setParagraph(PayInfoParagraph holder) {
        paragraph = holder;
    }

    /**
     * The parent argument of refreshLayout is not used, so null is enough here.
     */
    @Override
    public void requestAdjust() {
        refreshLayout(null);
    }

    /**
     * The new height is not used; any pager height change only tells the listener that the view
     * was updated.
     */
    @Override
    public void onHeightChanged(float heightDp) {
        // 触发视图更新事件
        if (listener != null) {
            listener.onViewUpdated();
        }
    }

    /**
     * Does nothing while the panel is not showing or not bound. It exposes the items in the scroll
     * container, reports the channel tabs to the listener when they are on screen, and then tracks
     * the channel area itself.
     */
    @Override
    public void expose() {
        if (!isShowing()) {
            return;
        }

        if (binding == null) {
            return;
        }

        AbsRecycleViewHelper.exposeVisibleItems(binding.scrollPay);

        if (TrackPositionHelper2.isVisibleOnScreen(binding.newTabs)) {
            listener.onPayChannelExpose(binding.newTabs);
        }

        // 充值列表曝光
        trackElementExpose();
    }


    @Override
    public void bindData(View itemTab, Response_20002_NewShopScreen data) {
        if (binding == null) {
            return;
        }

        // Only the STYLE_VERTICAL subscription style uses the response's priority; every other
        // style uses PRIORITY_SUB.
        boolean isHorizontalStyle = data.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_VERTICAL;
        int priority = isHorizontalStyle ? data.priority : Response_20002_NewShopScreen.PRIORITY_SUB;

        // 布局调整

        if (appliedPriority != priority) {

            if (priority == Response_20002_NewShopScreen.PRIORITY_SUB) {
                if (subModuleConstraints == null) {
                    subModuleConstraints = new ConstraintSet();
                    subModuleConstraints.load(
                            context,
                            R.layout.layout_chapter_pay_new_shop_d_0
                    );
                }
                subModuleConstraints.applyTo(binding.panelPay);
            } else {
                if (pageConstraints == null) {
                    pageConstraints = new ConstraintSet();
                    pageConstraints.load(
                            context,
                            R.layout.layout_chapter_pay_new_shop_d_1
                    );
                }
                pageConstraints.applyTo(binding.panelPay);
            }


            appliedPriority = priority;
        }

        isExpanded = false;
        setExpanded(false);

        // 第三方支付通道标签
        binding.moreCharge.setTag(R.id.style_click_wrap_data, data);

        ArrayList<ThirdPayInfo> thirdPayInfoList = data.payInfoList;

        boolean hasThirdPayInfo = thirdPayInfoList != null && !thirdPayInfoList.isEmpty();

        // 只有1个支付通道时，不显示
        int thirdPayInfoCount = thirdPayInfoList == null ? 0 : thirdPayInfoList.size();
        // A single channel has nothing to choose from, so the tabs stay hidden even though its
        // adapter still gets the list.
        boolean showThirdPaySelection = hasThirdPayInfo && thirdPayInfoCount > 1;
        binding.newTabs.setVisibility(showThirdPaySelection ? View.VISIBLE : View.GONE);

        // 立即充值
        switchThirdPayAdapter(data.thirdNewStyle);

        // 第三方支付通道
        ThirdPayInfo thirdPayInfo = hasThirdPayInfo ? thirdPayInfoList.get(0) : null;

        // 充值页面
        if (currentThirdPayAdapter != null) {
            // 先绑定，后选中
            currentThirdPayAdapter.setDataArray(thirdPayInfoList);
            if (thirdPayInfo != null) {
                currentThirdPayAdapter.setSelectItem(thirdPayInfo);
            }
        }

        // With no channels thirdPayInfo is null and the null is passed to the filters.
        bindSelectedPay(thirdPayInfo, data);

        // 购买页面滚动容器的高度
        float rebuiltHeightDp = computeMaxHeight(data.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_PAGE);
        binding.scrollPay.setMaxHeight((int) rebuiltHeightDp);

        updateBackground();
    }

    /**
     * Binds the coin grid first, then filters the subscription modules for the channel and hides
     * the subscription panel when none are left. The page style fills the pager and the vertical
     * style fills the list adapter.
     */
    public final void bindShopContent(Response_20002_NewShopScreen data, ThirdPayInfo payInfo, List<RechargeMixingAreaVo> mixingAreaVoList, List<SubscribeModule> subscribeModuleList) {
        if (binding == null) return;

        // 银币充值区域
        bindRechargeArea(data, payInfo, mixingAreaVoList);

        subscribeModuleList = CoinDataHelper.filterSubscribeModules(subscribeModuleList, payInfo);
        // 订阅区域
        boolean emptySubList = subscribeModuleList.isEmpty();
        binding.panelSubModules.setVisibility(!emptySubList ? View.VISIBLE : View.GONE);

        if (!emptySubList) {
            boolean isHorizontalStyle = data.subscribeUiStyle == Response_20002_NewShopScreen.STYLE_PAGE;

            binding.panelSubModulesPage.setVisibility(isHorizontalStyle ? View.VISIBLE : View.GONE);
            binding.panelSubModulesVertical.setVisibility(isHorizontalStyle ? View.GONE : View.VISIBLE);

            if (isHorizontalStyle) {
                RecyclerViewHelper.setPagerData(binding.panelSubModulesPage, subModulePagerAdapter, subscribeModuleList);
                BookChapterInfo chapter = getChapterInfo();
                Activity activity = AndroidCompatUtils.getActivity(binding.panelSubModulesPage);
                // The saved page for the current chapter comes from the activity's view-state
                // cache when the activity provides one, otherwise the pager's current page is
                // kept. It is clamped to the module range: a saved page 4 with 3 modules opens
                // page 2.
                int currentItem = MathUtils.clamp(
                        chapter != null && activity instanceof ReadingViewStateCacheProvider
                                ? ((ReadingViewStateCacheProvider) activity).getViewStateCache().getPagePosition(chapter.chapterId)
                                : binding.panelSubModulesPage.getCurrentItem(),
                        0,
                        subscribeModuleList.size() - 1
                );
                // Passing false moves to the page without a smooth scroll.
                binding.panelSubModulesPage.setCurrentItem(currentItem, false);
            } else {
                subModuleListAdapter.setDataArray(subscribeModuleList);
            }
        }
    }

    /**
     * The adapter takes the countDownListener held at this moment, so setCountDownListener has to
     * run before initView for the subscription adapters to receive it.
     */
    public final PayInfoSubModuleAdapter createSubModuleAdapter(boolean pagerStyle, ViewParagraph.ViewUpdateListener viewUpdateListener, ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> exposeCallBack) {
        PayInfoSubModuleAdapter adapter = new PayInfoSubModuleAdapter(context, pagerStyle, viewUpdateListener, countDownListener, exposeCallBack);
        adapter.paySuccessListener = listener;
        return adapter;
    }


    /**
     * Exposes the visible items of both the pager and the vertical list; the list call passes
     * false as an extra flag.
     */
    public final void exposeSubModules() {
        AbsRecycleViewHelper.exposeVisibleItems(binding.panelSubModulesPage);
        AbsRecycleViewHelper.exposeVisibleItems(binding.panelSubModulesVertical, false);
    }

    /**
     * @return 页面展示内容的高度
     */
    public final float computeMaxHeight(boolean isHorizontalStyle) {
        if (binding == null) return 0;

        float subScribeCardHeightInDp = ResourceExtractor.getDimension(R.dimen.default_height_for_pay_module_d);

        //空位占位高度
        float emptyCardHeightInDp = Utils.dpToPxInt(83.0f);

        int listColumn = isHorizontalStyle ? (binding.panelSubModulesPage.getVisibility() == View.VISIBLE ? 1 : 0) :
                (binding.panelSubModulesVertical.getVisibility() == View.VISIBLE ? subModuleListAdapter.getItemCount() : 0);
        float rv2HeightInDp = 0;
        // 按5个的格局排列
        int realCount = 5;
        // 无数据时占位
        if (listColumn <= 0) {
            rv2HeightInDp = realCount * emptyCardHeightInDp;
        } else if (listColumn < realCount) {
            rv2HeightInDp = listColumn * subScribeCardHeightInDp + emptyCardHeightInDp * (realCount - listColumn);
        } else {
            // 有很多数据可以拖动，仍旧只占满5个
            rv2HeightInDp = realCount * subScribeCardHeightInDp;
        }

        rv2HeightInDp += itemGap * realCount;

        return rv2HeightInDp;
    }

    /**
     * Builds everything that bindData relies on: the binding, the coin grid with its layout
     * manager and span rules, both channel adapters, the pager and list adapters for
     * subscriptions, the half-screen recharge holder, and the click, exposure and scroll
     * listeners. Listeners reach the holder through a weak reference, so the views they are
     * attached to do not keep a discarded holder alive.
     */
    @Override
    public void initView(View containView) {
        Context context = containView.getContext();

        binding = LayoutChapterPayNewShopDBinding.bind(containView);

        final WeakReference<NewPayPartDViewHolder> holderRef = new WeakReference<>(this);
        // onViewUpdated is routed through onVisibilityChanged, so both calls end in
        // notifyChanged(true) on the holder if it is still reachable.
        ViewParagraph.ViewUpdateListener innerListener = new ViewParagraph.ViewUpdateListener() {
            @Override
            public void onViewUpdated() {
                onVisibilityChanged(false);
            }

            @Override
            public void onVisibilityChanged(boolean updated) {
                PayInfoViewHolder holder = holderRef.get();
                if (holder == null) return;
                holder.notifyChanged(true);
            }
        };

        // Every scroll step of the container reapplies day mode and restarts the 800ms exposure
        // delay.
        binding.scrollPay.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                NewPayPartDViewHolder holder = holderRef.get();
                if (holder == null) return;

                forwardScrollRefresh(holder);
            }
        });


        // Shared by the pager and list subscription adapters: exposure reports the VIP item's
        // rechargeSensorsData and position, and clicks go through the same path as svip items in
        // the coin grid.
        ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener = new ChapterPayVipAbsViewHolder.VipItemClickListener() {
            @Override
            public void onItemExpose(ChapterPayVipAbsViewHolder itemHolder) {
                NewPayPartDViewHolder holder = holderRef.get();
                if (holder == null) return;

                StoreSvipDto storeSvipDto = itemHolder.getData();
                if (storeSvipDto == null) return;
                forwardItemExpose(holder, itemHolder.getView2(), storeSvipDto.rechargeSensorsData, itemHolder.getItemPosition(), SaConst.READ_PAY.id);
            }

            @Override
            public void onItemClick(ChapterPayVipAbsViewHolder itemHolder) {
                NewPayPartDViewHolder holder = holderRef.get();
                if (holder == null) return;
                forwardVipClick(holder, itemHolder);
            }
        };

        // 上半部分
        gridManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        binding.coinBundles.setLayoutManager(gridManager);
        coinBundleAdapter = new PayCoinBundleAdapter(context, new AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, PayCoinBundleAdapter.BaseCoinViewHolder>() {
            @Override
            public void onItemClick(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                View itemView = holder.getView2();
                RechargeMixingAreaVo item = holder.getData();
                if (item == PayCoinBundleAdapter.placeholderItem) return;

                if (item == PayCoinBundleAdapter.moreChargeItem || item == PayCoinBundleAdapter.moreCharge2Item) {
                    forwardCoinBundleClick(NewPayPartDViewHolder.this, NewPayPartDViewHolder.this.binding.moreCharge);
                    return;
                }

                if (item.chargeItem != null) {
                    forwardChargeItemClick(NewPayPartDViewHolder.this, itemView, item.chargeItem);
                }

                if (item.svip != null) {
                    forwardSvipClick(NewPayPartDViewHolder.this, itemView, item.svip, holder.getItemPosition());
                }

                if (item.newBonus != null) {
                    forwardBonusClick(NewPayPartDViewHolder.this, itemView, item.newBonus);
                }
            }

            @Override
            public void onItemExpose(PayCoinBundleAdapter.BaseCoinViewHolder holder) {
                RechargeMixingAreaVo item = holder.getData();
                if (item == null) return;
                if (item == PayCoinBundleAdapter.placeholderItem) return;

                if (item == PayCoinBundleAdapter.moreChargeItem || item == PayCoinBundleAdapter.moreCharge2Item) {
                    return;
                }

                forwardItemExpose(NewPayPartDViewHolder.this, holder.getView2(), item.getRechargeSensorsData(), holder.getItemPosition(), SaConst.READ_PAY.id);
            }
        }, gridManager, false) {
            @Override
            public ViewGroup.LayoutParams createItemLayoutParams() {
                boolean reuseActRecharge = actRechargeHolder != null && actRechargeHolder.hasData();
                int w;
                int h;

                if (reuseActRecharge) {
                    if (shopEntranceShown && !coinBundleAdapter.getItems().contains(PayCoinBundleAdapter.moreCharge2Item)) {
                        w = Utils.dpToPxInt(151);
                        h = Utils.dpToPxInt(74);
                    } else {
                        w = Utils.dpToPxInt(156);
                        h = Utils.dpToPxInt(74);
                    }
                } else {
                    if (shopEntranceShown) {
                        if (coinBundleAdapter.getItems().contains(PayCoinBundleAdapter.moreCharge2Item)) {
                            w = Utils.dpToPxInt(157);
                            h = Utils.dpToPxInt(74);
                        } else {
                            w = Utils.dpToPxInt(148);
                            h = Utils.dpToPxInt(74);
                        }
                    } else {
                        if (coinBundleAdapter.getItemCount() > 4 && !isWideScreen) {
                            w = Utils.dpToPxInt(148);
                            h = Utils.dpToPxInt(74);
                        } else {
                            w = Utils.dpToPxInt(159);
                            h = Utils.dpToPxInt(74);
                        }
                    }
                }

                return new ViewGroup.LayoutParams(w, h);
            }
        };

        coinBundleAdapter.setDayModeWork(isDayMode());
        coinBundleAdapter.setCountDownListener(countDownListener);
        binding.coinBundles.setAdapter(coinBundleAdapter);
        // Keeps up to 10 recycled views of view type 0 for the coin grid.
        AbsRecycleViewHelper.setMaxRecycledViews(binding.coinBundles, 0, 10);
        binding.coinBundles.addItemDecoration(coinItemDecorator);
        binding.coinBundles.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;


                // State 0 is RecyclerView's idle state, so exposure runs once a fling or drag has
                // ended.
                if (newState == 0) {
                    forwardCoinListIdle(holderVo);
                }
            }
        });

        // 立即充值
        thirdPayAdapter = new ThirdPayInfoAdapter(context);
        thirdPayAdapter.setDayModeWork(isDayMode());
        thirdPayAdapter.setViewUpdateListener(innerListener);
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                forwardThirdPayClick(holderVo, view);
            }
        };
        thirdPayAdapter.setItemClickListener(itemClickListener);

        thirdPayV726Adapter = new ThirdPayInfoV726Adapter(context, ThirdPayInfoV726Adapter.ViewSize.SMALL, false);
        thirdPayV726Adapter.setDayModeWork(isDayMode());
        thirdPayV726Adapter.setViewUpdateListener(innerListener);
        thirdPayV726Adapter.setItemClickListener(itemClickListener);

        binding.newTabs.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;


                // When the tabs stop scrolling the listener is told about the update; no exposure
                // is sent from here.
                if (newState == 0) {
                    forwardSubModuleIdle(holderVo);
                }
            }
        });

        // One decorator stays on the tabs for the holder's lifetime; switchThirdPayAdapter resets
        // its spacing and refreshLayout refits it to the width.
        gapDecorator = new HGapItemDecorator();
        binding.newTabs.addItemDecoration(gapDecorator);

        // 更多充值
        binding.moreCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                forwardCoinBundleClick(holderVo, v);
            }
        });

        // 下半部分
        // 订阅区域

        RecyclerViewHelper.setClipEnabled(binding.panelSubModulesPage, false, false);
        // pager style
        RecyclerViewHelper.bindRecycledViewPoolToPager(binding.panelSubModulesPage, PayInfoSubModuleAdapter.class);

        // Sends exposure for a subscription module only when its view is on screen, based on the
        // module style. Styles 0 and 1 forward the holder's getSubtitle() value as the sensors
        // data and getPadding() as the position. Style 2 tracks the banner, style 3 tracks the
        // free card twice, and style 5 goes to trackVideoFreeCard on its exposure path; any other
        // style sends nothing.
        ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> adapterExposeCallBack = new ViewHolderExposeCallBack<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>>() {

            @Override
            public void onExpose(PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?> payInfoSubModuleHolder) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                if (payInfoSubModuleHolder == null) return;

                SubscribeModule data = payInfoSubModuleHolder.getData();

                if (data == null) return;

                if (!TrackPositionHelper2.isVisibleOnScreen(payInfoSubModuleHolder.itemView)) return;

                switch (data.style) {
                    case 0: {
                        forwardItemExpose(NewPayPartDViewHolder.this, payInfoSubModuleHolder.itemView, payInfoSubModuleHolder.getSubtitle(), payInfoSubModuleHolder.getPadding(), SaConst.READ_PAY.id);
                    }

                    break;
                    case 1: {
                        forwardItemExpose(NewPayPartDViewHolder.this, payInfoSubModuleHolder.itemView, payInfoSubModuleHolder.getSubtitle(), payInfoSubModuleHolder.getPadding(), SaConst.READ_PAY.id);
                    }

                    break;
                    case 2: {
                        if (data.banner != null) {
                            AnalyticsHelper.trackRechargeExpose(payInfoSubModuleHolder.itemView, holderVo.getChapterInfo(), 0, data.banner.sensorsData, SaConst.READ_PAY_BANNER.id);
                        }
                    }
                    break;
                    case 3: {
                        if (data.cardFree != null) {
                            // The element id is stored in a static field of RequestPayNdAction
                            // before tracking.
                            RequestPayNdAction.pendingElementId = SaConst.READ_PAY.id;

                            String rechargeSensorsData = "";
                            // The href's rechargesensorsdata is URL-decoded; on any failure an
                            // empty string is tracked, followed by a second exposure with the
                            // card's own sensorsData.
                            try {
                                rechargeSensorsData = URLDecoder.decode(
                                        NdAction.Entity.parse(data.cardFree.href, null).getParameter("rechargesensorsdata"), "UTF-8"
                                );
                            } catch (Throwable e) {
                            }
                            AnalyticsHelper.trackRechargeExpose(payInfoSubModuleHolder.itemView, holderVo.getChapterInfo(), 0, rechargeSensorsData, SaConst.READ_PAY.id, false);
                            AnalyticsHelper.trackRechargeExpose(payInfoSubModuleHolder.itemView, holderVo.getChapterInfo(), 0, data.cardFree.sensorsData, SaConst.READ_PAY.id);
                        }
                    }
                    break;
                    case 5: {
                        if (data.videoFreeCard != null) {
                            forwardFreeCardExpose(holderVo, data.videoFreeCard, true);
                        }
                    }
                    break;
                }
            }
        };


        // click
        View.OnClickListener subModuleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                Object payTag = v.getTag(R.id.style_click_wrap_data);
                int payPosition;
                // A missing or non-Integer position tag throws while unboxing or casting; the
                // error is logged and position 0 is used.
                try {
                    payPosition = (int) v.getTag(R.id.style_click_position);
                } catch (Exception e) {
                    LogManager.logError(e);
                    payPosition = 0;
                }

                if (payTag instanceof SubscribeModule) {
                    switch (((SubscribeModule) payTag).style) {
                        case 0: {
                            SubscribeModule data = (SubscribeModule) payTag;

                            if (data.newBonus != null) {
                                forwardBonusClick(holderVo, v, data.newBonus);
                            }
                        }

                        break;
                        case 2: {
                            SubscribeModuleBanner data = ((SubscribeModule) payTag).banner;
                            if (data != null) {
                                holderVo.listener.onBannerClick(v, data, payPosition);
                            }
                        }
                        break;
                        case 3: {
                            // 解锁券
                            SubscribeModule module = (SubscribeModule) payTag;
                            CardFreeBearLimit data = module.cardFree;
                            if (data != null) {
                                holderVo.listener.onFreeCardClick(v, data, payPosition);
                            }
                        }
                        break;
                        case 5: {
                            // 免广卡
                            SubscribeModule module = (SubscribeModule) payTag;
                            LimitFreeCardAdReductionVo data = module.videoFreeCard;
                            if (data != null) {
                                // Passing false sends only the click event, not the exposure
                                // events.
                                forwardFreeCardExpose(holderVo, data, false);

                                Activity activity = AndroidCompatUtils.getActivity(holderVo.contentView);
                                // When the card is not free to receive, the progress counts and
                                // element id are left in static fields of RequestPayNdAction
                                // before the claim starts.
                                if (!data.freeReceive) {
                                    JSONObject more = ObjectPoolCenter.getInstance(JSONObject.class).create();
                                    more.put("task_current_progress", data.watchedVideoCount);
                                    more.put("task_max_progress", data.videoCount);
                                    RequestPayNdAction.pendingElementId = SaConst.READ_PAY.id;
                                    RequestPayNdAction.pendingSensorsData = more;
                                }

                                LimitFreeCardWorkService.receiveFreeCard(activity, data, new LimitFreeCardWorkService.FreeCardCallBack() {
                                    @Override
                                    public void onResult(boolean success) {
                                        // A successful claim asks the reader to refresh; a failed
                                        // one changes nothing here.
                                        if (success) {
                                            BookReadReceiver.notifyRefresh();
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                }

            }
        };

        // Pager style: the same adapter also acts as the page transformer below, and its pool is
        // tied to the adapter class.
        subModulePagerAdapter = createSubModuleAdapter(true, innerListener, adapterExposeCallBack);
        subModulePagerAdapter.setVipItemClickListener(vipItemClickListener);
        subModulePagerAdapter.setDayModeWork(isDayMode());
        subModulePagerAdapter.setItemClickListener(subModuleClickListener);
        binding.panelSubModulesPage.setAdapter(subModulePagerAdapter);

        AbsRecycleViewHelper.setupRecyclerView(binding.panelSubModulesPage);
        // On each page change the visible modules are exposed again, the page is saved for the
        // chapter so bindShopContent can reopen it, and the listener is told about the update.
        binding.panelSubModulesPage.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageChanged(int position) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                // 订阅
                forwardSubModuleReset(holderVo);
                BookChapterInfo chapter = holderVo.getChapterInfo();
                Activity activity = AndroidCompatUtils.getActivity(holderVo.contentView);
                if (chapter != null && activity instanceof ReadingViewStateCacheProvider) {
                    ((ReadingViewStateCacheProvider) activity).getViewStateCache().savePagePosition(chapter.chapterId, position);
                }

                forwardSubModuleIdle(holderVo);
            }
        });
        binding.panelSubModulesPage.setOrientation(RecyclerView.HORIZONTAL);

        // One page on each side stays built, which keeps the neighbouring subscription cards ready
        // during swipes.
        binding.panelSubModulesPage.setOffscreenPageLimit(1);
        binding.panelSubModulesPage.setPageTransformer(subModulePagerAdapter);

        // list style
        subModuleListAdapter = createSubModuleAdapter(false, innerListener, adapterExposeCallBack);
        subModuleListAdapter.setVipItemClickListener(vipItemClickListener);
        subModuleListAdapter.setDayModeWork(isDayMode());
        subModuleListAdapter.setItemClickListener(subModuleClickListener);
        binding.panelSubModulesVertical.setAdapter(subModuleListAdapter);
        AbsRecycleViewHelper.setItemAnimator(binding.panelSubModulesVertical, null);
        // Vertical list style uses itemGap on both sides, matching the gap counted in
        // computeMaxHeight.
        binding.panelSubModulesVertical.addItemDecoration(
                new SimpleHGapItemDecorator(
                        itemGap,
                        itemGap,
                        0
                )
        );

        // 创建 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams rl = super.generateDefaultLayoutParams();
                rl.width = RecyclerView.LayoutParams.MATCH_PARENT;
                rl.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                return rl;
            }
        };
        binding.panelSubModulesVertical.setLayoutManager(layoutManager);
        AbsRecycleViewHelper.setItemAnimator(binding.panelSubModulesVertical, null);


        // 上部的面板
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = coinBundleAdapter.getItemViewType(position);
                int spanCount = gridManager.getSpanCount();
                if (viewType == 1) {
                    return spanCount;
                } else if (viewType == 2) {
                    // 填满当前行剩余的格子
                    return spanCount - position % spanCount;
                } else {
                    return 1;
                }
            }
        });

        // The !isWideScreen flag matches the getDisplayCount call in bindRechargeArea, so the grid
        // is trimmed for the same number of recharge items the block shows.
        actRechargeHolder = new ActRechargeView2Holder(binding.avsLayoutActRechargeView, !isWideScreen);

        // A recharge item click goes through the same path as a charge item in the grid, together
        // with the selected channel.
        actRechargeHolder.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewPayPartDViewHolder holderVo = holderRef.get();
                if (holderVo == null) return;

                ActHalfRechargeAdapter.ActHalfRechargeData data = (ActHalfRechargeAdapter.ActHalfRechargeData) view.getTag(R.id.style_click_wrap_data);
                if (data != null) {
                    holderVo.handleChargeItemClick(view, data.chargeItem);
                }
            }
        };

        // Recharge block exposure always reports position 0.
        actRechargeHolder.exposeCallBack = new ExposeCallBack<ActHalfRechargeAdapter.ActHalfRechargeData>() {
            @Override
            public void onExpose(View itemView, ActHalfRechargeAdapter.ActHalfRechargeData data) {
                forwardItemExpose(NewPayPartDViewHolder.this, itemView, data.chargeItem.rechargeSensorsData, 0, SaConst.READ_PAY.id);
            }
        };
        actRechargeHolder.countDownListener = countDownListener;
    }

    /**
     * Does nothing when the requested adapter is already attached; since currentThirdPayAdapter
     * starts null, the first call always installs one. A switch sets the style flag, gives the
     * tabs a fresh horizontal LinearLayoutManager and resets the tab spacing to 13dp.
     */
    public final void switchThirdPayAdapter(boolean newStyle) {
        if (newStyle) {
            if (currentThirdPayAdapter == thirdPayV726Adapter) {
                return;
            }

            isThirdNewStyle = true;
            binding.newTabs.setAdapter(thirdPayV726Adapter);
            currentThirdPayAdapter = thirdPayV726Adapter;
        } else {
            if (currentThirdPayAdapter == thirdPayAdapter) {
                return;
            }
            binding.newTabs.setAdapter(thirdPayAdapter);
            isThirdNewStyle = false;
            currentThirdPayAdapter = thirdPayAdapter;
        }

        binding.newTabs.setLayoutManager(
                new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        );
        gapDecorator.setSpacing(
                Utils.dpToPxInt(13)
        );
    }

    /**
     * Restores the button background, releases all four lists, with an extra flag for the tabs,
     * and destroys the half-screen recharge holder if it exists.
     */
    @Override
    public void resetState() {
        updateBackground();
        AbsRecycleViewHelper.releaseRecyclerView(binding.panelSubModulesPage);
        AbsRecycleViewHelper.releaseRecyclerView(binding.panelSubModulesVertical);
        AbsRecycleViewHelper.releaseRecyclerView(binding.coinBundles);
        AbsRecycleViewHelper.releaseRecyclerView(binding.newTabs, true);

        if (actRechargeHolder != null) {
            actRechargeHolder.onDestroy();
        }
    }
}
