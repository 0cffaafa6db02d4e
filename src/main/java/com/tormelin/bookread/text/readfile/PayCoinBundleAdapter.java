/*
 * Feeds recharge options from a list of RechargeMixingAreaVo into a RecyclerView grid.
 * getItemViewType picks a view type from sentinel identity, the item's style, whole-book purchase
 * and whether a VIP or card item shares its row or column. onCreateViewHolder turns that type into
 * a holder class, a layout and a fixed height. Each created BaseCoinViewHolder gets a callback
 * that forwards its expose and click events to the adapter's callBack, passing the holder itself.
 * The countdown listener and discount helper are read when a holder is created, so
 * setCountDownListener and setDiscountHelper must be called before holders exist for those holders
 * to receive them.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.recharge.CoinPayViewHolder;
import com.tormelin.bookread.text.readfile.recharge.RechargeMixCardInfoViewHolder;
import com.tormelin.bookread.text.readfile.recharge.RechargeMixVipViewHolder;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutChapterPayCoinMoreChargeBinding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.pay.CoinItem590Adapter;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.AsyncViewStubViewHolderCallBack;

public class PayCoinBundleAdapter extends AbsRecycleViewAdapter<RechargeMixingAreaVo, AsyncRecycleViewHolder2<RechargeMixingAreaVo, PayCoinBundleAdapter.BaseCoinViewHolder>> {
    public static final int TYPE_COIN_BUNDLE = 0;  //非买断式的充值点
    public static final int TYPE_MORE_CHARGE = 1;  //划滑占位符
    public static final int TYPE_MORE_CHARGE_2 = 2;  //划滑占位符
    public static final int TYPE_MORE_CHARGE_2_SPAN = 21;  //划滑占位符(相邻有会员或套餐充值点)
    public static final int TYPE_VIP = 3;  //会员充值点
    public static final int TYPE_CARD = 4;  //套餐充值点
    public static final int TYPE_COIN_STUB_FLAG = 5;  //非买断式的充值点(相邻有会员或套餐充值点)
    public static final int TYPE_WHOLE_BOOK = 6;  //stub风格的充值点
    public static final int TYPE_WHOLE_BOOK_ALT = 7;  //买断式(整本购买)
    public static final int TYPE_WHOLE_BOOK_SPAN = 8;  //买断式(整本购买, 相邻有会员或套餐充值点)

    public static RechargeMixingAreaVo placeholderItem = new RechargeMixingAreaVo();
    /**
     * Sentinel items: getItemViewType matches moreChargeItem and moreCharge2Item by reference, so
     * only these exact shared instances give the more-charge types; a new instance with the same
     * fields falls through to the style checks.
     */
    public static RechargeMixingAreaVo moreChargeItem = new RechargeMixingAreaVo();
    public static RechargeMixingAreaVo moreCharge2Item = new RechargeMixingAreaVo();
    public final AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, BaseCoinViewHolder> callBack;
    public final GridLayoutManager layoutManager;
    public final boolean useStubStyle;
    /**
     * countDownListener and discountHelper are read in onCreateViewHolder and handed to each new
     * holder, which keeps the value it got, so a later change reaches only holders created
     * afterwards.
     */
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    public RechargeDiscountHelper discountHelper;

    /**
     * Heights in pixels: largeItemHeight (79dp) is used by VIP and card items outside stub style
     * and by the SPAN and stub-flag types that share a row or column with them, so those items
     * line up with the taller VIP or card item; smallItemHeight (62dp) is used by the rest.
     */
    public int largeItemHeight = Utils.dpToPxCtx(79.0f);
    public int smallItemHeight = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 62.0f);

    /**
     * Passes useStub as false, so plain coin items are split only by their neighbours and never
     * get TYPE_WHOLE_BOOK.
     */
    public PayCoinBundleAdapter(Context context, AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, BaseCoinViewHolder> callBack, GridLayoutManager layoutManager) {
        this(context, callBack, layoutManager, false);
    }

    public PayCoinBundleAdapter(Context context, AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, BaseCoinViewHolder> callBack, GridLayoutManager layoutManager, boolean useStub) {
        super(context);
        this.callBack = callBack;
        this.layoutManager = layoutManager;
        this.useStubStyle = useStub;
    }

    /**
     * Checks run in a fixed order: sentinel instances first, then style 2 (card) and 3 (VIP), then
     * whole-book purchase, which wins over useStubStyle; only plain coin items are split by
     * useStubStyle and then by neighbours. For example, with useStubStyle true a whole-book item
     * next to a VIP item still gives TYPE_WHOLE_BOOK_SPAN, while a plain coin item gives
     * TYPE_WHOLE_BOOK. vo.style is read for every non-sentinel item, so items here must not be
     * null.
     */
    @Override
    public int getItemViewType(int position) {
        RechargeMixingAreaVo vo = getItem(position);
        if (vo == moreChargeItem) {
            return TYPE_MORE_CHARGE;
        } else if (vo == moreCharge2Item) {
            if (hasSpecialNeighbor(position)) {
                return TYPE_MORE_CHARGE_2_SPAN;
            } else {
                return TYPE_MORE_CHARGE_2;
            }
        } else {
            switch (vo.style) {
                case 2:
                    return TYPE_CARD;
                case 3:
                    return TYPE_VIP;
            }

            ChargeItem_3707 chargeItem = vo.chargeItem;
            if (chargeItem != null && chargeItem.isWholeBookBuy()) {
                if (hasSpecialNeighbor(position)) {
                    return TYPE_WHOLE_BOOK_SPAN;
                } else {
                    return TYPE_WHOLE_BOOK_ALT;
                }
            } else if (useStubStyle) {
                return TYPE_WHOLE_BOOK;
            } else if (hasSpecialNeighbor(position)) {
                return TYPE_COIN_STUB_FLAG;
            } else {
                return TYPE_COIN_BUNDLE;
            }
        }
    }

    /**
     * Supplies the 148dp item width that onCreateViewHolder uses when the grid scrolls
     * horizontally outside stub style.
     */
    public ViewGroup.LayoutParams createItemLayoutParams() {
        return new ViewGroup.LayoutParams(Utils.dpToPxCtx(148.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 91.0f));
    }

    // 同一行(纵向)或同一列(横向)中是否还有会员或套餐充值点
    public final boolean hasSpecialNeighbor(int index) {
        // With no layout manager every item counts as having a special neighbour, so all of them
        // take the SPAN or stub-flag variants with largeItemHeight.
        if (this.layoutManager == null) {
            return true;
        }

        int direction = layoutManager.getOrientation();
        int spanCount = layoutManager.getSpanCount();
        int size = getItemCount();
        // rowMax is the ceiling of size / spanCount, the number of lines along the scroll axis;
        // for example 5 items over 2 spans give 3.
        int rowMax = (size + spanCount - 1) / spanCount;
        int loopCount = direction == LinearLayoutManager.VERTICAL ? spanCount : rowMax;

        for (int i = 0; i < loopCount; i++) {
            int position;
            if (direction == LinearLayoutManager.VERTICAL) {
                // Vertical: scans the spanCount slots of index's row. With spanCount 3 and index 4
                // the row is 1, so positions 3, 4 and 5 come up and 4 itself is skipped.
                int row = index / spanCount;
                position = row * spanCount + i;
            } else {
                // Horizontal: scans every position with the same remainder modulo spanCount. With
                // spanCount 2, 5 items and index 3, positions 1, 3 and 5 come up; 3 is the item
                // itself and 5 is past the end, so only 1 is tested.
                int col = index % spanCount;
                position = i * spanCount + col;
            }

            // Skips the item itself and the empty slots of a partly filled last line.
            if (position == index || position >= size) {
                continue;
            }

            if (isSpecialItem(position)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Style 2 and 3 are the card and VIP styles that getItemViewType maps to TYPE_CARD and
     * TYPE_VIP.
     */
    public final boolean isSpecialItem(int position) {
        int type = getItem(position).style;
        return type == 2 || type == 3;
    }

    /**
     * Each case pairs a holder class with its layout and a fixed height; the holders read
     * countDownListener and useStubStyle here, at creation, not at bind time.
     */
    @NonNull
    @Override
    public AsyncRecycleViewHolder2<RechargeMixingAreaVo, BaseCoinViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = createItemLayoutParams();

        // 横向滑动时统一处理大小
        int width = (null == this.layoutManager || (this.layoutManager.getOrientation() == LinearLayoutManager.VERTICAL || this.useStubStyle)) ? ViewGroup.LayoutParams.MATCH_PARENT : layoutParams.width;
        // height stays WRAP_CONTENT for setItemSize except for TYPE_MORE_CHARGE, which sets
        // MATCH_PARENT; the per-type heights go to the AsyncRecycleViewHolder2 constructors
        // instead.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        BaseCoinViewHolder holder;
        AsyncRecycleViewHolder2<RechargeMixingAreaVo, BaseCoinViewHolder> viewHolder2;

        switch (viewType) {
            case TYPE_MORE_CHARGE: {
                // The first more-charge slot is a fixed 23dp strip that fills the cross axis,
                // whatever the orientation.
                width = Utils.dpToPxCtx(23.0f);
                MoreChargeViewHolder moreChargeViewHolder = new MoreChargeViewHolder(null);
                holder = moreChargeViewHolder;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_more_charge, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 23.0f), height, false, moreChargeViewHolder);
            }
            break;
            case TYPE_MORE_CHARGE_2:
            case TYPE_MORE_CHARGE_2_SPAN: {
                holder = new MoreChargeViewHolder2(null);
                // The SPAN variant takes largeItemHeight so it lines up with a VIP or card item in
                // the same row or column.
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_more_charge_2, width, TYPE_MORE_CHARGE_2 == viewType ? smallItemHeight : largeItemHeight, false, holder);
            }
            break;
            case TYPE_VIP: {
                // In stub style VIP and card items get a fixed 116dp height instead of
                // largeItemHeight.
                holder = new RechargeMixVipViewHolder(countDownListener, useStubStyle);
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_mix_vip, width, useStubStyle ? Utils.dpToPxCtx(116.0f) : largeItemHeight, false, holder);
            }
            break;
            case TYPE_CARD: {
                holder = new RechargeMixCardInfoViewHolder(countDownListener, useStubStyle);
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_mix_card, width, useStubStyle ? Utils.dpToPxCtx(116.0f) : largeItemHeight, false, holder);
            }
            break;
            case TYPE_WHOLE_BOOK: {
                holder = new CoinItem590Adapter.CoinItemStubViewHolder(countDownListener);
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.list_item_coin_590_stub_layout, width, Utils.dpToPxCtx(117.0f), false, holder);
            }
            break;
            case TYPE_WHOLE_BOOK_ALT:
            case TYPE_WHOLE_BOOK_SPAN: {
                //买断式
                boolean highLightMode = TYPE_WHOLE_BOOK_SPAN == viewType;
                holder = new WholeBookBuyHolder();
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_whole_book_buy, width, highLightMode ? largeItemHeight : smallItemHeight, false, holder);
            }
            break;
            case TYPE_COIN_BUNDLE:
            default: {
                // The flag is true for TYPE_COIN_STUB_FLAG and any unlisted type, which also get
                // largeItemHeight; only TYPE_COIN_BUNDLE gets false and smallItemHeight.
                holder = new CoinPayViewHolder(countDownListener, TYPE_COIN_BUNDLE != viewType);
                viewHolder2 = new AsyncRecycleViewHolder2<>(context, R.layout.layout_chapter_pay_coin_bundle_style_2, width, TYPE_COIN_BUNDLE == viewType ? smallItemHeight : largeItemHeight, false, holder);
            }
        }

        // Captured so both callbacks report the BaseCoinViewHolder itself to the adapter's
        // callBack, whatever holder the stub passes in; callBack may be null, so each call is
        // guarded.
        final BaseCoinViewHolder capturedHolder = holder;
            holder.viewHolderCallBack = new AsyncViewStubViewHolderCallBack<RechargeMixingAreaVo, AsyncViewStubHolder<RechargeMixingAreaVo>>() {
                @Override
                public void onItemExpose(AsyncViewStubHolder<RechargeMixingAreaVo> viewStubHolder) {
                    if (callBack != null) {
                        callBack.onItemExpose(capturedHolder);
                    }
                }

                @Override
                public void onItemClick(AsyncViewStubHolder<RechargeMixingAreaVo> viewStubHolder) {
                    if (callBack != null) {
                        callBack.onItemClick(capturedHolder);
                    }
                }
            };

        holder.setDiscountHelper(discountHelper);
        viewHolder2.setItemSize(width, height);
        return viewHolder2;
    }

    public void setCountDownListener(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setDiscountHelper(RechargeDiscountHelper discountHelper) {
        this.discountHelper = discountHelper;
    }

    /**
     * Draws the narrow more-charge strip; binding exists only after initView, so bindBackground,
     * and onDayModeChanged with it, need initView to have run first.
     */
    public static class MoreChargeViewHolder extends BaseCoinViewHolder {
        public LayoutChapterPayCoinMoreChargeBinding binding;

        public MoreChargeViewHolder() {
            super(null);
        }

        public MoreChargeViewHolder(CountdownView.CountDownListener listener) {
            super(listener);
        }

        @Override
        public void initView(@NonNull View view) {
            super.initView(view);

            binding = LayoutChapterPayCoinMoreChargeBinding.bind(view);
            bindBackground();
        }

        @Override
        public void onDayModeChanged() {
            bindBackground();
        }

        public final void bindBackground() {
            // The fill colour is chosen from isDayMode, so the drawable is rebuilt on every mode
            // change rather than kept.
            float xOffset = Utils.dpToPxCtx(6.0f);
            GradientDrawable drawable = GradientDrawableFactory.create(getContext2(), Color.parseColor(isDayMode() ? "#08000000" : "#1affffff"), 0, 0,
                    new float[]{xOffset, xOffset, 0, 0, 0, 0, xOffset, xOffset});
            binding.bgView.setBackground(drawable);
        }
    }

    public static class MoreChargeViewHolder2 extends BaseCoinViewHolder {
        public MoreChargeViewHolder2() {
            super(null);
        }

        public MoreChargeViewHolder2(CountdownView.CountDownListener listener) {
            super(listener);
        }

        @Override
        public void onDayModeChanged() {
            // Leaves the colouring to ViewModeWorker on the whole root view, unlike
            // MoreChargeViewHolder, which rebuilds its own background.
            boolean isDay = isDayMode();
            ViewModeWorker.applyViewMode(getView2(), isDay);
        }
    }

    /**
     * Common base for every holder this adapter creates: root clicks and exposure events go
     * through viewHolderCallBack, which onCreateViewHolder sets to forward to the adapter's
     * callBack. bindData2 does nothing here, so subclasses that show data override it.
     */
    public abstract static class BaseCoinViewHolder extends AsyncRecyclerViewStubHolder<RechargeMixingAreaVo> implements Exposable, DayModeChangeListener, View.OnClickListener {
        public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
        public RechargeDiscountHelper discountHelper;

        public BaseCoinViewHolder(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
            super(0);
            this.countDownListener = countDownListener;
            enableBindOnAttach();
        }

        @Override
        public void bindData2(View view, RechargeMixingAreaVo vo) {

        }

        public RechargeMixingAreaVo getData() {
            return getData2();
        }

        public int getItemPosition() {
            return position;
        }

        public void setDiscountHelper(RechargeDiscountHelper discountHelper) {
            this.discountHelper = discountHelper;
        }

        /**
         * Overrides must call super or the exposure never reaches the adapter's callBack.
         */
        @CallSuper
        @Override
        public void onExposed() {
            if (viewHolderCallBack != null) {
                viewHolderCallBack.onItemExpose(this);
            }
        }

        /**
         * Makes this holder the root view's click listener; overrides must call super to keep
         * whole-item clicks.
         */
        @CallSuper
        @Override
        public void initView(@NonNull View view) {
            view.setOnClickListener(this);
        }

        @Override
        public void onDayModeChanged() {
        }

        @Override
        public void onClick(View v) {
            // The click is dropped when Utils.isClickAllowed, given the view id and 800, returns
            // false.
            if (!Utils.isClickAllowed(v.getId(), 800)) {
                return;
            }

            // Only a click on the root view becomes an item click; other views that share this
            // listener are passed over here.
            if (v == getView2()) {
                // 回调
                if (viewHolderCallBack != null) {
                    viewHolderCallBack.onItemClick(this);
                }
            }
        }
    }
}
