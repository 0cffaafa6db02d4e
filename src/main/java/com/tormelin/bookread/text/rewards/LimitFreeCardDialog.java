/*
 * Shows a limit-free-card offer dialog over the book reader, filling the title, subtitle, corner
 * tip, button and price labels from a CardFreeBearLimit and reporting exposure and click
 * analytics. The outer fragment sets dimming, back-key and sizing behavior, and the nested
 * ViewHolder does the binding and handles taps. When the offer carries an href, the main button
 * hands it to LimitFreeCardWorkService. Otherwise it requests protocol 203 on a background
 * executor and passes the result back on the UI thread through handleResponse. A successful result
 * fires the close listener and triggers a reader refresh.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.AndroidCompatUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpBuilderFactory;
import com.tormelin.R;
import com.tormelin.UrlBuilder2;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.BookReadReceiver;
import com.tormelin.bookread.text.ChapterPreviewHelper;
import com.tormelin.changdulib.LanguageUtils;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.DialogLimitCardFreeBinding;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.inflate.DialogViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.libutil.FormatHelper;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.utilfile.view.TextUtils;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Dialog fragment whose settings are fixed by the overrides below; the visible content and its
 * listeners come from the nested ViewHolder.
 */
public class LimitFreeCardDialog extends BaseDialogFragmentWithViewHolder<CardFreeBearLimit, LimitFreeCardDialog.ViewHolder> implements View.OnClickListener {
    public static final String TAG7 = "LimitFreeCardDialog";


    @Override
    public float getDimAmount() {
        // Dims the reader behind the dialog to 70 percent.
        return 0.7f;
    }

