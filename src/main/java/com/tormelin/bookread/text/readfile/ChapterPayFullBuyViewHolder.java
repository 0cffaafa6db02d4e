/*
 * Renders the full-book purchase button for style-1 half-screen models that carry a halfScreenBtn.
 * bindData writes the highlighted remark, discount, price, title and struck-through original price
 * from that button. The original price is shown only when isDiscount is set. onThemeChanged
 * repaints the background gradient and re-highlights whatever tip text is already on screen. A
 * click dispatches a primary action carrying the model's style and the button's link and href.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterPayFullBuyViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener {

    public View bgView;

    public TextView tipView;
    public TextView titleView;
    public TextView discountView;
    public TextView priceView;
    public TextView originPriceView;

    public ChapterPayFullBuyViewHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void bindData(View view, ProtocolData.HalfScreenModel model) {
        Context context = view.getContext();
        boolean usingNight = SettingContent.getInstance().isDayMode();

        ProtocolData.HalfScreenBtnStyle style = model.data.halfScreenBtn;
        int color = Color.parseColor("#fd39a3");
        // When isDayMode() is true the colour is used as is; otherwise applyAlpha with 0.38 is
        // applied. onThemeChanged repeats this rule so the tip stays consistent after a theme
        // switch.
        color = usingNight ? color : ColorStateListFactory.applyAlpha(color, 0.38f);

        tipView.setText(ViewHelper.highlightText(context, style.remark, color, false, false, 0));
        discountView.setText(style.discount);
        priceView.setText(style.price);
        // When isDiscount is false an empty string is set rather than hiding the view, so it keeps
        // its layout slot but shows nothing.
        originPriceView.setText(style.isDiscount ? style.originalPrice : "");
        titleView.setText(style.title);

        // The discount text is set above either way; only its visibility depends on it being
        // empty.
        discountView.setVisibility(StringUtil.isEmpty(style.discount) ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            // 点击事件
            HalfScreenAction payItemAction = new HalfScreenAction(0);
            // These reads assume halfScreenBtn is non-null, which matches requires for this
            // holder.
            payItemAction.style = data.style;
            payItemAction.link = data.data.halfScreenBtn.link;
            payItemAction.href = data.data.halfScreenBtn.href;
            HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(), payItemAction);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initView(View view) {
        tipView = (TextView) findView(R.id.tip);
        titleView = (TextView) findView(R.id.title);
        discountView = (TextView) findView(R.id.discount);
        priceView = (TextView) findView(R.id.coin);
        originPriceView = (TextView) findView(R.id.origin);

        bgView = findView(R.id.bg);

        TextPaint paint = originPriceView.getPaint();
        paint.setStrikeThruText(true);

        // Only the root listens for clicks; the child views have no listeners of their own.
        view.setOnClickListener(this);

        applyDayMode();
    }

    @Override
    public void onThemeChanged() {
        if (null == contentView) {
            return;
        }

        Context context = contentView.getContext();

        boolean usingNight = SettingContent.getInstance().isDayMode();
        ViewModeWorker.applyViewMode(contentView, usingNight);

        // When isDayMode() is true the gradient has three stops, otherwise two; both run top-left
        // to bottom-right and go on bgView, not contentView.
        int[] colors = usingNight
                ? new int[]{Color.parseColor("#ff88be"), Color.parseColor("#f960a6"), Color.parseColor("#f94698")}
                : new int[]{Color.parseColor("#c75186"), Color.parseColor("#c7397a")};

        bgView.setBackground(GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPx(33.0F)));

        int color = Color.parseColor("#fd39a3");
        color = usingNight ? color : ColorStateListFactory.applyAlpha(color, 0.38f);

        // The highlight is rebuilt from the text already on screen because the holder keeps no
        // copy of the remark; toString() drops the old colour spans first.
        String tip = tipView.getText().toString();

        // An empty tip, for example before the first bind, is left as it is.
        if (!StringUtil.isEmpty(tip)) {
            tipView.setText(ViewHelper.highlightText(context, tip, color, false, false, 0));
        }
    }

    @Override
    public boolean matches(ProtocolData.HalfScreenModel model) {
        // Requires style 1 and a non-null halfScreenBtn; a null model returns false.
        return model != null &&
                model.style == 1 && model.data.halfScreenBtn != null;
    }

    public ChapterPayFullBuyViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
