/*
 * Shows a dialog offering a limited free card whose price drops as the user watches reward videos.
 * It renders prices, a step progress bar and a title from a LimitFreeCardAdReductionVo, and it
 * reports exposures and clicks to analytics. showInternal builds a DialogViewHolder, configures it
 * and hands it to the dialog fragment. Tapping the ad area runs the video link. When that action's
 * handler gets message 9088, fetchFreeCard re-requests the offer and binds the returned data. The
 * main button passes the offer to LimitFreeCardWorkService and closes the dialog when that
 * succeeds.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.DialogLimitCardFreeWithAdBinding;
import com.tormelin.databinding.LayoutLimitCardFreeWithAdProgressBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewDiffAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class LimitFreeCardAdRewardDialog extends BaseDialogFragmentWithViewHolder<LimitFreeCardAdReductionVo, LimitFreeCardAdRewardDialog.DialogViewHolder> implements View.OnClickListener {

    /**
     * Fragment tag passed to DialogFragmentHelper.updateAndShow when the dialog is shown.
     */
    public static final String TAG6 = "LimitFreeCardAdRewardDialog";

    /**
     * Owns the inflated binding, the progress adapter and the per-dialog state that the click
     * handlers, tracking calls and network refresh all read.
     */
    public static class DialogViewHolder extends DialogViewStubHolder<LimitFreeCardAdReductionVo> implements View.OnClickListener {
        public DialogLimitCardFreeWithAdBinding binding;
        public LimitFreeCardAdRewardAdapter rewardAdapter;

        /**
         * Defaults until refreshProgress copies the counts from the bound data; createLayoutParams
         * divides the bar width by videoCount.
         */
        public int videoCount = 6;
        public int watchedCount = 1;
        /**
         * Only the close-icon path notifies this listener, always with (false, 0).
         */
        public LimitCardDismissListener dismissListener;
        /**
         * Set from showInternal; when true, closing the dialog does not start the discount
         * countdown.
         */
        public boolean hasFreeCard;

        /**
         * Element whose id is attached to every tracking call from this holder; showInternal
         * replaces it only when given a non-null element.
         */
        public SaConst.Element element = SaConst.ELEMENT_LIMIT_FREE_CARD;

        public void setElement(SaConst.Element element) {
            this.element = element;
        }

        public DialogViewHolder(Activity activity){
            super(activity, R.layout.dialog_limit_card_free_with_ad);
        }

        public void setDismissListener(LimitCardDismissListener dismissListener){
            this.dismissListener = dismissListener;
        }

        @Override
        public void initView(@NonNull View view) {
            binding = DialogLimitCardFreeWithAdBinding.bind(view);

            // Rounds the dialog background by 16dp converted to pixels.
            binding.bg.setRoundRadius(com.tormelin.mainutil.tutil.Utils.dpToPxCtx(16.0f));

            Context context = view.getContext();
            // Adapter subclass that sizes each progress step so all steps together span a fixed
            // width.
            rewardAdapter = new LimitFreeCardAdRewardAdapter(context) {
                @Override
                public ViewGroup.LayoutParams createLayoutParams() {
                    try {
                        // Example: with videoCount 6 and a density of 3, 210dp is 630px, so each
                        // step is 105px wide; the second LayoutParams argument, 3dp, is the step
                        // height.
                        int totalWidth = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(210.0f);
                        int stepWidth = totalWidth / DialogViewHolder.this.videoCount;
                        int gap = Utils.dpToPx(ApplicationInit.appContext, 3.0f);
                        return new ViewGroup.LayoutParams(stepWidth, gap);
                    } catch (Exception exception) {

                    }
                    // Reached when the computation throws, for example an ArithmeticException when
                    // refreshProgress has set videoCount to 0.
                    return super.createLayoutParams();
                }
            };
            binding.progress.setAdapter(rewardAdapter);

            {
                // Diagonal three-stop gradient with 9dp corners behind the price area.
                GradientDrawable drawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#ffe290"), Color.parseColor("#fff0b3"), Color.parseColor("#ffe290")}, GradientDrawable.Orientation.TL_BR);
                drawable.setCornerRadius(Utils.dpToPx(ApplicationInit.appContext,9.0f));
                binding.bgContent.setBackground(drawable);
            }

            {
                // Vertical gradient with 33dp corners for the receive button.
                GradientDrawable drawable = GradientDrawableFactory.create(context, new int[]{Color.parseColor("#ad54cf"), Color.parseColor("#6d39ff")}, GradientDrawable.Orientation.TOP_BOTTOM);
                drawable.setCornerRadius(Utils.dpToPx(ApplicationInit.appContext,33.0f));
                binding.btn.setBackground(drawable);
            }

            {
                // The ad button shares the 33dp corner radius with the receive button.
                binding.bgAd.setRoundRadius(Utils.dpToPx(ApplicationInit.appContext, 33.0f));

                GradientDrawable adDrawable = GradientDrawableFactory.create(context,new int[]{Color.parseColor("#ff8241"), Color.parseColor("#fb4429")}, GradientDrawable.Orientation.TOP_BOTTOM);

                GradientDrawable drawable = GradientDrawableFactory.create(context,Color.parseColor("#ceba8d"), 0, 0, 0);

                // The ad button background follows the enabled state that bindData2 sets from the
                // remaining video count.
                binding.bgAd.setBackground(GradientDrawableFactory.createEnabledSelector(drawable, adDrawable));
            }

            // ORs in the strike-through flag so the paint's existing flags are kept.
            binding.originPrice.getPaint().setFlags(binding.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // All three clickable views route to this holder's onClick, which tells them apart by
            // id.
            binding.closeIm.setOnClickListener(this);
            binding.btn.setOnClickListener(this);
            binding.adClickView.setOnClickListener(this);
        }

        /**
         * Static forwarders to instance methods; showInternal, the exposure runnable and the video
         * action's handler call some of them.
         */
        public static int getVideoCount(DialogViewHolder viewHolder) {
            return viewHolder.videoCount;
        }

        public static void setHasFreeCardFor(DialogViewHolder viewHolder, boolean hasFreeCard) {
            viewHolder.setHasFreeCard(hasFreeCard);
        }

        public static void reportExposureFor(DialogViewHolder viewHolder) {
            viewHolder.reportExposure();
        }

        public static void refreshFreeCard(DialogViewHolder viewHolder) {
            viewHolder.fetchFreeCard();
        }

        public static void reportVideoClick(DialogViewHolder viewHolder, boolean exposure) {
            viewHolder.reportRewardClick(exposure);
        }

        public static void close(DialogViewHolder viewHolder) {
            viewHolder.close();
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until data has been bound.
            LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            int id = v.getId();
            // Utils.isClickAllowed is given the view id and 800; when it returns false the click
            // is dropped before any tracking or action.
            if (!com.tormelin.mainutil.tutil.Utils.isClickAllowed(id, 800)) {
                return;
            }

            // Tracks a click (not an exposure) with the current progress, then starts receiving
            // the card.
            if (id == R.id.btn) {
                reportRewardClick(false);

                receiveFreeCard();
            } else if (id == R.id.close_im) {
                // Close-icon tracking carries the offer's raw sensorsData string.
                TrackExtraData.Builder b = new TrackExtraData.Builder();
                TrackExtraData extraData = b.extraData;
                extraData.sensorsData = vo.sensorsData;
                AnalyticsHelper.trackElementClick(v, element.id, extraData);

                // The 30 countdown starts only for partial progress without a card. Watching 2 of
                // 6 videos starts it; watching 0, or videoCount 0, does not.
                if (!hasFreeCard && vo.watchedVideoCount > 0 && vo.videoCount > 0) {
                    LimitCardDiscountCountDownCenter.startCountDown(30, element, vo);
                }
                // Closes first and then tells the listener the dialog ended without receiving a
                // card.
                close();

                if (dismissListener != null) {
                    dismissListener.onDismiss(false, 0);
                }
            } else if (id == R.id.ad_click_view) {
                openVideoLink();
            }
        }

        /**
         * Reports the ad exposure for videoLink at once, then posts the video-exposure tracking
         * and the recharge exposure to the UI thread.
         */
        @Override
        public void onExposed() {
            LimitFreeCardAdReductionVo vo = getData2();

            AnalyticsAdHelper.reportExpose(binding.rootView, vo.videoLink);

            FrameConst.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportVideoClick(DialogViewHolder.this, true);

                    reportExposure();
                }
            });
        }

        /**
         * Static entry used by the async title builder in bindData2.
         */
        public static CharSequence buildTitle(LimitFreeCardAdReductionVo vo, WeakReference<Context> contextRef) {
            return buildTitleText(vo, contextRef);
        }

        /**
         * Converts timesTitle to HTML. When the weakly held context has been collected, it returns
         * the unhighlighted text instead of failing.
         */
        public static CharSequence buildTitleText(LimitFreeCardAdReductionVo vo, WeakReference<Context> contextRef) {
            Spanned text = Html.fromHtml(FormatHelper.toHtml(vo.timesTitle));

            Context context = contextRef.get();
            if (context == null) {
                return text;
            }

            // Highlights marked parts of the title in a fixed red at 27dp.
            return ViewHelper.highlightText(context, text, Color.parseColor("#fb4429"), false, false,  com.tormelin.mainutil.tutil.Utils.dpToPxCtx(27));
        }

        /**
         * Returns early when initView has not yet produced the binding or view.
         */
        @Override
        public void bindData2(View future, LimitFreeCardAdReductionVo vo) {
            if (binding == null || view == null) {
                return;
            }

            // Goods id taken from cardLink's item parameter; every local-price lookup below is
            // keyed by it.
            String limitFreeGoodsId = RequestPayNdAction.getItemId(NdAction.Entity.parse(vo.cardLink, null));

            Context context = future.getContext();

            // Runs first so videoCount and watchedCount match vo before the rest of the binding.
            refreshProgress();

            // the ad button only works while videos remain to be watched
            boolean clickable = vo.watchedVideoCount < vo.videoCount && vo.videoCount > 0 && !StringUtil.isEmpty(vo.videoLink);
            // Example: 2 of 6 watched with a videoLink gives enabled; 6 of 6, or an empty link,
            // gives disabled for both the background and the touch view.
            binding.bgAd.setEnabled(clickable);
            binding.adClickView.setEnabled(clickable);

            WeakReference<Context> contextRef = new WeakReference<>(context);
            // The title is built off the bind call, and the context is passed through a weak
            // reference so the pending build does not hold it.
            TextUtils.INSTANCE.asyncBuildAndSetText(binding.title, () -> DialogViewHolder.buildTitle(vo, contextRef));

            // The price view is hidden when the server sends no lowest price. Otherwise a
            // localized price is preferred, scaled with a 29:21 decimal span; without one, the
            // server string is highlighted at 29dp.
            if (android.text.TextUtils.isEmpty(vo.lowestPriceStr)) {
                binding.price.setVisibility(View.GONE);
            } else {
                binding.price.setVisibility(View.VISIBLE);
                String lowestPriceText = vo.lowestPriceStr;
                String localLowestPrice = LocalPriceHelper.INSTANCE.getPriceText("", limitFreeGoodsId,0, vo.lowestPriceStrFloat, vo.currentPriceStrFloat);

                if (android.text.TextUtils.isEmpty(localLowestPrice)) {
                    binding.price.setText(ViewHelper.highlightText(context, lowestPriceText, 0, false, false, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(29)));
                } else {
                    binding.price.setText(SpanHelper.applyDecimalSpan(context, localLowestPrice, 29.0f / 21.0f, 0,1));
                }
            }

            if (android.text.TextUtils.isEmpty(vo.originalPriceStr)) {
                binding.originPrice.setVisibility(View.GONE);
            } else {
                binding.originPrice.setVisibility(View.VISIBLE);
                // The original price passes through the local-price helper with the server string
                // as its first argument, then is drawn at 16 struck through.
                String originalPriceStr = LocalPriceHelper.INSTANCE.getPriceText(vo.originalPriceStr, limitFreeGoodsId,0, vo.originalPriceStrFloat, vo.currentPriceStrFloat);
                binding.originPrice.setText(ViewHelper.highlightText(context, originalPriceStr, 0, false, false, (int) com.tormelin.mainutil.tutil.Utils.convertDimension(16.0f)));
            }

            binding.tipLowPrice.setText(vo.lowestPriceText);

            binding.hint.setText(ViewHelper.highlightText(context, vo.bottomTitle, Color.parseColor("#ff5700"), false, false, 0));

            // Price formatting applies only when the offer flags the video button text as a price
            // and a goods id was found; otherwise the raw text is shown.
            if (vo.videoBtnTextIsPrice && !android.text.TextUtils.isEmpty(limitFreeGoodsId)) {
                String videoBtnPrice = LocalPriceHelper.INSTANCE.getPriceText(vo.videoBtnText, limitFreeGoodsId,0, -vo.videoBtnTextFloat, vo.currentPriceStrFloat);
                binding.textAd.setText(videoBtnPrice);
            } else {
                binding.textAd.setText(vo.videoBtnText);
            }

            // Uses a larger 21 text size when freeReceive is set and 16 otherwise.
            binding.btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.tormelin.mainutil.tutil.Utils.convertDimension(vo.freeReceive ? 21.0f : 16.0f));
            // The button shows the local card price with a 24:16 decimal span when one exists,
            // else the server's currentPriceStr highlighted at 24.
            String localCardPriceText = LocalPriceHelper.INSTANCE.getPriceText("", limitFreeGoodsId,0);
            if (android.text.TextUtils.isEmpty(localCardPriceText)){
                binding.btn.setText(ViewHelper.highlightText(context, vo.currentPriceStr, 0, false, true, (int) Utils.convertDimension(ApplicationInit.appContext, 24f), false));
            }else{
                binding.btn.setText(SpanHelper.applyDecimalSpan(context,localCardPriceText,24.0f / 16,0,1));
            }
        }

        /**
         * Re-requests the offer for this act, strategy and position under request code 3723. It
         * shows the activity's waiting indicator and runs a synchronous request on the executor.
         * It then applies the result on the UI thread.
         */
        private void fetchFreeCard() {
            LimitFreeCardAdReductionVo vo = getData2();

            if (vo == null) {
                return;
            }

            NetWriter writer = new NetWriter();
            writer.append("actId", vo.actId);
            writer.append("strategyId", vo.strategyId);
            writer.append("actPosition", vo.actPosition);
            String url = writer.url(3723);

            // Weak reference so the background request does not keep the holder alive after the
            // dialog goes away.
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);

            Activity activity = AndroidCompatUtils.getActivity(getContext2());
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaiting(0);
            }

            ExecutorUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                    builder.setDataClass(ProtocolData.Response_3723.class);
                    builder.setTag(3723);
                    builder.setUrl(url);
                    builder.setForcePull(true);
                    // The request is synchronous so builder.get() returns the response on the
                    // executor thread.
                    builder.setSyncRequest(true);

                    ProtocolData.Response_3723 response = (ProtocolData.Response_3723) builder.get();

                    // Chapter previews are refreshed only when the result state is 10000; the UI
                    // step below runs either way.
                    if (response != null && response.resultState == 10000) {
                        ChapterPreviewHelper.refresh();
                    }

                    FrameConst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LimitFreeCardAdRewardDialog.DialogViewHolder stub = holderRef.get();
                            // Nothing is applied when the holder was collected or its activity is
                            // destroyed.
                            if (stub != null && !Utils.isActivityDestroyed(stub.getContext2())) {
                                Activity hostActivity = AndroidCompatUtils.getActivity(getContext2());
                                if (hostActivity instanceof BaseActivity) {
                                    ((BaseActivity) hostActivity).hideWaiting();
                                }

                                ProtocolData.Response_3723 response_3723 = response;
                                // A response replaces the bound data with its videoFreeCard; a
                                // null response rebinds the current data.
                                if (response_3723 != null) {
                                    stub.setData2(response_3723.videoFreeCard);
                                    return;
                                } else {
                                    stub.rebind();
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * Runs the video link as an action and refreshes the offer from the server when the
         * handler receives message 9088; other messages are ignored.
         */
        public final void openVideoLink() {
            LimitFreeCardAdReductionVo vo = getData2();

            if (vo == null) {
                return;
            }

            if (android.text.TextUtils.isEmpty(vo.videoLink)) {
                return;
            }

            Activity activity = AndroidCompatUtils.getActivity(getContext2());

            // The handler holds the holder weakly, so a late message after the dialog is gone does
            // nothing.
            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);

            ActionFactory.executeAction(activity, vo.videoLink, new NdActionHandler(0) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 9088) {
                        LimitFreeCardAdRewardDialog.DialogViewHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }
                        DialogViewHolder.refreshFreeCard(holder);
                    }
                }
            });
        }

        /**
         * Sends a recharge exposure built from the rechargesensorsdata parameter of cardLink,
         * URL-decoded as UTF-8 and parsed as JSON, plus the current progress. It skips when no
         * data, binding or cardLink exists.
         */
        public final void reportExposure() {
            LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            if (StringUtil.isEmpty(vo.cardLink)) {
                return;
            }

            String sensorsDataStr = "";
            try {
                NdAction.Entity action = NdAction.Entity.parse(vo.cardLink, null);
                String value = action.getParameter("rechargesensorsdata");
                // Any failure while parsing the action or decoding leaves sensorsDataStr at its
                // initial value.
                sensorsDataStr = URLDecoder.decode(value, "UTF-8");

            } catch (Throwable ignored) {

            }

            JSONObject json = null;
            try {
                json = JSON.parseObject(sensorsDataStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // When parsing throws or yields null, a cleared JSONObject from the pool is used, so
            // progress is still reported.
            if (json == null) {
                json = ObjectPoolCenter.getInstance(JSONObject.class).create();
                json.clear();
            }

            putProgress(json);

            String s = json.toJSONString();

            AnalyticsHelper.trackRechargeExpose(binding.rootView, 0, s, element.id);
        }

        /**
         * Tracks the video task with the offer's sensorsData plus progress. exposure chooses
         * trackExposure over trackClick.
         */
        private void reportRewardClick(boolean exposure) {
            LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            JSONObject json = null;
            try {
                json = JSON.parseObject(vo.sensorsData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (json == null) {
                json = ObjectPoolCenter.getInstance(JSONObject.class).create();
                json.clear();
            }

            putProgress(json);

            // The JSON is serialized before it goes back to the pool, so a later reuse of the
            // object cannot change the reported string.
            String s = json.toJSONString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(json);

            if (exposure) {
                TrackPositionHelper2.trackExposure(binding.rootView, s, element.id);
            } else {
                TrackPositionHelper2.trackClick(binding.rootView, null, s, element.id);
            }
        }

        /**
         * Rebuilds the step bar: watched steps get (true, false) and remaining steps get (false,
         * true). Example: 2 of 6 adds 2 steps, then 4.
         */
        public final void refreshProgress() {
            LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            videoCount = vo.videoCount;
            watchedCount = vo.watchedVideoCount;

            // The counts are still copied, but the bar keeps its old items when watched exceeds
            // the total or the total is 0.
            if (watchedCount > videoCount || videoCount == 0) {
                return;
            }

            rewardAdapter.getItems().clear();
            rewardAdapter.addSteps(watchedCount, true, false);
            rewardAdapter.addSteps(videoCount - watchedCount, false, true);
        }

        /**
         * Adds task_current_progress and task_max_progress from the bound data; a null json or no
         * data leaves it unchanged.
         */
        public final void putProgress(JSONObject json) {
            LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            if (json == null) {
                return;
            }

            json.put("task_current_progress", vo.watchedVideoCount);
            json.put("task_max_progress", vo.videoCount);
        }

        public final void setHasFreeCard(boolean hasFreeCard) {
            this.hasFreeCard = hasFreeCard;
        }

        /**
         * Hands the offer to LimitFreeCardWorkService with the host activity. On success it closes
         * the dialog if the holder is alive and notifies BookReadReceiver; on failure nothing
         * happens.
         */
        public final void receiveFreeCard() {
            final LimitFreeCardAdReductionVo vo = getData2();
            if (vo == null) {
                return;
            }

            WeakReference<DialogViewHolder> holderRef = new WeakReference<>(this);

            // When the card is not free to receive, the element id and progress JSON are stored in
            // RequestPayNdAction's static pending fields before the service call.
            if (!vo.freeReceive) {
                JSONObject json = ObjectPoolCenter.getInstance(JSONObject.class).create();
                putProgress(json);
                RequestPayNdAction.pendingElementId = element.id;
                RequestPayNdAction.pendingSensorsData = json;
            }

            LimitFreeCardWorkService.receiveFreeCard(AndroidCompatUtils.getActivity(getContext2()), vo, new LimitFreeCardWorkService.FreeCardCallBack() {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        return;
                    }

                    LimitFreeCardAdRewardDialog.DialogViewHolder holder = holderRef.get();
                    if (holder != null) {
                        holder.close();
                    }

                    BookReadReceiver.notifyRefresh();
                }
            });
        }

        /**
         * Closing goes through the closeListener inherited from the holder base; without one, this
         * does nothing.
         */
        public final void close() {
            OnCloseListener closeListener = this.closeListener;
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * Generic diff adapter whose rows only reflect whether each item is selected.
         */
        public class ProgressAdapter<D> extends AbsRecycleViewDiffAdapter<D, ProgressAdapter.ViewHolder> {

            public ProgressAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_limit_card_free_with_ad_progress, null));
            }

            public class ViewHolder extends AbsRecycleViewHolder<D> {
                public LayoutLimitCardFreeWithAdProgressBinding binding;

                public ViewHolder(View itemView) {
                    super(itemView, 0);

                    binding = LayoutLimitCardFreeWithAdProgressBinding.bind(itemView);
                }

                @Override
                public void bindData(D data, int position) {
                    // A failing isSelected leaves the row unselected instead of breaking the bind.
                    boolean selected = false;
                    try {
                        selected = ProgressAdapter.this.isSelected(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    itemView.setSelected(selected);
                }
            }
        }

    }

    /**
     * Any click routed to the fragment itself dismisses it.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public float getDimAmount() {
        // The window behind the dialog is dimmed at 0.7.
        return 0.7f;
    }

    @Override
    public boolean isDismissOnBack() {
        // The back key does not dismiss this dialog.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bottom-gravity setting is turned off right after the base onCreate.
        setGravityBottom(false);
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public boolean isDarkModeSupported() {
        return true;
    }

    /**
     * Shows the dialog with hasFreeCard false and the default tracking element.
     */
    public static LimitFreeCardAdRewardDialog show8(AppCompatActivity activity, LimitFreeCardAdReductionVo vo, LimitCardDismissListener listener) {
        return showInternal(activity, vo, false, null, listener);
    }

    /**
     * Returns null without showing anything when the activity is destroyed or vo is null.
     * Otherwise the returned dialog gets its holder in the updater, and the dialog is shown under
     * TAG6.
     */
    public static LimitFreeCardAdRewardDialog showInternal(AppCompatActivity activity, LimitFreeCardAdReductionVo vo, boolean hasFreeCard, SaConst.Element element, LimitCardDismissListener listener) {
        if (Utils.isActivityDestroyed(activity)) {
            return null;
        }

        if (vo == null) {
            return null;
        }

        LimitFreeCardAdRewardDialog dialog = new LimitFreeCardAdRewardDialog();
        DialogFragmentHelper.updateAndShow(activity, dialog, new DialogFragmentHelper.DialogFragmentUpdater<LimitFreeCardAdRewardDialog>() {
            @Override
            public void update(@NonNull FragmentActivity fragmentActivity, @NonNull LimitFreeCardAdRewardDialog fragmentDialog) {
                // Element, dismiss listener and hasFreeCard are set before setData2 and before the
                // holder is attached to the dialog.
                DialogViewHolder holder = new DialogViewHolder(fragmentActivity);
                if (element != null) {
                    holder.setElement(element);
                }
                holder.setDismissListener(listener);
                DialogViewHolder.setHasFreeCardFor(holder, hasFreeCard);
                holder.setData2(vo);

                fragmentDialog.setViewHolder(holder);
            }
        }, TAG6);
        return dialog;
    }
}
