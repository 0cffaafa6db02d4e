/*
 * Shows a looping banner pager with a row of small indicator bars under it. The layout is inflated
 * asynchronously, and the stub holder sets up the pager, its page-change listener and the
 * indicator RecyclerView in initView. bindData2 then loads the banner list into both the pager
 * adapter and the indicator adapter. When a page is selected, the banners on that page are marked
 * selected in the indicator, and each bar's selected state chooses between two pill-shaped
 * backgrounds. Looping, auto-scroll and the indicator row are enabled only when there is more than
 * one banner.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutBookStoreS52Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BookStoreS52ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    /**
     * Field initializer; runs after the superclass constructor has set up the async layout, so the
     * content stub exists.
     */
    public BookStoreS52ViewStubHolder stubHolder = new BookStoreS52ViewStubHolder(findViewById(R.id.content));

    public BookStoreS52ViewHolder(Context context) {
        // Built through createAsyncLayout with a 267 dp value rather than a direct inflate.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_s52, 0, Utils.dpToPxCtx(267), false), 0);
    }

    @Override
    public void bindData(BookStoreData1 data, int index) {
        stubHolder.setData2(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreS52ViewStubHolder extends AsyncViewStubHolder<BookStoreData1> {

        public LayoutBookStoreS52Binding binding;

        public BookAdapter bookAdapter;

        public IndicatorAdapter indicatorAdapter;

        public ProtocolData.BookListViewDto bookList;

        public BookStoreS52ViewStubHolder(AsyncViewStub viewStub) {
            super(viewStub);
            // Enables the base holder's bind-on-attach behaviour for this stub.
            enableBindOnAttach();
        }
        
        @Override
        public void onExposed() {
            if (binding == null)
                return;

            AbsRecycleViewHelper.exposeVisibleItems(binding.pager);
        }
        
        @Override
        public void initView(@NonNull View rootView) {
            binding = LayoutBookStoreS52Binding.bind(rootView);
            RecyclerViewHelper.setDefaultInterceptListener(binding.pager);

            getContext2();
            bookAdapter = new BookAdapter();
            bookAdapter.setLooping(true);
            binding.pager.setAdapter(bookAdapter);
            binding.pager.setOffscreenPageLimit(1);

            // Besides the selection handling below, visible items are exposed again each time
            // onPageSettled is called.
            binding.pager.addOnPageChangeListener(new OnPageChangeCallBack() {
                @Override
                public void onPageSettled(int state) {
                    AbsRecycleViewHelper.exposeVisibleItems(binding.pager);
                }
                @Override
                public void onPageSelected(int position) {
                    // Stores the selected position on the callback object, then asks the adapter
                    // for the banners shown on that page.
                    this.currentPosition = position;
                    List<ProtocolData.BannerDto> curItems = bookAdapter.getPageItems(position);
                    indicatorAdapter.setSelectItems(curItems);
                    // A full refresh is needed because every indicator bar must rebind to
                    // recompute isSelected, not only the newly selected one.
                    indicatorAdapter.notifyDataSetChanged();
                }
            });

            indicatorAdapter = new IndicatorAdapter<ProtocolData.BannerDto>(getContext2());
            binding.indicator.setAdapter(indicatorAdapter);
            // A 3 dp gap between bars, with no extra space before the first or after the last.
            binding.indicator.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPxInt(3), 0));

            binding.indicator.setLayoutManager(new LinearLayoutManager(getContext2(), RecyclerView.HORIZONTAL, false));
        }

        @Override
        public void bindData2(View holder, BookStoreData1 dto) {
            if (dto == null)
                return;

            if (dto.bookList == null) {
                return;
            }

            // Same-object check: an unchanged list is not rebound, which keeps the current page
            // and indicator state.
            if (bookList == dto.bookList) {
                return;
            }

            bookList = dto.bookList;
            // The local bookList here is the banner list and shadows the field of the same name.
            ArrayList<ProtocolData.BannerDto> bookList = dto.bookList.banner;
            int size = bookList.size();
            boolean canUnlimited = size > 1;
            bookAdapter.setLooping(canUnlimited);
            bookAdapter.setItems(bookList);
            indicatorAdapter.setDataArray(bookList);

            // The indicator row is hidden when there are zero or one banners, since there is
            // nothing to step through.
            binding.indicator.setVisibility(size <= 1 ? View.GONE : View.VISIBLE);

            if (size > 0) {
                // Keeps the current page when possible; for example, item 4 with 3 banners selects
                // index 1.
                int index = MathUtils.clamp(binding.pager.getCurrentItem() % size, 0, size - 1);
                ProtocolData.BannerDto item = bookList.get(index);
                binding.pager.setCurrentItem(index, false);
                // The initial indicator selection is set directly here, because the jump to index
                // is not left to the listener for this.
                indicatorAdapter.setSelectItem(item);
            }
            // Auto-scroll follows the same rule as looping: only when there are at least two
            // banners.
            binding.pager.setAutoScroll(canUnlimited);
        }

        public static class BookAdapter extends AbsPagerAdapter<ProtocolData.BannerDto> {

            public BookAdapter() {

            }

            @Override
            public View createPageView(Context context) {
                // The holder is stored in the page view's tag so bindPageView can retrieve it
                // without another lookup.
                View v = LayoutInflater.from(context).inflate(R.layout.book_store_s52_item, null, false);
                v.setTag(R.id.style_view_holder, new BookAdapter.ViewHolder(v));
                return v;
            }

            @Override
            public void bindPageView(View holder, List<ProtocolData.BannerDto> datas, int position) {
                BookAdapter.ViewHolder viewHolder = (BookAdapter.ViewHolder) holder.getTag(R.id.style_view_holder);

                // Only the first banner of the page's items is shown; an empty list leaves the
                // page unchanged.
                if (!datas.isEmpty()) {
                    viewHolder.bindData(datas.get(0));
                }
            }

            public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerDto> implements Exposable {

                public ImageView cover;

                public ViewHolder(View itemView) {
                    super(itemView, 0);
                    Context context = itemView.getContext();
                    cover = itemView.findViewById(R.id.cover);
                    cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {

                            // Every exit calls trackViewOnClick, so throttled clicks are still
                            // recorded for analytics.
                            if (!Utils.isClickAllowed(v.getId(), 800)) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            // Uses the holder's current data, so the click opens whatever banner
                            // was last bound to this page.
                            BookStoreS5ViewHolder.handleBannerClick(itemView, getData());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                @Override
                public void expose() {
                    BookStoreS5ViewHolder.trackBannerExposure(itemView, getData());
                }

                @Override
                public void bindData(ProtocolData.BannerDto bannerDto, int index) {
                    // Guards against a layout without a cover view.
                    if (cover == null)
                        return;

                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(bannerDto.img, R.drawable.default_special_cover, cover);
                    // The banner is also stored on the cover's tag under style_click_wrap_data,
                    // the same key the other banner holders read clicks from.
                    cover.setTag(R.id.style_click_wrap_data, bannerDto);
                }
            }
        }

        /**
         * The generic D lets the indicator track any item type, with selection held and checked by
         * the base adapter.
         */
        public static class IndicatorAdapter<D> extends AbsRecycleViewAdapter<D, IndicatorAdapter.ViewHolder> {
            public IndicatorAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public IndicatorAdapter<D>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                View view = new View(context);

                // Each bar is a fixed 12 dp by 4 dp view created in code; no layout is inflated.
                view.setLayoutParams(new ViewGroup.LayoutParams(Utils.dpToPxCtx(12),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4)));

                // 设置背景
                GradientDrawable selectDrawable = GradientDrawableFactory.create(context, ResourceExtractor.getColor(R.color.uniform_button_normal), Color.TRANSPARENT, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3));
                // Both drawables use a 3 dp corner radius: the selected bar uses
                // uniform_button_normal and the unselected bar uses a fixed translucent colour.
                GradientDrawable showDrawable = GradientDrawableFactory.create(context, Color.parseColor("#4dB0B0B0"), Color.TRANSPARENT, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 3));
                view.setBackground(GradientDrawableFactory.createSelector(showDrawable, selectDrawable));
                return new ViewHolder(view);
            }

            public class ViewHolder extends AbsRecycleViewHolder<D> {

                public ViewHolder(View itemView) {
                    super(itemView, 0);
                }

                @Override
                public void bindData(D d, int index) {
                    // Selection comes from the adapter's isSelected state; setting the view's
                    // selected flag makes the selector switch backgrounds.
                    boolean selected = isSelected(d);
                    itemView.setSelected(selected);
                }
            }
        }
    }
}
