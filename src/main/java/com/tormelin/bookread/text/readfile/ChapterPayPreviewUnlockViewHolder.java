/*
 * Renders the preview-unlock card for style-5 half-screen models that carry a halfScreenBtn, with
 * a nested ChapterPayVipPreviewViewHolder inflated from its own stub. initView looks views up on
 * the inflated root and styles the lock icon and background. bindData hands the pay paragraph and
 * speed description to the nested holder before filling the title and prices. Theme changes and
 * exposure are forwarded to the nested holder. Only the background view takes clicks, which are
 * reported to analytics and then dispatched as a primary action with the model's style and link.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterPayPreviewUnlockViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener {

    public View bgView;

    public TextView titleView;
    public TextView originPriceView;
    public TextView priceView;

    public ImageView iconView;

    public ChapterPayVipPreviewViewHolder vipPreview;

    public ChapterPayPreviewUnlockViewHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void initView(View view) {
        Context context = view.getContext();

        // The nested holder is built on the child stub from this card's root; it receives its data
        // only through bindData below.
        vipPreview = new ChapterPayVipPreviewViewHolder((ViewStub) view.findViewById(R.id.vip), 0);
        titleView = (TextView) view.findViewById(R.id.title);
        priceView = (TextView) view.findViewById(R.id.coin);
        iconView = (ImageView) view.findViewById(R.id.icon);
        bgView = view.findViewById(R.id.bg);

        originPriceView = (TextView) view.findViewById(R.id.origin);

        TextPaint paint = originPriceView.getPaint();
        paint.setStrikeThruText(true);

        // Clicks are attached to bgView only, not to the root.
        bgView.setOnClickListener(this);

        // applyTheme returns early while contentView is null, so this needs the inflated root.
        applyTheme();
    }

    /**
     * Shared by initView and onThemeChanged; when contentView is null it returns before touching
     * iconView or bgView.
     */
    private void applyTheme() {
        if (null == contentView) {
            return;
        }

        Context context = contentView.getContext();
        // Night here means isDayMode() is false.
        boolean usingNight = !isDayMode();

        // The lock icon and the background both switch on usingNight.
        iconView.setImageResource(usingNight ? R.drawable.icon_preview_lock_night : R.drawable.icon_preview_lock);

        // Night uses a two-stop gradient of one colour, and day uses the single-colour create
        // overload; both get 54dp in pixels as the last argument.
        GradientDrawable drawable = usingNight ?
                GradientDrawableFactory.create(context, new int[]{Color.parseColor("#9e92b2"), Color.parseColor("#9e92b2")}, GradientDrawable.Orientation.TL_BR, 0, 0, Utils.dpToPx(54.0F))
                :
                GradientDrawableFactory.create(context,Color.parseColor("#fee3d2ff"),0,0, Utils.dpToPx(54.0F));

        bgView.setBackground(drawable);
    }

    @Override
    public void bindData(View view, ProtocolData.HalfScreenModel model) {
        ProtocolData.SpeedDescriptionInfo vipDescription = model.data.speedDescription;
        // vipPreview gets the pay paragraph before bind, so it is in place when the speed
        // description is bound.
        if (vipPreview != null) {
            vipPreview.setParagraph(paragraph);
            vipPreview.bindData(vipDescription);
        }

        // halfScreenBtn is read without a null check, which matches requires for style 5.
        titleView.setText(model.data.halfScreenBtn.title);
        // initView strikes through the original price, and unlike the full-buy card it is shown
        // whether or not a discount applies.
        originPriceView.setText(model.data.halfScreenBtn.originalPrice);
        priceView.setText(model.data.halfScreenBtn.price);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            // 点击事件
            BookChapterInfo chapterInfo = getChapterInfo();

            // A missing chapter info reports an empty string as the chapter id, where the auto-buy
            // holder sends null.
            AnalyticsHelper.trackClick(v, chapterInfo, 0, null, chapterInfo != null ? chapterInfo.getChapterId() : "", SaConst.CHAPTER_PAY.id, false);
            HalfScreenAction payItemAction = new HalfScreenAction(0);
            payItemAction.style = data.style;
            // Only style and link are copied; href is left unset here.
            payItemAction.link = data.data.halfScreenBtn.link;
            HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(), payItemAction);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onThemeChanged() {
        // The card is restyled first, then the nested holder through its own applyDayMode.
        applyTheme();
        if (vipPreview != null) {
            vipPreview.applyDayMode();
        }
    }

    @Override
    public boolean matches(ProtocolData.HalfScreenModel model) {
        // Requires style 5 and a non-null halfScreenBtn; a null model gives false.
        return model != null && model.style == 5 &&
                model.data.halfScreenBtn != null;
    }

    @Override
    public void expose() {
        // The nested preview is exposed only when this card itself is exposable.
        if (!isExposable()) {
            return;
        }
        if (vipPreview != null) {
            vipPreview.expose();
        }
    }

    public ChapterPayPreviewUnlockViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