    @Override
    public boolean isDismissOnBack() {
        // The back key does not close the dialog, so it can only be left through the close icon or
        // the purchase flow.
        return false;
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses first, then reports the tap to the auto-tracking helper that the
        // @SensorsDataInstrumented annotation pairs with.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public boolean isDarkModeSupported() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the offer layout, runs the close and purchase actions, and sends the analytics events;
     * the outer fragment supplies it the data and the close listener.
     */
    public static class ViewHolder extends DialogViewStubHolder<CardFreeBearLimit> implements View.OnClickListener {

        public DialogLimitCardFreeBinding binding;
        /**
         * Receives a true flag and the granted seconds on success, and false with 0 when the close
         * icon is tapped.
         */
        public LimitCardDismissListener dismissListener;

        /**
         * Analytics element reported with every event; when it is still LIMIT_FREE_CARD,
         * elementType is added to the payload as "element_type".
         */
        public SaConst.Element element = SaConst.LIMIT_FREE_CARD;
        public int elementType = 4;

        public ViewHolder(FragmentActivity activity) {
            super(activity, R.layout.dialog_limit_card_free);
        }

        /**
         * Parses the tip string as HTML into a styled CharSequence.
         */
        public static CharSequence buildTipText(CardFreeBearLimit data) {
            return Html.fromHtml(data.tip);
        }

        public static CharSequence buildSubTitleText(CardFreeBearLimit data) {
            return Html.fromHtml(data.subTitle);
        }

        public static void notifyClose(ViewHolder viewHolder) {
            viewHolder.fireClose();
        }

        /**
         * Static bridges that let the exposure Runnable and other callers reach the private
         * instance methods.
         */
        public static void handleResponseStatic(ViewHolder viewHolder, ProtocolData.Response203 response) {
            viewHolder.handleResponse(response);
        }

        public static void trackPositionStatic(ViewHolder viewHolder, boolean exposure) {
            viewHolder.trackPosition(exposure);
        }

        public static void trackRechargeStatic(ViewHolder viewHolder) {
            viewHolder.trackRecharge();
        }

        /**
         * The context is held weakly because this runs inside an asynchronous text build. If the
         * context has been collected, the plain parsed HTML is returned without the highlight
         * color and the 25dp size.
         */
        public static CharSequence buildTimesText(CardFreeBearLimit data, WeakReference<Context> contextHolder) {
            Context context = contextHolder.get();
            Spanned spanned = Html.fromHtml(FormatHelper.toHtml(data.timesTitle));
            if (context == null) {
                return spanned;
            }
            return ViewHelper.highlightText(context, spanned, Color.parseColor("#bb2000"), false, false, Utils.dpToPxCtx(25.0f));
        }

        public static CharSequence buildSubTitleSpanned(CardFreeBearLimit value) {
            return Html.fromHtml(value.subTitle);
        }

        public static CharSequence buildTipSpanned(CardFreeBearLimit value) {
            return Html.fromHtml(value.tip);
        }

        @Override
        public void bindData2(View contentView, CardFreeBearLimit data) {
            bindLimit(data);
        }

        @Override
        public void onExposed() {
            FrameConst.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trackPositionStatic(ViewHolder.this, true);
                    trackRechargeStatic(ViewHolder.this);
                }
            });
        }

        /**
         * Does nothing until both data and binding exist, so it is safe to call before initView.
         * heightPx stays 0 and is passed as the size argument to every price and button highlight.
         */
        public final void bindLimit(CardFreeBearLimit data) {
            int heightPx = 0;
            if (data == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            Context context = binding.getRoot().getContext();
            WeakReference<Context> contextHolder = new WeakReference<>(context);
            // Title and subtitle are built off the calling path and set on their views when ready,
            // so these views may show old text briefly.
            TextUtils.INSTANCE.asyncBuildAndSetText(binding.title, () -> buildTimesText(data, contextHolder));
            TextUtils.INSTANCE.asyncBuildAndSetText(binding.tipFree, () -> buildSubTitleSpanned(data));

            // The corner tip is hidden for an empty tip and only built when text exists.
            boolean isEmpty = StringUtil.isEmpty(data.tip);
            binding.tipCorner.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                TextUtils.INSTANCE.asyncBuildAndSetText(binding.tipCorner, () -> buildTipSpanned(data));
            }

            // The item id parsed from the href drives localized price lookup for the button, price
            // and original price.
            NdAction.Entity entity = NdAction.Entity.parse(data.href, null);
            String priceActionId = RequestPayNdAction.getItemId(entity);
            // Example: when btnTitleIsPrice is true and the href yields an item id, the button
            // shows the local price text for that id; with an empty id it falls back to the raw
            // btnTitle.
            if (data.btnTitleIsPrice && !android.text.TextUtils.isEmpty(priceActionId)) {
                String btn = LocalPriceHelper.INSTANCE.getPriceText(data.btnTitle, priceActionId, heightPx);
                binding.btn.setText(ViewHelper.highlightText(context, btn, Color.parseColor("#341400"), false, false, heightPx));
            } else {
                binding.btn.setText(ViewHelper.highlightText(context, data.btnTitle, Color.parseColor("#341400"), false, false, heightPx));
            }

            SpanHelper.SpanStyle spanStyle = new SpanHelper.SpanStyle(0);
            spanStyle.style = Typeface.BOLD;
            spanStyle.relativeSize = 2.0f;
            isEmpty = StringUtil.isEmpty(data.priceTitle);

            binding.price.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                String price = LocalPriceHelper.INSTANCE.getPriceText(data.priceTitle, priceActionId, heightPx);
                // Price text gets the highlight at 31dp; the 0 color argument is passed as is to
                // highlightText.
                binding.price.setText(ViewHelper.highlightText(context, price, 0, false, true, Utils.dpToPxCtx(31.0f)));
            }

            isEmpty = StringUtil.isEmpty(data.originalPriceTitle);
            binding.originPrice.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                // The local price that the original price is compared against comes from the
                // button value when the button shows the price, and from the price value
                // otherwise.
                float priceLocalInBtn = data.btnTitleIsPrice ? data.btnTitleFloat : data.priceTitleFloat;
                String originPrice = LocalPriceHelper.INSTANCE.getPriceText(data.originalPriceTitle,
                        priceActionId, heightPx,
                        data.originalPriceTitleFloat, priceLocalInBtn);
                binding.originPrice.setText(ViewHelper.highlightText(context, originPrice, 0, false, false, Utils.dpToPxCtx(16.0f)));
            }

            isEmpty = StringUtil.isEmpty(data.discountTitle);
            binding.saleTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                binding.saleTv.setText(ViewHelper.highlightText(context, data.discountTitle, 0, false, true, (int) Utils.convertDimension(18.0f)));
            }

            // Swaps between the price group and the special tip using the same priceTitle
            // emptiness check as above.
            updatePriceVisibility(StringUtil.isEmpty(data.priceTitle));
        }

        public void setElement(SaConst.Element element) {
            this.element = element;
        }

        /**
         * Builds the tracking payload from data.sensorsData. If parsing throws or yields null, a
         * pooled JSONObject is cleared and used instead.
         */
        private void trackPosition(boolean exposure) {
            CardFreeBearLimit data = getData2();
            if (data == null) {
                return;
            }
            if (binding == null) {
                return;
            }

            JSONObject dataJSON = null;
            try {
                dataJSON = JSON.parseObject(data.sensorsData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataJSON == null) {
                dataJSON = ObjectPoolCenter.getInstance(JSONObject.class).create();
                dataJSON.clear();
            }
            if (element == SaConst.LIMIT_FREE_CARD) {
                dataJSON.put("element_type", elementType);
            }

            // The payload is turned into a string before the object goes back to the pool, so
            // reuse of the pooled object cannot change what is reported. The local element string
            // shadows the field.
            String sensorsData = dataJSON.toJSONString();
            String element = this.element.id;
            ObjectPoolCenter.getInstance(JSONObject.class).release(dataJSON);
            if (exposure) {
                TrackPositionHelper2.trackExposure(binding.getRoot(), sensorsData, element);
            } else {
                TrackPositionHelper2.trackClick(binding.getRoot(), null,
                        sensorsData, element);
            }
        }

        /**
         * Skips the event when data, binding or href is missing. The recharge payload comes from
         * the URL-decoded "rechargesensorsdata" href parameter.
         */
        private void trackRecharge() {
            CardFreeBearLimit data = getData2();
            if (data == null) {
                return;
            }
            if (binding == null) {
                return;
            }
            if (StringUtil.isEmpty(data.href)) {
                return;
            }

            String sensorsData = "";
            try {
                // Any failure, such as a missing parameter, leaves sensorsData as the empty
                // string, which then leads to the pooled-object fallback below.
                sensorsData = URLDecoder.decode(NdAction.Entity.parse(data.href, null).getParameter("rechargesensorsdata"), "UTF-8");
            } catch (Throwable t) {
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(sensorsData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                jsonObject = ObjectPoolCenter.getInstance(JSONObject.class).create();
                jsonObject.clear();
            }

            if (element == SaConst.LIMIT_FREE_CARD) {
                jsonObject.put("element_type", elementType);
            }
            sensorsData = jsonObject.toJSONString();

            // Reports the recharge exposure for this element's id, passing 0 as the second
            // argument.
            AnalyticsHelper.trackRechargeExpose(binding.getRoot(), 0, sensorsData, element.id);
        }

        public static CharSequence buildTimesTextUnused(CardFreeBearLimit data, WeakReference<Context> contextHolder) {
            return buildTimesText(data, contextHolder);
        }

        public final void fireClose() {
            // The close listener is inherited from the base holder and may be null before the
            // fragment sets it.
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        /**
         * Hides the waiting indicator that requestLimitStatus showed, before any check, so it goes
         * away on every result. Only resultState 10000 continues past that point. An errMsg is
         * toasted even when the grant succeeded. Example: resultState 10000, sendSuccess false and
         * errMsg set gives a toast while the dialog stays open.
         */
        public final void handleResponse(ProtocolData.Response203 response) {
            Activity activity = AndroidCompatUtils.getActivity(binding.getRoot());
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideWaiting();
            }

            if (response == null) {
                return;
            }
            if (response.resultState != 10000) {
                return;
            }
            if (!StringUtil.isEmpty(response.errMsg)) {
                ToastHelper.showToast(response.errMsg);
            }

            boolean sendSuccess = response.sendSuccess;
            if (!sendSuccess) {
                return;
            }
            if (dismissListener != null) {
                // The granted duration is cast to int before it reaches the dismiss listener.
                dismissListener.onDismiss(sendSuccess, (int) response.limitFreeCardSeconds);
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
            // Broadcasts a reader refresh after the dialog has been closed.
            BookReadReceiver.sendRefresh(false);

        }

        /**
         * Example: with an empty priceTitle, tipSpecial and gapFree are shown and groupPrice is
         * gone; with a price, the reverse.
         */
        public final void updatePriceVisibility(boolean isEmpty) {
            if (binding == null) {
                return;
            }
            binding.tipSpecial.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.groupPrice.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.gapFree.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            CardFreeBearLimit data = getData2();

            int id = view.getId();
            if (id == R.id.close_im) {
                // The close click is reported with the raw sensorsData and, for LIMIT_FREE_CARD,
                // the element type as a string. The listeners are then told the dialog closed
                // without a grant.
                String trackData = data == null ? null : data.sensorsData;
                TrackExtraData extraData = new TrackExtraData.Builder().extraData;
                extraData.sensorsData = trackData;
                if (element == SaConst.LIMIT_FREE_CARD) {
                    extraData.elementType = String.valueOf(elementType);
                }
                AnalyticsHelper.trackElementClick(view, element.id, extraData);

                if (dismissListener != null) {
                    dismissListener.onDismiss(false, 0);
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            } else if (id == R.id.btn) {
                // The click is tracked before the purchase starts, so it is reported even if the
                // purchase returns early.
                trackPosition(false);

                purchaseLimitCard();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * 限免卡相关业务
         */
        private void purchaseLimitCard() {
            // Two paths. An offer with an href goes through LimitFreeCardWorkService; an offer
            // without one asks the server directly through requestLimitStatus.
            if (binding == null) {
                return;
            }
            Activity activity = AndroidCompatUtils.getActivity(binding.getRoot());

            CardFreeBearLimit data = getData2();
            if (data == null) {
                return;
            }

            if (!StringUtil.isEmpty(data.href)) {
                WeakReference<LimitFreeCardDialog.ViewHolder> holderRef = new WeakReference<>(this);
                JSONObject dataJSON = ObjectPoolCenter.getInstance(JSONObject.class).create();
                if (element == SaConst.LIMIT_FREE_CARD) {
                    dataJSON.put("element_type", elementType);
                }

                // The element id and a payload holding only element_type are left in
                // RequestPayNdAction's static pending fields before the service call starts.
                RequestPayNdAction.pendingElementId = element.id;
                RequestPayNdAction.pendingSensorsData = dataJSON;
                LimitFreeCardWorkService.receiveFreeCard(activity, data, new LimitFreeCardWorkService.FreeCardCallBack() {
                    @Override
                    public void onResult(boolean bSuccess) {
                        // On success the reader is refreshed, and the holder closes only if it has
                        // not been collected. A failure leaves the dialog open.
                        if (bSuccess) {
                            BookReadReceiver.notifyRefresh();

                            LimitFreeCardDialog.ViewHolder viewHolder = holderRef.get();
                            if (viewHolder == null) {
                                return;
                            }

                            viewHolder.fireClose();
                        }
                    }
                });
            } else {
                requestLimitStatus();
            }
        }

        /**
         * Shows a waiting indicator, then performs a synchronous protocol 203 GET on an executor
         * thread. A successful grant refreshes the chapter preview on that thread. The response is
         * then posted to the UI thread, and it is dropped if the holder has been collected or its
         * activity is destroyed.
         */
        public final void requestLimitStatus() {
            if (binding == null) {
                return;
            }
            final String url = UrlBuilder2.buildUrl(203);

            WeakReference<LimitFreeCardDialog.ViewHolder> holderRef = new WeakReference<>(this);
            Activity activity = AndroidCompatUtils.getActivity(binding.getRoot());
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaiting(0);
            }

            ExecutorUtil.getExecutor().execute(new Runnable() {

                public void run() {
                    HttpHelper.Builder builder = HttpBuilderFactory.createBuilder(HttpHelper.Companion);
                    builder.setDataClass(ProtocolData.Response203.class);
                    builder.setTag(203);
                    builder.setUrl(url);
                    builder.setForcePull(true);
                    // The request runs synchronously, so builder.get() blocks this executor thread
                    // until the response or null is returned.
                    builder.setSyncRequest(true);

                    final ProtocolData.Response203 response = (ProtocolData.Response203) builder.get();

                    if (null != response) {
                        // Both a 10000 result and sendSuccess are needed before the preview
                        // refresh, matching the success test in handleResponse.
                        if (response.resultState == 10000 && response.sendSuccess) {
                            ChapterPreviewHelper.refresh();
                        }
                    }

                    FrameConst.runOnUiThread(new Runnable() {
                        public void run() {
                            LimitFreeCardDialog.ViewHolder viewHolder = holderRef.get();
                            if (viewHolder == null) {
                                return;
                            }
                            if (com.tormelin.frame.Utils.isDestroyed(viewHolder.getActivity16())) {
                                return;
                            }
                            viewHolder.handleResponse(response);
                        }
                    });
                }
            });
        }

        /**
         * Binds the layout, then sets up the fixed styling and the listeners. bindLimit depends on
         * this, because it returns early while binding is null.
         */
        @Override
        public void initView(View contentView) {
            Context context = contentView.getContext();

            binding = DialogLimitCardFreeBinding.bind(contentView);
            // The close icon is tinted with a fixed color so it looks the same in dark mode.
            binding.closeIm.setImageDrawable(ResourceExtractor.getTintedDrawable(Color.parseColor("#ebd07d"), R.drawable.dialog_close));
            // 固定颜色
            GradientDrawable drawableBtn = GradientDrawableFactory.create(context, new int[]{
                    Color.parseColor("#efc484"),
                    Color.parseColor("#f6e5b7")
            }, GradientDrawable.Orientation.TL_BR);
            // The button background is a diagonal two-color gradient with 33dp rounded corners.
            drawableBtn.setCornerRadius(Utils.dpToPxCtx(33.0f));
            binding.bgBtn.setBackground(drawableBtn);

            Locale locale = LanguageUtils.getLocale(contentView.getContext());

            {
                float titleFontSize = com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 22.0f);
                // Example: a French locale gives a 19sp title; a locale outside pt, fr, ru and es
                // keeps 22sp.
                switch (locale.getLanguage()) {
                    case "pt":
                    case "fr":
                    case "ru":
                    case "es":
                        titleFontSize = com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 19.0f);
                        break;
                }
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
            }

            int d9Px = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 9.0f);
            // The corner tip background alternates 9dp radius pairs with zero pairs, so only
            // alternate corners are rounded.
            drawableBtn = GradientDrawableFactory.create(context, Color.parseColor("#f7d180"), 0, 0, new float[]{
                    d9Px, d9Px,
                    0.0f, 0.0f,
                    d9Px, d9Px,
                    0.0f, 0.0f
            });
            binding.tipCorner.setBackground(drawableBtn);



            // Both the close icon and the button are routed to this holder's onClick, which tells
            // them apart by view id.
            binding.closeIm.setOnClickListener(this);
            binding.btn.setOnClickListener(this);
            // The original price is always drawn struck through, whatever text it gets.
            binding.originPrice.getPaint().setStrikeThruText(true);
        }

        /**
         * Replaces any earlier listener; only the most recent one is notified.
         */
        public void setDismissListener(LimitCardDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }
    }
}
