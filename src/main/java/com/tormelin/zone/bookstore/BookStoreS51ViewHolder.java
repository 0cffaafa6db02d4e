/*
 * Shows a rotating banner carousel with a title and subtitle below it. The layout is inflated
 * asynchronously, and the stub holder builds the ViewPager2, adapter, listeners and slide timer in
 * initView once the view exists, which is why most methods first check that binding is set. When
 * the pager's page changes, the title and subtitle follow the visible banner. A
 * ViewShowingController on the pager drives onShowingChanged, which starts the auto-slide while
 * the pager is shown and cancels it when it is not. Each tick advances one page and schedules the
 * next from the new banner's timer.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutBookStoreS51Binding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BookStoreS51ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    /**
     * Runs after the superclass constructor has set up the async layout, so the content stub can
     * be looked up here.
     */
    public BookStoreS51ViewStubHolder stubHolder = new BookStoreS51ViewStubHolder(findViewById(R.id.content));

    public BookStoreS51ViewHolder(Context context) {
        // The layout is created through createAsyncLayout with a 217 dp value instead of being
        // inflated directly.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_s51, 0, Utils.dpToPxCtx(217), false), 0);
    }

    @Override
    public void bindData(BookStoreData1 data, int index) {
        stubHolder.setData2(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreS51ViewStubHolder extends AsyncViewStubHolder<BookStoreData1> implements ViewShowingController.ViewShowingCallBack {

        public LayoutBookStoreS51Binding binding;

        public BookAdapter bannerAdapter;

        public Runnable slideRunnable;

        public ProtocolData.BookListViewDto bookList;

        public BookStoreS51ViewStubHolder(AsyncViewStub viewStub) {
            super(viewStub);
        }

        /**
         * Exposure is posted on the holder's view rather than run inline, then reports the pager's
         * visible banner items; it is skipped if the view has not been inflated yet.
         */
        @Override
        public void onExposed() {
            if (binding == null)
                return;

            FrameConst.post(getView2(), () -> AbsRecycleViewHelper.exposeVisibleItems(binding.pager));
        }

        @Override
        public void initView(@NonNull View rootView) {
            binding = LayoutBookStoreS51Binding.bind(rootView);
            RecyclerViewHelper.addPagerScrollHandler(binding.pager);

            bannerAdapter = new BookAdapter(getContext2());
            // Unlimited mode is turned on here and recomputed in bindData2 from the actual banner
            // count.
            bannerAdapter.setUnlimited(true);
            binding.pager.setAdapter(bannerAdapter);
            binding.pager.setOffscreenPageLimit(1);
            binding.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

            bannerAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // Every exit path still calls trackViewOnClick, so the analytics click is
                    // recorded even when the click is throttled or carries no banner.
                    if (!Utils.isClickAllowed(v.getId(), 800)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The banner comes from the clicked view's tag; a missing tag or one that is
                    // not a BannerDto ends the click without navigation.
                    Object data = v.getTag(R.id.style_click_wrap_data);
                    ProtocolData.BannerDto itemDate = data instanceof ProtocolData.BannerDto ? (ProtocolData.BannerDto) data : null;
                    if (itemDate == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    BookStoreS5ViewHolder.handleBannerClick(v, itemDate);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            binding.pager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                @Override
                public void onPageChanged(int position) {
                    if (bannerAdapter == null)
                        return;

                    // Uses the adapter's getItem for the new position and keeps the current text
                    // if it returns null.
                    ProtocolData.BannerDto banner = bannerAdapter.getItem(position);
                    if (banner == null)
                        return;

                    bindBanner(banner);
                }
            });

            binding.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!Utils.isClickAllowed(v.getId(), 800)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The tag read here is the banner stored by bindBanner, so tapping the title
                    // opens whichever banner is currently shown.
                    ProtocolData.BannerDto bannerDto = (ProtocolData.BannerDto) v.getTag(R.id.style_click_wrap_data);
                    if (bannerDto == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    BookStoreS5ViewHolder.handleBannerClick(v, bannerDto);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The adapter also acts as the page transformer, scaling and fading neighbouring
            // pages.
            binding.pager.setPageTransformer(bannerAdapter);

            slideRunnable = new Runnable() {
                @Override
                public void run() {

                    if (binding == null) {
                        return;
                    }

                    ViewPager2 pager = binding.pager;
                    if (bannerAdapter == null) {
                        return;
                    }

                    // With zero or one item there is nothing to rotate, and the chain stops
                    // without rescheduling.
                    int size = bannerAdapter.getItemCount();
                    if (size <= 1) {
                        return;
                    }

                    int curPage = pager.getCurrentItem();
                    // Wraps to the first page after the last; for example with 5 items, page 4
                    // goes to 0.
                    int nextPage = (curPage + 1) % size;
                    pager.setCurrentItem(nextPage, true);
                    // Each tick schedules the next one, so sliding continues until
                    // onShowingChanged removes the callback.
                    scheduleNextSlide();
                }
            };

            // Registers this holder as the visibility callback for the pager, so onShowingChanged
            // controls the slide timer.
            new ViewShowingController(binding.pager, this);
        }

        @Override
        public void onShowingChanged(boolean isShow) {
            if (binding == null)
                return;

            if (slideRunnable == null)
                return;

            // Pending slides are always removed first, so repeated show events never stack
            // multiple timers.
            binding.pager.removeCallbacks(slideRunnable);
            if (isShow) {
                scheduleNextSlide();
            }
        }

        public final void scheduleNextSlide() {
            if (binding == null)
                return;

            if (slideRunnable == null)
                return;

            // The delay comes from the banner on the current page when the next slide is
            // scheduled.
            int curPage = binding.pager.getCurrentItem();
            ProtocolData.BannerDto bannerDto = bannerAdapter.getItem(curPage);
            // banner timer is in seconds, at least one
            int delay = bannerDto != null ? Math.max(bannerDto.timer, 1) * 1000 : 800;
            binding.pager.postDelayed(slideRunnable, delay);
        }

        public final void bindBanner(ProtocolData.BannerDto data) {
            if (binding == null)
                return;

            if (data == null)
                return;

            binding.titleView.setText(data.title);
            binding.subTitleView.setText(data.subTitle);

            // Storing the banner on the title view lets the title click listener open the same
            // banner.
            binding.titleView.setTag(R.id.style_click_wrap_data, data);
        }

        /**
         * Rebinding is skipped when the same bookList object is passed again, so the pager
         * position and timer are not disturbed by repeated binds of unchanged data.
         */
        @Override
        public void bindData2(View holder, BookStoreData1 dto) {
            if (dto == null)
                return;

            if (dto.bookList == null) {
                return;
            }

            if (bookList == dto.bookList) {
                return;
            }

            bookList = dto.bookList;
            ArrayList<ProtocolData.BannerDto> bannerList = bookList.banner;
            bannerAdapter.setDataArray(bannerList);

            int size = bannerList.size();
            // Looping is enabled only when there is more than one banner to cycle through.
            boolean canUnlimited = size > 1;
            bannerAdapter.setUnlimited(canUnlimited);

            // With an empty banner list the adapter is emptied, but no page is selected and the
            // title and subtitle keep their old text.
            if (size > 0) {
                // Maps the old pager position into the new list's range; for example, item 7 with
                // 3 banners becomes index 1.
                int index = MathUtils.clamp(binding.pager.getCurrentItem() % size, 0, size - 1);

                // The adapter is set again before jumping to the index, without animation, and the
                // text is bound directly because this jump is not left to the page-change
                // callback.
                binding.pager.setAdapter(bannerAdapter);
                binding.pager.setCurrentItem(index, false);

                ProtocolData.BannerDto banner = bannerAdapter.getItem(index);
                bindBanner(banner);
            }
        }

        public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.BannerDto, BookAdapter.ViewHolder> implements ViewPager2.PageTransformer {

            public BookAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.style_112_book, parent, false);
                return new ViewHolder(view);
            }

            public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerDto> implements Exposable {

                public ImageView cover;

                public ViewHolder(View itemView) {
                    super(itemView, 0);
                    Context context = itemView.getContext();
                    cover = itemView.findViewById(R.id.cover);
                }

                @Override
                public void expose() {
                    BookStoreS5ViewHolder.trackBannerExposure(itemView, getData());
                }

                @Override
                public void bindData(ProtocolData.BannerDto bannerDto, int index) {
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(bannerDto.img, R.drawable.default_special_cover, cover);
                }
            }

            /**
             * position is the page's offset from centre in page widths (0 = centred, ±1 = one page
             * away).
             */
            @Override
            public void transformPage(@NonNull View page, float position) {

                ViewHolder holder = (ViewHolder) page.getTag(R.id.style_view_holder);
                if (holder == null)
                    return;

                float scale;

                // Width is read but not used; only the vertical pivot is set, so scaling shrinks
                // the cover toward its vertical middle.
                int height = holder.cover.getHeight();
                int width = holder.cover.getWidth();
                holder.cover.setPivotY(height / 2);

                if (Math.abs(position) > 1.0f) {
                    scale = 0.87f;
                } else {
                    // Linear shrink: position 0 gives scale 1.0, position ±0.5 gives 0.935, and
                    // pages beyond one width stay at 0.87.
                    scale = 1.0f - 0.13f * Math.abs(position);
                }

                scale = Math.min(1.0f, scale);

                holder.cover.setScaleY(scale);

                int maxGap = Utils.dpToPxCtx(20);

                // Shifts side pages toward the centre by up to 20 dp; at position 0.5 that is half
                // of 20 dp in pixels, moved left.
                page.setTranslationX(-(maxGap * position));

                Drawable d = holder.cover.getDrawable();
                if (d != null) {
                    // Alpha never drops below 70%; at position 0.5 the factor is clamped from 0.5
                    // to 0.7, giving (int)(0.7 × 255) = 178.
                    d.setAlpha((int) (MathUtils.clamp(1.0f - Math.abs(position), 0.7d, 1.0d) * 255));
                }
            }
        }
    }
}
