/*
 * Supplies CardInfo pay cards to a ViewPager2 and also acts as that pager's page transformer. Each
 * page is a PayInfoSubViewHolder that wraps a PayInfoCardNewHolder. The wrapped holder gets the
 * adapter's update and countdown listeners and links back to its wrapper through ownerHolder. The
 * wrapper receives the shared callback. Binding sets a wider right padding on every page except
 * the last. transformPage pulls pages to the right of the current one leftward so that they
 * overlap it.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHolderCallback;

/**
 * 关于购买中子View的ViewPager2Adapter
 */
public class PayInfoSubAdapter extends AbsRecycleViewAdapter<CardInfo, PayInfoSubAdapter.PayInfoSubViewHolder> implements ViewPager2.PageTransformer {
    public View.OnClickListener clickListener;
    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    public final AbsRecycleViewHolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>> callback;

    public final ViewParagraph.ViewUpdateListener viewUpdateListener;

    public PayInfoSubAdapter(Context context, CountdownView.CountDownListener<CustomCountDowView> countDownListener,
                             AbsRecycleViewHolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>> callback) {
        this(context, countDownListener, callback, null);
    }

    public PayInfoSubAdapter(Context context, CountdownView.CountDownListener<CustomCountDowView> countDownListener,
                             AbsRecycleViewHolderCallback<CardInfo, AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder>> callback,
                             ViewParagraph.ViewUpdateListener viewUpdateListener) {
        super(context);
        this.countDownListener = countDownListener;
        this.callback = callback;
        this.viewUpdateListener = viewUpdateListener;
    }

    @Override
    public void onBindViewHolder(PayInfoSubAdapter.PayInfoSubViewHolder holder, CardInfo item, int position, int layout) {
        super.onBindViewHolder(holder, item, position, layout);
        // Left padding is always 6 dp, and right padding is 15 dp except on the last page, where
        // it is 6 dp. For example, with 3 cards, positions 0 and 1 get 15 dp on the right and
        // position 2 gets 6 dp.
        int i_count = this.getItemCount();
        holder.itemView.setPadding(Utils.dpToPx(6f),
                0,
                Utils.dpToPx(
                        FrameConst.appContext,
                        (6f + (position == i_count - 1 ? 0 : 9f))), 0);
    }

    @NonNull
    @Override
    public PayInfoSubAdapter.PayInfoSubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inner holder starts with null arguments, and its listeners are filled in on the next
        // lines before the wrapper is built around it.
        PayInfoCardNewHolder payInfoCardNewHolder = new PayInfoCardNewHolder(null, null);
        payInfoCardNewHolder.viewUpdateListener = viewUpdateListener;
        payInfoCardNewHolder.countdownListener = countDownListener;
        // The holder is built with width -1 and a height taken from the pay module dimension
        // resource.
        PayInfoSubViewHolder payInfoSubViewHolder = new PayInfoSubViewHolder(context, R.layout.layout_pay_card_new, -1, (int) ResourceExtractor.getDimension(R.dimen.default_height_for_pay_module_d), true, payInfoCardNewHolder);
        payInfoSubViewHolder.callback = callback;
        // Every new holder starts with both highlight flags off.
        payInfoSubViewHolder.setHighlight(false, false);
        return payInfoSubViewHolder;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        Object tag = page.getTag(R.id.style_view_holder);
        // A page without a PayInfoSubViewHolder tag under style_view_holder is left untransformed.
        if (tag instanceof PayInfoSubViewHolder) {
            PayInfoSubViewHolder holder = (PayInfoSubViewHolder) tag;
            int height = holder.itemView.getHeight();
            int width = holder.itemView.getWidth();

            holder.itemView.setPivotY(height / 2);

            // Pages at or left of the current one, where position is below 0, keep no shift. Pages
            // to the right move left by 30 dp per unit of position. For example, position 1 gives
            // -30 dp and position 0.5 gives -15 dp.
            if (position < 0) {
                page.setTranslationX(0);
            } else {
                float offset = position * -com.tormelin.mainutil.tutil.Utils.dpToPxCtx(30.0f);
                page.setTranslationX(offset);
            }
        }
    }

    public static class PayInfoSubViewHolder extends AsyncRecycleViewHolder2<CardInfo, PayInfoCardNewHolder> {

        public PayInfoSubViewHolder(Context context, int layout, int width, int height, boolean isBottom, @NonNull PayInfoCardNewHolder holder) {
            super(context, layout, width, height, isBottom, holder);
            // The back link lets the inner holder reach the RecyclerView holder that owns it.
            holder.ownerHolder = this;
        }

        @Override
        public void onStubReady(AsyncViewStub stub) {
            ViewGroup.LayoutParams lp = stub.getLayoutParams();
            // When the stub has margin layout params, it gets 10 dp margins on both left and
            // right.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).leftMargin = ((ViewGroup.MarginLayoutParams) lp).rightMargin = Utils.dpToPx(10.0f);
            }
        }
    }
}
