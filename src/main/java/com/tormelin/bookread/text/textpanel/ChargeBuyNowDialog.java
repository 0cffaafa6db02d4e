/*
 * Shows a non-dismissable popup that offers one or more charge packages and starts payment for the
 * one the user picks. The holder's initView builds the views, list adapter and backgrounds, and
 * bindData2 then fills either the list (two or more packages) or a single-item group (exactly
 * one). Tapping a list row or the single buy button goes through startPurchase, which registers a
 * pay listener that holds the holder only weakly and then runs the package's href action. When a
 * charge succeeds, the holder closes and forwards the result to ChargeBuyNowCallBack. Exposure is
 * reported for the whole popup in onExposed, and per package either from onExposed (single mode)
 * or from list rows once layout completes or scrolling stops.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ChargeBuyNowCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProviderHelper;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutChargeBuyNowDialogBinding;
import com.tormelin.frame.activity.DayModeHelper;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.netprotocol.data.BuyNowPopVo;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChargeBuyNowDialog extends BaseDialogFragmentWithViewHolder<BuyNowPopVo, ChargeBuyNowDialog.DialogViewHolder> {
    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key does not dismiss the popup. In this code it closes through the close button
        // or after a successful charge, both of which call notifyClose.
        setDismissOnBack(false);
    }

    public interface CloseListener {
        void onClose();
    }

    public static class DialogViewHolder extends DialogViewStubHolder<BuyNowPopVo>  
            implements View.OnClickListener, ChargeBuyNowItemAdapter.ExposeCallBack {

        public LayoutChargeBuyNowDialogBinding binding;
        public ChargeBuyNowItemAdapter adapter;
        public ChargeBuyNowCallBack callBack;
        /**
         * Read once in the constructor. Every color and drawable built in initView depends on it,
         * so a later mode change does not restyle an open popup.
         */
        public boolean dayMode = true;
        /**
         * Optional. When it is set, trackExposure also reports the BUY_NOW_POP event with this
         * response's buyNowSensorsData, in addition to the CHARGE_BUY_NOW event.
         */
        public ProtocolData.Response_400265 response;
        /**
         * Called only from the close-button branch of onClick, not when the popup closes after a
         * successful charge.
         */
        public CloseListener closeListener2;

        public DialogViewHolder(@NonNull Context context) {
            super(context, R.layout.layout_charge_buy_now_dialog);
            dayMode = DayModeHelper.isViewDayMode(getViewOrStub());
        }

        @Override
        public void bindData2(View root, BuyNowPopVo item) {
            // A null item or an empty package list leaves every view as it was, so content from an
            // earlier bind stays on screen.
            if (item != null && item.popBuyNowList != null && !item.popBuyNowList.isEmpty()) {
                binding.title.setText(item.popTitle);
                int size = item.popBuyNowList.size();
                // The package count picks the mode. For example, size 1 gives hasMoreThanOne
                // false, so the list is GONE and groupOneItem is VISIBLE and filled from element
                // 0, while size 3 hands all three to the adapter and hides the single group.
                boolean hasMoreThanOne = size > 1;
                binding.items.setVisibility(hasMoreThanOne ? View.VISIBLE : View.GONE);
                if (hasMoreThanOne) {
                    adapter.setDataArray(item.popBuyNowList);
                }
                //只有 1个
                binding.groupOneItem.setVisibility(hasMoreThanOne ? View.GONE : View.VISIBLE);
                if (!hasMoreThanOne) {
                    BuyNowPopListVo data = item.popBuyNowList.get(0);
                    // Visibility is set on every bind, so an empty extra title hides a label that
                    // an earlier bind showed.
                    boolean extraTitleEmpty = StringUtil.isEmpty(data.extraTitle);
                    binding.textExtra.setVisibility(extraTitleEmpty ? View.GONE : View.VISIBLE);
                    if (!extraTitleEmpty) {
                        binding.textExtra.setText(data.extraTitle);
                    }

                    binding.textChapters.setText(data.nowChapter);
                    boolean originalEmpty = StringUtil.isEmpty(data.originalChapter);
                    binding.textChaptersOrigin.setVisibility(originalEmpty ? View.GONE : View.VISIBLE);
                    if (!originalEmpty) {
                        binding.textChaptersOrigin.setText(data.originalChapter);
                    }

                    //获取商品ID
                    String productId = RequestPayNdAction.getItemId(NdAction.Entity.parse(data.href, null));
                    //计算币价
                    String priceText = LocalPriceHelper.INSTANCE.getPriceText(data.btnName, productId, 0);
                    // Price text comes from btnName plus the product id parsed from the href, the
                    // same way list rows compute it.
                    binding.btnBuy.setText(priceText);
                }
            }
        }

        public final void notifyChargeSuccess(PayUtils.ChargeSuccessResult result) {
            if (callBack != null) {
                callBack.onChargeSuccess(result);
            }
        }

        /**
         * Row exposure runs only while the activity is resumed. It is triggered after each layout
         * pass and when scrolling goes idle, so rows that pass by during a fling are not reported
         * until the list stops.
         */
        public final void refreshRecycler() {
            if (isActivityResumed2()) {
                AbsRecycleViewHelper.exposeVisibleItems(binding.items);
            }
        }

        //拉起支付
        public final void startPurchase(BuyNowPopListVo data) {
            // The listener given to PayUtils reaches the holder only through this weak reference.
            // If the holder has been collected before a charge succeeds, the result is dropped
            // instead of touching dead views.
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);
            PayUtils.setPaySuccessListener(new PayUtils.PaySuccessListener() {
                @Override
                public void onPayCancel() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onChargeSuccess(PayUtils.ChargeSuccessResult chargeSuccessResult) {
                    DialogViewHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }
                    // The popup is closed before the callback hears about the charge.
                    holder.notifyClose();
                    holder.notifyChargeSuccess(chargeSuccessResult);
                }
            });
            // These static fields are set just before the href action runs so they are in place
            // when that action executes.
            RequestPayNdAction.pendingElementId = SaConst.CHARGE_BUY_NOW.id;
            RequestPayNdAction.pendingCustomData = "chargeBuyNow";
            ActionFactory.executeAction(getContext2(), data.href);

            // Reports the chosen package with expose set to false, after the payment action has
            // been launched.
            trackExposure(false,data);
        }

        /**
         * Called by list rows when they become visible. It reports the row package's href
         * exposure.
         */
        @Override
        public void onExpose(BuyNowPopListVo item) {
            //对 item 进行曝光回调
            openAction(item);
        }

        //对整个 popBuyNow 进行曝光回调
        @Override
        public void onExposed() {
            if (callBack != null) {
                callBack.onChargeFailed();
            }

            //1.统计 popBuyNow 的曝光数据
            {
                // Popup-level report: there is no child, so the child sensors data passed on is
                // null.
                trackExposure(true,null);
            }

            // Stops here if initView has not bound the views yet.
            if (binding == null) {
                return;
            }

            //2.只展示单项时，处理第一项
            {
                BuyNowPopListVo itemDTO = null;
                BuyNowPopVo itemVoWrap = getData2();
                //只展示了 groupOneItem 才支持
                if (binding.groupOneItem.getVisibility() == View.VISIBLE) {
                    if (itemVoWrap != null && itemVoWrap.popBuyNowList != null && !itemVoWrap.popBuyNowList.isEmpty()) {
                        itemDTO = itemVoWrap.popBuyNowList.get(0);
                    }
                }
                openAction(itemDTO);
            }
        }

        /**
         * Records a click on the given view with the popup's sensorsData under CHARGE_BUY_NOW. It
         * does nothing when no data is bound.
         */
        public final void trackClick(View view) {
            BuyNowPopVo data = getData2();
            if (data == null) {
                return;
            }
            String elementEventId = SaConst.CHARGE_BUY_NOW.id;

            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            TrackExtraData extra = builder.extraData;
            extra.sensorsData = data.sensorsData;

            AnalyticsHelper.trackElementClick(view, elementEventId, extra);
        }

        /**
         * The expose flag chooses between reporting an exposure (true) and a click (false). It
         * sends BUY_NOW_POP only when a response is set, then always sends CHARGE_BUY_NOW. Both
         * carry the child's eleSensorsData, or null when there is no child.
         */
        public final void trackExposure(boolean expose, BuyNowPopListVo child) {
            if (binding == null) {
                return;
            }
            BuyNowPopVo pData = getData2();
            if (pData == null) {
                return;
            }
            final ConstraintLayout root = binding.getRoot();

            if (response != null) {
                String dialogEvent = SaConst.BUY_NOW_POP.id;
                AnalyticsHelper.trackClick(root, null, 0,
                        (child == null ? null : child.eleSensorsData),
                        response.buyNowSensorsData, dialogEvent, expose);
            }

            String elementEventId = SaConst.CHARGE_BUY_NOW.id;
            AnalyticsHelper.trackClick(root, null, 0,
                    (child == null ? null : child.eleSensorsData),
                    pData.sensorsData, elementEventId, expose);
        }

        /**
         * A null package is a no-op. Otherwise it reports the href's exposure together with the
         * chapter info looked up from the holder's context.
         */
        public final void openAction(BuyNowPopListVo data) {
            if (data == null) {
                return;
            }
            BookChapterInfo chapterInfo = BookChapterInfoProviderHelper.getChapterInfo(getContext2());
            NdAction.reportExposure(data.href, binding.getRoot(), SaConst.CHARGE_BUY_NOW.id, chapterInfo);
        }

        public void setCallBack(ChargeBuyNowCallBack callBack) {
            this.callBack = callBack;
        }

        public void setCloseListener(CloseListener closeListener) {
            this.closeListener2 = closeListener;
        }

        public void setResponse(ProtocolData.Response_400265 response) {
            this.response = response;
        }

        @Override
        public void initView(@NonNull View root) {
            // The adapter must exist before bindData2 runs, since multi-item data is handed
            // straight to it.
            binding = LayoutChargeBuyNowDialogBinding.bind(root);
            final Context context = root.getContext();
            //列表
            adapter = new ChargeBuyNowItemAdapter(context, this);
            // A row click reads the package from the view's style_click_wrap_data tag. A missing
            // tag or one of another type is ignored.
            adapter.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object dtoObj = view.getTag(R.id.style_click_wrap_data);
                    if (dtoObj instanceof BuyNowPopListVo) {
                        startPurchase((BuyNowPopListVo) dtoObj);
                    }
                }
            });

            binding.btnBuy.setOnClickListener(this);
            binding.close.setOnClickListener(this);
            // In night mode the close icon is dimmed to 70% opacity.
            binding.close.setAlpha(dayMode ? 1f : 0.7f);
            // Applies strike-through to the original chapter text shown in single-item mode.
            binding.textChaptersOrigin.getPaint().setStrikeThruText(true);

            //主体
            {
                // Main panel background: white in day mode or dark gray at night, with 20dp passed
                // as the radius.
                GradientDrawable drawable = GradientDrawableFactory.create(
                        context,
                        dayMode ? Color.WHITE : Color.parseColor("#252525"),
                        0,
                        0,
                        Utils.dpToPxCtx(20));
                binding.main.setBackground(drawable);
            }

            //列表
            {
                // Rows are forced to full width. The layout-completed hook exposes rows already
                // visible on first show, without waiting for a scroll.
                LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        return params;
                    }

                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        refreshRecycler();
                    }
                };
                binding.items.setLayoutManager(llm);
                //间距
                SimpleHGapItemDecorator pd = new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15), 0);
                binding.items.addItemDecoration(pd);
                binding.items.setAdapter(adapter);

                // Buy-button gradient, top-left to bottom-right: two stops in day mode and three
                // at night, with 25dp rounded corners.
                GradientDrawable normalBg = GradientDrawableFactory.create(context,
                        dayMode ? new int[]{Color.parseColor("#f966a9"), Color.parseColor("#f94698")} :
                                new int[]{Color.parseColor("#c75186"), Color.parseColor("#c75186"), Color.parseColor("#c7397a")},
                        GradientDrawable.Orientation.TL_BR);
                normalBg.setCornerRadius(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 25));
                binding.btnBuy.setBackground(normalBg);

                binding.items.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                        // Re-runs row exposure only once a scroll has come to rest.
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            refreshRecycler();
                        }
                    }
                });
            }

            //夜读模式
            ViewModeWorker.applyViewMode(binding.getRoot(), dayMode);
        }

        @Override
        public void onClick(View v) {
            BuyNowPopVo itemVoWrap = getData2();
            int id = v.getId();
            // Taps that Utils.isClickAllowed rejects for this view id, with 600 as the limit, do
            // nothing.
            if (Utils.isClickAllowed(id, 600)) {
                if (id == R.id.close) {
                    // Closes first, then records the click, then tells the close listener.
                    notifyClose();
                    trackClick(v);
                    if (closeListener2 != null) {
                        closeListener2.onClose();
                    }
                } else if (id == R.id.btn_buy) {
                    // The buy button always buys the first package, which in single-item mode is
                    // the only one. A missing or empty list makes the tap do nothing.
                    if (itemVoWrap == null
                            || itemVoWrap.popBuyNowList == null
                            || itemVoWrap.popBuyNowList.isEmpty()) {
                        return;
                    }
                    startPurchase(itemVoWrap.popBuyNowList.get(0));
                }
            }
        }
    }
}
