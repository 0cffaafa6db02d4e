/*
 * Abstract base for whole-book purchase cards that are fed a WholeBookBuy. initView finds the
 * title, price and original-price views, strikes through the original price and makes the root
 * clickable. bindData then fills those views from the model. Any click that passes the shared
 * click check dispatches a primary HalfScreenAction whose style is fixed at 1, whatever data is
 * bound.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Base for whole-book purchase cards bound to WholeBookBuy. Subclasses must call super.initView
 * so the shared views and the click listener are set up.
 */
public abstract class ChapterPayFullBuyOldAbsViewHolder extends PayInfoViewHolder<ProtocolData.WholeBookBuy> implements View.OnClickListener {

    public TextView titleView;
    public TextView priceView;
    public TextView originPriceView;

    public ChapterPayFullBuyOldAbsViewHolder(ViewStub viewStub) {
        super(viewStub, 0);
    }

    @Override
    public void bindData(View view, ProtocolData.WholeBookBuy model) {
        priceView.setText(model.price);
        originPriceView.setText(model.originalPrice);

        // An empty original price hides its view, so no struck-through blank shows beside the
        // price.
        originPriceView.setVisibility(StringUtil.isEmpty(model.originalPrice) ? View.GONE : View.VISIBLE);

        titleView.setText(model.description);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
            // 点击事件
            HalfScreenAction fullAction = new HalfScreenAction(0);
            // Style is fixed at 1, the style number ChapterPayFullBuyViewHolder matches, instead
            // of being read from the bound model.
            fullAction.style = 1;
            HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(), fullAction);
        }
        // Runs on every click, including ones the check above rejected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @CallSuper
    @Override
    public void initView(View view) {
        Context context = view.getContext();

        titleView = (TextView) findView(R.id.title);
        priceView = (TextView) findView(R.id.coin);
        originPriceView = (TextView) findView(R.id.origin);

        // The strike-through is set once on the view's own paint, so bindData only has to change
        // the text.
        TextPaint paint = originPriceView.getPaint();
        paint.setStrikeThruText(true);

        view.setOnClickListener(this);
    }

    public ChapterPayFullBuyOldAbsViewHolder(ViewStub viewStub, int flag) {
        super(viewStub, 0);
    }
}
