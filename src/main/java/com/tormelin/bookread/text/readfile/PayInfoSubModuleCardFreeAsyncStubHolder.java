/*
 * Renders a card-free subscription card from the module's cardFree data through an async view
 * stub. initView binds the layout once, sets fixed gradient backgrounds and routes clicks to
 * onClick. bindData2 then fills the titles, an optional tip label and a button text that may be
 * formatted as a price, and adjusts the layout by whether the tip shows. Action clicks reach the
 * listener given by setClickListener with the root layout as the view, and onBindFinished notifies
 * the update listener after every bind.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.databinding.LayoutChapterSubModuleCardFreeBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ConstraintLayoutHelper;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.RequestPayNdAction;

public class PayInfoSubModuleCardFreeAsyncStubHolder extends AsyncViewStubHolder<SubscribeModule> implements View.OnClickListener  {
    public final ViewParagraph.ViewUpdateListener updateListener;
    public LayoutChapterSubModuleCardFreeBinding binding;
    public View.OnClickListener clickListener;

    public PayInfoSubModuleCardFreeAsyncStubHolder(AsyncViewStub stub, ViewParagraph.ViewUpdateListener updateListener) {
        super(stub);
        this.updateListener = updateListener;
        // initView must run before binding fields are used. onClick and onDayModeChanged check for
        // a null binding, but bindData2 does not.
        enableBindOnAttach();
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutChapterSubModuleCardFreeBinding.bind(view);

        // Both views are routed to onClick, which acts only on the action id.
        binding.action.setOnClickListener(this);
        binding.cardLayout.setOnClickListener(this);

        // The stub's context is used for the label and button drawables, while the card background
        // uses the card layout's own context.
        Context context = getContext2();

        GradientDrawable cardBg = GradientDrawableFactory.create(binding.cardLayout.getContext(),
                new int[] {Color.parseColor("#ffdf9b"), Color.parseColor("#f2c364")},
                GradientDrawable.Orientation.TL_BR);
        cardBg.setCornerRadius(Utils.dpToPxCtx(10f));
        binding.cardLayout.setBackground(cardBg);

        // 6 dp, converted against the application context; at a density of 2 this gives 12 px for
        // the label's rounded corners.
        float radius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 6f);
        // only the top-right and bottom-left corners are rounded
        float[] readInset = new float[]{0, 0, radius, radius, 0, 0, radius, radius};
        GradientDrawable labelBg = GradientDrawableFactory.create(context,
                new int[] {Color.parseColor("#fc4435"), Color.parseColor("#fe684a")},
                GradientDrawable.Orientation.TL_BR);
        labelBg.setCornerRadii(readInset);
        binding.tip.setBackground(labelBg);

        // The action button gets a single-color background with a 15 dp radius that stays fixed
        // for every bind.
        Drawable watchAdBg = GradientDrawableFactory.create(context,
                Color.parseColor("#44413b"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15f));
        binding.action.setBackground(watchAdBg);
    }

    @Override
    public void onDayModeChanged() {
        if (binding == null)
            return;

        binding.nightMask.setVisibility(SettingContent.getInstance().isDayMode() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindFinished() {
        if (updateListener != null)
            updateListener.onViewUpdated();
    }

    @Override
    public void onClick(View v) {
        // Drops null views and any click that isClickAllowed refuses for the same id within 1000
        // ms.
        if (null == v || !com.tormelin.frame.Utils.isClickAllowed(v.getId(), 1000)) {
            return;
        }

        if (binding == null)
            return;

        // Passes the root layout instead of the tapped button. Card-layout clicks reach this
        // method, match no id and do nothing.
        if (v.getId() == R.id.action) {
            if (clickListener != null)
                clickListener.onClick(binding.rootLayout);
        }
    }

    @Override
    public void bindData2(View itemView, SubscribeModule data) {
        if (data == null)
            return;

        CardFreeBearLimit model = data.cardFree;
        // INVISIBLE keeps the row's space when cardFree is missing; the tags below are set only
        // when a model exists.
        itemView.setVisibility(model != null ? View.VISIBLE : View.INVISIBLE);

        if (model == null)
            return;

        binding.action.setTag(R.id.style_click_wrap_data, data);
        itemView.setTag(R.id.style_click_wrap_data, data);

        // The tip label is shown only for a non-empty tip, and its text is left unchanged while it
        // is hidden.
        boolean isSuggest = !StringUtil.isEmpty(model.tip);
        binding.tip.setVisibility(isSuggest ? View.VISIBLE : View.GONE);
        if (isSuggest) {
            binding.tip.setText(model.tip);
        }

        Context context = getContext2();
        // The times title is highlighted with a size of 14 converted by Utils.convertDimension.
        binding.timesTitle.setText(ViewHelper.highlightText(context, model.timesTitle, Color.parseColor("#de0019"), false, false, (int) Utils.convertDimension(14)));
        binding.subTitle.setText(model.subTitle);

        String itemId = RequestPayNdAction.getItemId(NdAction.Entity.parse(model.href, null));
        String desc = model.btnTitle;

        // Price formatting needs both the flag and an item id parsed from href. A flagged title
        // whose href yields an empty id is shown as the raw btnTitle.
        boolean isPriceId = model.btnTitleIsPrice && !StringUtil.isEmpty(itemId);
        String priceDesc = desc;
        if (isPriceId) {
            String descStr = LocalPriceHelper.INSTANCE.getPriceText(model.btnTitle, itemId, 0);
            priceDesc = descStr;
        }
        binding.action.setText(ViewHelper.highlightText(context, priceDesc, 0, false, false,
                (int) com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 12), false));

        // The layout depends on the tip. With a tip, the subtitle width is -1 and the times title
        // gets a 17 dp top margin; without one, the width is 0 and there is no margin. Both are
        // set on every bind, so switching state resets them.
        ConstraintLayoutHelper.setWidth(binding.subTitle, isSuggest ? -1 : 0);
        ConstraintLayoutHelper.setTopMargin(binding.timesTitle, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, isSuggest ? 17 : 0));
    }

    public void setClickListener(View.OnClickListener clk) {
        this.clickListener = clk;
    }

    @Override
    public boolean isDataValid(SubscribeModule data) {
        // Only modules that carry cardFree are accepted.
        return data != null && data.cardFree != null;
    }
}
