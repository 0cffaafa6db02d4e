/*
 * Supplies SubscribeModule items to a ViewPager2 and also serves as its page transformer, using
 * each module's style as the view type. Styles 1 and 6 create an SVip holder, 2 a banner holder, 3
 * and 5 the two free-card holders, and any other style the standard card holder. Every holder gets
 * the adapter's update listener. Each holder's height is MATCH_PARENT when paddingEnabled is set,
 * otherwise WRAP_CONTENT. The VIP click and pay success listeners are read only when a holder is
 * created, so they must be set before the pager creates its holders. PayInfoSubModuleHolder is the
 * shared base: it forwards visibility changes, and view updates reported by its stub, to the
 * adapter's update listener.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

/**
 * 关于购买中子View的ViewPager2Adapter
 */
public class PayInfoSubModuleAdapter extends AbsRecycleViewAdapter<SubscribeModule, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> implements ViewPager2.PageTransformer {

    public final boolean paddingEnabled;
    public final ViewParagraph.ViewUpdateListener viewUpdateListener;

    public final CountdownView.CountDownListener<CustomCountDowView> countDownListener;

    public ChapterPayVipAbsViewHolder.VipItemClickListener vipItemClickListener;

    public final ViewHolderExposeCallBack<PayInfoSubModuleHolder<?>> exposeCallback;

    public PayUtils.PaySuccessListener paySuccessListener;

    public PayInfoSubModuleAdapter(Context context, boolean paddingEnabled, ViewParagraph.ViewUpdateListener viewUpdateListener, CountdownView.CountDownListener<CustomCountDowView> countDownListener, ViewHolderExposeCallBack<PayInfoSubModuleHolder<?>> exposeCallback) {
        super(context);
        this.paddingEnabled = paddingEnabled;
        this.viewUpdateListener = viewUpdateListener;
        this.countDownListener = countDownListener;
        this.exposeCallback = exposeCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // The style number chooses the holder class in onCreateViewHolder.
        return getItem(position).style;
    }

    @Override
    public void onBindViewHolder(@NonNull PayInfoSubModuleHolder<?> holder, int position) {
        super.onBindViewHolder(holder, position);

        int i_count = getItemCount();
        // With padding enabled, every item but the last gets 12 dp extra right padding. For
        // example, with 3 modules, positions 0 and 1 get 27 dp on the right and position 2 gets 15
        // dp. With padding disabled, all items get 15 dp.
        float padding = paddingEnabled && position < i_count - 1 ? 12 : 0;
        holder.itemView.setPadding(Utils.dpToPx(15f),
                0,
                Utils.dpToPx(FrameConst.appContext,
                        15f + padding), 0);
    }

