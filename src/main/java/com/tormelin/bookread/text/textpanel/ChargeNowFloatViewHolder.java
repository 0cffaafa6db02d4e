/*
 * Drives a floating purchase entrance that sits over a reading page, built from an async view stub
 * once inflated and a response that passes isDataValid. initView paints the gradient background,
 * rounded night mask and click listener, and bindData2 fills the title and subtitle from the
 * entrance data. Exposure and clicks both go through reportExposure, which does nothing until the
 * binding exists. A tap opens a ChargeBuyNowDialog carrying the response's pop data and this
 * holder's callback, and bindPageBitmap shifts the float so it sits over the last paragraph of a
 * charge chapter page.
 */
package com.tormelin.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.ChargeBuyNowCallBack;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.TXTParagraph;
import com.tormelin.changdulib.LogManager;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutChargeBuyNowFloatBinding;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BuyNowEntranceVo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChargeNowFloatViewHolder extends AsyncViewStubHolder<ProtocolData.Response_200186> implements View.OnClickListener {


    /**
     * Tag under which DialogFragmentHelper.show shows the purchase dialog.
     */
    public static final String CHARGE_NOW_TAG = "chargeBuyNow";

    public LayoutChargeBuyNowFloatBinding binding;
    public ChargeBuyNowCallBack callBack;
    /**
     * Page this float belongs to; set by bindPageBitmap and notified in onExposed.
     */
    public PageBitmap pageBitmap;
    public ChargeNowFloatViewHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    public ChargeNowFloatViewHolder(AsyncViewStub viewStub, int flags) {
        super(viewStub);
    }

    public void setCallBack(ChargeBuyNowCallBack iCallBack) {
        callBack = iCallBack;
    }

    @Override
    public boolean isDataValid(ProtocolData.Response_200186 data) {
        // Needs a response, a result state of exactly 10000 and entrance data; otherwise the data
        // is rejected.
        return data != null && data.resultState == 10000 && data.buyNowEntrance != null;
    }

    @Override
    public void onExposed() {
        // True marks an exposure event; onClick passes false to record a click through the same
        // path.
        reportExposure(true);
        if (pageBitmap != null) {
            pageBitmap.onChargeNowExposed();
        }
    }

    @Override
    public void initView(@NonNull View root) {
        binding = LayoutChargeBuyNowFloatBinding.bind(root);
        Context context = root.getContext();
        // Three-stop gradient from top-left to bottom-right; its corner radius is set below so it
        // lines up with the mask.
        GradientDrawable gradientDrawable = GradientDrawableFactory.create(
                context,
                new int[]{
                        Color.parseColor("#fb5475"),
                        Color.parseColor("#df5ec2"),
                        Color.parseColor("#a161e8"),
                },
                GradientDrawable.Orientation.TL_BR
        );
        // 20dp in pixels, shared by the background and the mask so both round their corners the
        // same way.
        int radis = Utils.dpToPxCtx(20.0F);
        gradientDrawable.setCornerRadius(radis);
        binding.bg.setBackground(gradientDrawable);
        // Mask in the night mask colour with the same radius; onDayModeChanged shows it only
        // outside day mode.
        GradientDrawable background = GradientDrawableFactory.create(
                context,
                ResourceExtractor.getColor(R.color.color_night_mask),
                0, 0,
                radis
        );
        binding.mask.setBackground(background);

        binding.rootView.setOnClickListener(this);

    }

    @Override
    public void onDayModeChanged() {
        // Day mode can change before the stub inflates, and without the binding there are no views
        // to update.
        if (binding == null) {
            return;
        }
        boolean dayMode = isDayMode();
        binding.mask.setVisibility(dayMode ? View.GONE : View.VISIBLE);
        ViewModeWorker.applyViewMode(binding.rootView, dayMode);
    }

    @Override
    public void bindData2(View itemView, ProtocolData.Response_200186 itemData) {
        if (binding == null) {
            return;
        }
        if (itemData != null) {
            BuyNowEntranceVo buyNowEntranceVo = itemData.buyNowEntrance;
            if (buyNowEntranceVo != null) {
                binding.title.setText(buyNowEntranceVo.entranceTitle);
                binding.subTitle.setText(buyNowEntranceVo.entranceSubTitle);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ProtocolData.Response_200186 response = getData2();
        // Without pop data there is no dialog to show, so only the click is tracked.
        if (response == null || response.buyNowPop == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        reportExposure(false);
        DialogFragmentHelper.show(AndroidCompatUtils.getActivity(v), new DialogFragmentHelper.DialogFragmentCreator() {
            @Nullable
            @Override
            public ChargeBuyNowDialog create(@Nullable FragmentActivity activity) {
                // With no activity resolved from the clicked view the creator returns null and no
                // dialog is built.
                if (activity == null) {
                    return null;
                }
                ChargeBuyNowDialog chargeLogicDialog = new ChargeBuyNowDialog();
                ChargeBuyNowDialog.DialogViewHolder viewHolder = new ChargeBuyNowDialog.DialogViewHolder(activity);
                viewHolder.setData2(response.buyNowPop);
                // The dialog shares this float's callback, so purchase results go to the same
                // receiver.
                viewHolder.callBack = ChargeNowFloatViewHolder.this.callBack;
                chargeLogicDialog.viewHolder = viewHolder;
                return chargeLogicDialog;
            }
        }, CHARGE_NOW_TAG);
        // Tracked on both paths so every click reaches the auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void reportExposure(boolean exposure) {
        if (binding == null) {
            return;
        }
        ProtocolData.Response_200186 resource = getData2();
        if (resource == null) {
            return;
        }
        BuyNowEntranceVo buyNowEntrance = resource.buyNowEntrance;
        AnalyticsHelper.trackElement(
                binding.rootView,
                SaConst.BUY_NOW_FLOAT.id,
                buyNowEntrance == null ? "" : buyNowEntrance.sensorsData,
                exposure,
                null
        );
    }

    public void bindPageBitmap(PageBitmap pageBitmap) {
        // The page is stored even when null; a null page or a non-charge chapter returns early and
        // leaves the margin unchanged.
        this.pageBitmap = pageBitmap;
        if (this.pageBitmap == null) {
            return;
        }
        // Before inflation the margin goes on the view stub's layout params instead of the root
        // view.
        View target = this.isInflated() ? binding.rootView : getViewStub();
        BookChapterInfo chapter = pageBitmap.chapterInfo;
        if (chapter == null || !chapter.isChargeChapter()) {
            return;
        }
        // place the float just above the bottom of the last paragraph
        int topMargin = 0;
        // Any failure here, such as a last paragraph that is not a TXTParagraph, is logged and
        // reported and leaves topMargin at 0.
        try {
            if (pageBitmap.getParagraphs() != null) {
                TXTParagraph txtParagraph = (TXTParagraph) pageBitmap.getParagraphs().getLast();
                if (txtParagraph != null) {
                    // Example: a last paragraph ending at y=1200 px on a density-3 screen gives
                    // 1200 - 114 = 1086.
                    topMargin = (int) (txtParagraph.getBottomY() - Utils.dpToPxCtx(38.0F));
                }
            }
        } catch (Throwable throwable) {
            LogManager.logError(throwable);
            AnalyticsSa.reportException(throwable);
        }
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        // Other layout param types get no margin.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = topMargin;
        }
    }

}
