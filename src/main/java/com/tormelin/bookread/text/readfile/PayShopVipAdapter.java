/*
 * Supplies SVIP offer cards to a ViewPager2 and also acts as that pager's page transformer. Every
 * position uses a single view type, built by SVipViewHolder on an AsyncViewStub. It forwards data,
 * the countdown listener and the item click listener to a ChapterPaySVipViewHolder. The
 * transformer pulls pages at or to the right of the current one leftward in proportion to their
 * offset.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

public class PayShopVipAdapter extends AbsRecycleViewAdapter<StoreSvipDto, PayShopVipAdapter.VipAbsViewHolder<?>> implements ViewPager2.PageTransformer {
    public static final int VIEW_TYPE_DEFAULT = 0;

    public CountdownView.CountDownListener<CustomCountDowView> countDownListener;
    public ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener;
    public View.OnClickListener itemClickListener;

    public PayShopVipAdapter(Context context, CountdownView.CountDownListener<CustomCountDowView> countDownListener, ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener) {
        super(context);
        this.countDownListener = countDownListener;
        this.vipItemClickListener = vipItemClickListener;
    }

    @Override
    public void onBindViewHolder(PayShopVipAdapter.VipAbsViewHolder<?> holder, int position) {
        super.onBindViewHolder(holder, position);
        View itemView = holder.itemView;

        // Left padding is 15 dp. Right padding is 25 dp, except on the last card, where it is 15
        // dp so that card gets equal padding on both sides.
        itemView.setPadding(Utils.dpToPx(15), 0, (position != getItemCount() - 1 ? Utils.dpToPx(FrameConst.appContext, 25) : Utils.dpToPx(FrameConst.appContext, 15)), 0);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    @NonNull
    @Override
    public VipAbsViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SVipViewHolder holder = new SVipViewHolder(context);
        holder.setCountDownListener(countDownListener);
        holder.setVipItemClickListener(vipItemClickListener);
        return holder;
    }

    public void setItemClickListener3(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages without a holder stored under style_view_holder are left untouched.
        VipAbsViewHolder<?> holder = (VipAbsViewHolder<?>) page.getTag(R.id.style_view_holder);
        if (holder == null) {
            return;
        }

        int height = holder.itemView.getHeight();
        // Integer division puts the pivot at the vertical middle, rounded down; a height of 301 px
        // gives 150.
        holder.itemView.setPivotY(height / 2);

        float itemOffset = 0;
        if (position < 0) {
            itemOffset = 0;
        } else {
            // The shift is -25 dp times the position, so a page at position 1 moves 25 dp left and
            // one at 0.5 mid-swipe moves 12.5 dp left. Pages at negative positions stay in place.
            itemOffset = -com.tormelin.mainutil.tutil.Utils.dpToPxCtx(25) * position;
        }

        page.setTranslationX(itemOffset);
    }

    public static class SVipViewHolder extends VipAbsViewHolder<ChapterPaySVipViewHolder> {

        public SVipViewHolder(Context context) {
            super(context, R.layout.layout_chapter_pay_svip);
        }

        @Override
        public ChapterPaySVipViewHolder createStubHolder(AsyncViewStub viewStub) {
            return new ChapterPaySVipViewHolder(viewStub);
        }
    }

    /**
     * Passes the layout, 0, the default pay-module height dimension and true to
     * AsyncRecycleViewHolder, sets the stub holder's flag, and routes all binding and listeners to
     * that stub holder.
     */
    public static abstract class VipAbsViewHolder<H extends ChapterPayVipAbsViewHolder> extends AsyncRecycleViewHolder<StoreSvipDto, H> implements Exposable {

        public VipAbsViewHolder(Context context, @LayoutRes int resId) {
            super(context, resId, 0, (int) ResourceExtractor.getDimension(R.dimen.default_height_for_pay_module_d), true);
            stubHolder.setFlag(true);
        }

        @Override
        public void onViewCreated(@NonNull ViewGroup rootView) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            rootView.setClipChildren(false);
            rootView.setClipToPadding(false);
        }

        @Override
        public void bindData(StoreSvipDto storeSvipDto, int position) {
            // The position is stored on the stub holder before the data is handed over.
            stubHolder.itemPosition = position;
            stubHolder.setData2(storeSvipDto);
        }

        public void setCountDownListener(CountdownView.CountDownListener<CustomCountDowView> countDownListener) {
            stubHolder.setCountDownListener(countDownListener);
        }

        public void setVipItemClickListener(ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener) {
            stubHolder.setItemClickListener(vipItemClickListener);
        }
    }
}