    @NonNull
    @Override
    public PayInfoSubModuleHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Day mode is read once here and fixed into each holder at creation.
        boolean dayModeWork = isDayModeWork();
        PayInfoSubModuleHolder item;
        // The SVip branch returns early because it needs the VIP click and pay success listeners,
        // which the other holders do not take.
        if (viewType == 1 || viewType == 6) {
            item = new PayInfoSubModuleStoreSVipHolder(
                    context,
                    R.layout.layout_chapter_pay_svip,
                    countDownListener,
                    dayModeWork,
                    exposeCallback,
                    vipItemClickListener,
                    paySuccessListener);
            item.setUpdateListener(viewUpdateListener);
            item.itemView.getLayoutParams().height = paddingEnabled ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            return item;
        }
        // The banner holder is built with a flags argument of 0.
        if (viewType == 2) {
            item = new PayInfoSubModuleBannerHolder(
                    context,
                    R.layout.layout_chapter_sub_module_store_banner,
                    countDownListener,
                    dayModeWork,
                    exposeCallback,
                    0
            );
        } else if (viewType == 3) {
            // Both free-card holders share the adapter's item click listener.
            item = new PayInfoSubModuleCardFreeHolder(
                    context,
                    R.layout.layout_chapter_sub_module_card_free,
                    countDownListener,
                    dayModeWork,
                    exposeCallback,
                    getItemClickListener()
            );
        } else if (viewType == 5) {
            item = new PayInfoSubModuleCardFree2Holder(
                    context,
                    R.layout.layout_chapter_sub_module_card_free_2,
                    countDownListener,
                    dayModeWork,
                    exposeCallback,
                    getItemClickListener()
            );
        } else {
            // The default branch catches every style not matched above, including unknown ones.
            item = new PayInfoSubModuleCardHolder(
                    context,
                    R.layout.layout_pay_card_new,
                    countDownListener,
                    dayModeWork,
                    exposeCallback,
                    paySuccessListener,
                    getItemClickListener());
        }
        item.setUpdateListener(viewUpdateListener);
        // Height follows the same paddingEnabled rule as the SVip branch.
        item.itemView.getLayoutParams().height = paddingEnabled ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return item;
    }

    /**
     * Only holders created after this call receive the listener, because it is handed over in
     * their constructors.
     */
    public void setPaySuccessListener(PayUtils.PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    public void setVipItemClickListener(ChapterPayVipAbsViewHolder.VipItemClickListener listener) {
        this.vipItemClickListener = listener;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        Object tag = page.getTag(R.id.style_view_holder);
        if (tag instanceof PayInfoSubModuleHolder) {
            PayInfoSubModuleHolder holder = (PayInfoSubModuleHolder) tag;
            int height = holder.itemView.getHeight();
            int width = holder.itemView.getWidth();

            holder.itemView.setPivotY(height / 2);

            // Same shift as the card adapter, but 27 dp per unit of position. For example,
            // position 1 moves left by 27 dp, and pages at negative positions stay put.
            if (position < 0) {
                page.setTranslationX(0);
            } else {
                float offset = position * -com.tormelin.mainutil.tutil.Utils.dpToPxCtx(27.0f);
                page.setTranslationX(offset);
            }
        }
    }

    /**
     * Implements ViewUpdateListener so that stub holders can pass it their update notices. It
     * relays those notices, and visibility changes, to updateListener.
     */
    public abstract static class PayInfoSubModuleHolder<H extends AsyncViewStubHolder<?>> extends AsyncRecycleViewHolder<SubscribeModule, H> implements ViewParagraph.ViewUpdateListener {
        public boolean dayMode;

        public CountdownView.CountDownListener<CustomCountDowView> countDownListener;

        public ViewHolderExposeCallBack<PayInfoSubModuleHolder<?>> exposeCallback;
        public ViewParagraph.ViewUpdateListener updateListener;

        public PayInfoSubModuleHolder(Context context, @LayoutRes int layout,
                                      CountdownView.CountDownListener<CustomCountDowView> countDownListener,
                                      boolean dayMode,
                                      ViewHolderExposeCallBack<PayInfoSubModuleHolder<?>> exposeCallback) {
            // Width is passed as 0 and height comes from the pay module dimension resource.
            super(context, layout, 0, (int) ResourceExtractor.getDimension(R.dimen.default_height_for_pay_module_d), true);
            this.countDownListener = countDownListener;
            this.dayMode = dayMode;
            this.exposeCallback = exposeCallback;
        }

        /**
         * Defaults for subclasses: no extra padding and no subtitle.
         */
        public int getPadding() {
            return 0;
        }

        public String getSubtitle() {
            return null;
        }

        public void setUpdateListener(ViewParagraph.ViewUpdateListener listener) {
            this.updateListener = listener;
        }

        @Override
        public void onViewCreated(@NonNull ViewGroup container) {
            // Clipping is turned off so child content may draw outside the container's padding and
            // bounds.
            container.setClipToPadding(false);
            container.setClipChildren(false);
        }

        @Override
        public void onViewUpdated() {
            // An update from the stub is reported upward as a visibility change with false.
            onVisibilityChanged(false);
        }

        @Override
        public void onVisibilityChanged(boolean visibility) {
            // Without a listener set, visibility changes are dropped.
            if (updateListener != null) {
                updateListener.onVisibilityChanged(visibility);
            }
        }
    }

}
