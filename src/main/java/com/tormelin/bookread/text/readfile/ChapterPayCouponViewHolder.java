/*
 * Shows the exclusive gift coupon card in the half-screen pay panel. matches accepts only style-3
 * models whose gift response has useExclusivelyGift set. bindData fills the title and surplus text
 * and shows the tip icon only when a description exists, and onThemeChanged gives the root a
 * diagonal gradient background. Tapping the tip opens an arrow popup with that description;
 * tapping anywhere else on the card dispatches a primary HalfScreenAction that carries the model's
 * style.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 有优惠券
 */
public class ChapterPayCouponViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener {

    public TextView titleView;
    public TextView balanceView;
    public ImageView tipView;

    public ChapterPayCouponViewHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void initView(View view) {
        Context context = view.getContext();

        titleView = (TextView) findView(R.id.coupon_title);
        balanceView = (TextView) findView(R.id.coupon_balance);
        tipView = (ImageView) findView(R.id.coupon_tip);

        // Both the root and the tip icon route to the same onClick, which tells them apart by view
        // id.
        view.setOnClickListener(this);
        tipView.setOnClickListener(this);

        applyDayMode();
    }

    @Override
    public void bindData(View view, ProtocolData.HalfScreenModel model) {
        // Reads through the inherited data field, not the model argument, and dereferences
        // chapterExclusivelyGiftResponse directly, so it relies on matches having accepted the
        // bound model.
        ProtocolData.ChapterExclusivelyGiftResponse exclusivelyGiftResponse = data.data.chapterExclusivelyGiftResponse;

        titleView.setText(exclusivelyGiftResponse.exclusivelyGiftStr);
        balanceView.setText(exclusivelyGiftResponse.surplus);

        // A null or empty description hides the tip with GONE, so no space is kept for it and the
        // popup in onClick can only be opened when there is text to show.
        boolean isEmpty = StringUtil.isEmpty(exclusivelyGiftResponse.description);

        tipView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onThemeChanged() {
        // Nothing to restyle while contentView is null.
        if (null == contentView) {
            return;
        }

        Context context = contentView.getContext();

        // The flag holds isDayMode(); when it is true the first colour of each pair below is used,
        // and the same flag is passed to applyViewMode.
        boolean usingNight = SettingContent.getInstance().isDayMode();
        ViewModeWorker.applyViewMode(contentView, usingNight);

        int[] colors = new int[]{
                Color.parseColor(usingNight ? "#E6ffebe3" : "#a69c8e"),
                Color.parseColor(usingNight ? "#E6ffeede" : "#a69786"),
        };

        // Two-stop gradient from top-left to bottom-right; the last argument is 33dp converted to
        // pixels.
        contentView.setBackground(
                GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, com.tormelin.mainutil.tutil.Utils.dpToPx(33.0F))
        );
    }

    @Override
    public boolean matches(ProtocolData.HalfScreenModel model) {
        // Example: a style-3 model whose gift response has useExclusivelyGift false returns false,
        // as does a null model or one with no gift response.
        return model != null &&
                model.style == 3 && model.data.chapterExclusivelyGiftResponse != null
                && model.data.chapterExclusivelyGiftResponse.useExclusivelyGift;
    }

    @Override
    public void expose() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click key is the view's hash code with a 1000 argument; a rejected click skips the
        // action but is still reported to the tracker below.
        if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            // 点击事件

            if (v.getId() == R.id.coupon_tip) {
                // The popup is anchored to the tip view with a 20dp vertical offset and themed by
                // the isDayMode() flag.
                new ArrowMessagePopupWindow(v.getContext(), data.data.chapterExclusivelyGiftResponse.description, SettingContent.getInstance().isDayMode()).show(v, 0, com.tormelin.mainutil.tutil.Utils.dpToPxInt(20.0F));
            } else {
                HalfScreenAction payItemAction = new HalfScreenAction(0);
                payItemAction.style = data.style;
                HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(), payItemAction);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ChapterPayCouponViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
