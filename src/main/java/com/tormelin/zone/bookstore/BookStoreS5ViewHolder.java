/*
 * Shows a book-store banner section: a looping, auto-scrolling pager of banner cards, an indicator
 * row, and a background image that follows the selected page. bindData hands BookStoreData1 to the
 * async stub holder. Once the layout is inflated, initView wires the pager, the indicator and the
 * page listener. bindData2 then pushes the banner list into BookAdapter and
 * CommonIndicatorAdapter. Each page inflates a BookViewStubHolder that shows the cover, title,
 * subtitle and a flowing row of TagAdapter chips, and reports exposure and clicks through the
 * static trackBannerExposure and handleBannerClick helpers. loadBannerImage and fitBitmap share
 * latestBannerUrl, so only the newest requested background is drawn.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.databinding.LayoutBookStoreS5Binding;
import com.tormelin.databinding.LayoutBookStoreS5ItemBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer recycler row; it owns no views itself and only forwards binding and exposure to
 * viewStubHolder.
 */
public class BookStoreS5ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    public BookStoreS5ViewStubHolder viewStubHolder;

    public BookStoreS5ViewHolder(Context context) {
        // The async layout is requested with a height of 291 dp converted to pixels, and the real
        // content is inflated later into the R.id.content stub.
        super(AsyncRecycleViewHolder.createAsyncLayout(context, R.layout.layout_book_store_s5, 0, Utils.dpToPxCtx(291), false), 0);
        viewStubHolder = new BookStoreS5ViewStubHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        viewStubHolder.setData2(data);
    }

    @Override
    public void expose() {
        viewStubHolder.expose();
    }

    public static class BookStoreS5ViewStubHolder extends AsyncViewStubHolder<BookStoreData1> {

        public LayoutBookStoreS5Binding binding;
        public BookAdapter bookAdapter;
        public CommonIndicatorAdapter<ProtocolData.BannerDto> indicatorAdapter;
        /**
         * Last bound book list, compared by reference in bindData2, so rebinding the same object
         * leaves the pager position and background untouched.
         */
        public ProtocolData.BookListViewDto currentBookList;
        /**
         * URL of the most recently requested background, read by the load callback to drop results
         * that arrive late.
         */
        private String latestBannerUrl;

        public BookStoreS5ViewStubHolder(AsyncViewStub viewStub) {
            super(viewStub);
            enableBindOnAttach();
        }

        @Override
        public void initView(@NonNull View itemView) {
            binding = LayoutBookStoreS5Binding.bind(itemView);
            Context context = itemView.getContext();
            bookAdapter = new BookAdapter();
            binding.viewPager.setAdapter(bookAdapter);
            binding.viewPager.setOffscreenPageLimit(1);
            indicatorAdapter = new CommonIndicatorAdapter<>(context);
            binding.indicator.setAdapter(indicatorAdapter);
            RecyclerViewHelper.setDefaultInterceptListener(binding.viewPager);
            binding.indicator.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPxInt(3), 0));
            binding.indicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            binding.viewPager.addOnPageChangeListener(new OnPageChangeCallBack() {
                @Override
                public void onStateChanged(int state) {
                    // Any change of scroll state re-reports the pages now on screen, so pages
                    // revealed by a swipe also get exposed.
                    AbsRecycleViewHelper.exposeVisibleItems(binding.viewPager);
                }

                @Override
                public void onPageSelected(int position) {
                    // currentPosition is stored before the range check, even for positions the
                    // adapter cannot serve.
                    this.currentPosition = position;

                    // Positions outside the adapter's count are ignored before getPageItems is
                    // asked for them.
                    if (position < 0 || position >= bookAdapter.getCount()) {
                        return;
                    }

                    List<ProtocolData.BannerDto> pageItems = bookAdapter.getPageItems(position);
                    // Each page holds a list whose first entry is the banner shown, so an empty
                    // page changes nothing.
                    if (pageItems.isEmpty()) {
                        return;
                    }

                    ProtocolData.BannerDto data = pageItems.get(0);
                    if (data == null) {
                        return;
                    }

                    // setSelectItem reports whether the selection changed, so the indicator
                    // redraws only on an actual switch.
                    if (indicatorAdapter.setSelectItem(data)) {
                        indicatorAdapter.notifyDataSetChanged();
                    }

                    ImageView imageView = binding.bannerBackground;
                    loadBannerImage(imageView, data);
                }
            });
        }

        @Override
        public void bindData2(View root, BookStoreData1 data) {
            if (data == null)
                return;

            if (binding == null)
                return;

            // A reference check, not equals: only a new BookListViewDto object resets the pager,
            // indicator and background.
            if (currentBookList == data.bookList)
                return;

            currentBookList = data.bookList;

            ArrayList<ProtocolData.BannerDto> banner = currentBookList.banner;

            bookAdapter.setItems(banner);

            ProtocolData.BannerDto currentItem = null;
            int bannerSize = banner.size();

            boolean loop = bannerSize > 1;

            // With no banners nothing is selected, the background is not reloaded, and currentItem
            // stays null for the indicator.
            if (bannerSize > 0) {
                // The pager keeps its current page across rebinds, wrapped into the new list's
                // range. With the pager on item 7 and 3 banners, 7 % 3 gives index 1, and clamp
                // keeps any result within 0..2.
                int index = MathUtils.clamp(binding.viewPager.getCurrentItem() % bannerSize, 0, bannerSize - 1);
                currentItem = banner.get(index);
                // Jumps without animation, so a rebind does not show a visible scroll.
                binding.viewPager.setCurrentItem(index, false);
                loadBannerImage(binding.bannerBackground, currentItem);
            }

            // The indicator gets the full list plus the selected banner, or null when the list is
            // empty.
            indicatorAdapter.setDataArray(banner, currentItem);

            // 循环滚动
            bookAdapter.setLooping(bannerSize > 1);
            // The indicator is shown only for two or more banners; with one or none it is GONE.
            binding.indicator.setVisibility(bannerSize > 1 ? View.VISIBLE : View.GONE);

            // Auto-scroll follows the same more-than-one-banner rule as looping.
            binding.viewPager.setAutoScroll(loop);
        }

        /**
         * Scales the bitmap uniformly so its width matches the background view. With a 1080 px
         * view and a 540 px bitmap the scale is 2.0, so the height doubles as well.
         */
        public final void fitBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            ImageView imageView = binding.bannerBackground;
            Matrix matrix = imageView.getImageMatrix();
            // Reset first, so the scale from an earlier bitmap does not compound with this one.
            matrix.reset();

            // Uses the view's current width, so a view that has not been laid out yet (width 0)
            // gives a scale of 0.
            float scale = (float) (imageView.getWidth()) / (float) (bitmap.getWidth());
            matrix.postScale(scale, scale);
            imageView.setImageMatrix(matrix);
            imageView.setImageBitmap(bitmap);
        }

        /**
         * Clears the background, then loads data.img asynchronously. A bitmap is applied only if
         * it belongs to this request and is still the latest one.
         */
        public final void loadBannerImage(ImageView imageView, ProtocolData.BannerDto data) {
            Context context = imageView.getContext();
            // Resource 0 clears the old image, so the previous banner's background does not stay
            // visible while the new one loads.
            imageView.setImageResource(0);

            String imageUrl = data.img;
            // Recorded before the request starts, so any callback for an earlier URL fails the
            // latest-URL check.
            latestBannerUrl = imageUrl;

            // A weak reference lets the holder be collected while the download is pending; the
            // callback then finds null and stops.
            WeakReference<BookStoreS5ViewStubHolder> holderRef = new WeakReference<>(BookStoreS5ViewStubHolder.this);

            IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
            pullover.pullDrawable(context, imageUrl, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onPulled(int imageLevel, Bitmap bitmap, String imageUrlInner) {
                    if (bitmap == null)
                        return;

                    // The loader reports the URL it loaded, and a result for any other URL is
                    // ignored.
                    if (!imageUrl.equals(imageUrlInner))
                        return;

                    // If banner A is requested and then banner B, an A result that arrives
                    // afterwards fails the check below because latestBannerUrl is now B.
                    BookStoreS5ViewStubHolder holder = holderRef.get();
                    if (holder == null) {
                        return;
                    }

                    // Only the most recently requested banner image may be shown.
                    if (!imageUrl.equals(holder.latestBannerUrl)) {
                        return;
                    }

                    holder.fitBitmap(bitmap);
                }

                @Override
                public void onFail(String imageUrl, int resid, String errorMessage) {

                }
            });
        }

        @Override
        public void onExposed() {

            // binding stays null until initView has run, so exposure before inflation does
            // nothing.
            if (binding != null) {
                AbsRecycleViewHelper.exposeVisibleItems(binding.viewPager);
            }
        }

        /**
         * Pager adapter whose pages each carry a list of banners; only the first entry of a page
         * is displayed.
         */
        public static class BookAdapter extends AbsPagerAdapter<ProtocolData.BannerDto> {

            public BookAdapter(Context context) {
            }

            public BookAdapter() {
            }

            @Override
            public void bindPageView(View itemView, List<ProtocolData.BannerDto> dataArray, int position) {
                // The holder is recovered from the tag set in createPageView, so every view passed
                // here must come from that method.
                ViewHolder vh = (ViewHolder) itemView.getTag(R.id.style_view_holder);
                if (!dataArray.isEmpty()) {
                    // An empty page list leaves the card showing whatever it was bound to before.
                    vh.bindData(dataArray.get(0));
                }
            }

            @Override
            public View createPageView(Context context) {
                ViewHolder vh = new ViewHolder(context);
                // Stores the holder on its own view so bindPageView can find it again when the
                // page is reused.
                vh.itemView.setTag(R.id.style_view_holder, vh);
                return vh.itemView;
            }

            /**
             * One banner card: an async item 145 dp high that reports its own exposure and runs
             * the banner's href when clicked.
             */
            public static class ViewHolder extends AsyncRecycleViewHolder<ProtocolData.BannerDto, BookViewStubHolder> implements View.OnClickListener, Exposable {

                public ViewHolder(Context context) {
                    super(context, R.layout.layout_book_store_s5_item, Utils.dpToPxCtx(145));
                    itemView.setOnClickListener(this);
                }

                @Override
                public BookViewStubHolder createStubHolder(AsyncViewStub viewStub) {
                    return new BookViewStubHolder(viewStub);
                }

                @Override
                public void bindData(ProtocolData.BannerDto data, int position) {
                    stubHolder.setData2(data);
                }

                @Override
                public void expose() {
                    super.expose();
                    ProtocolData.BannerDto data = getData();
                    // The banner-specific exposure is recorded after the base class's exposure
                    // handling.
                    trackBannerExposure(itemView, data);
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicks on the same view id within 800 ms are dropped. Only the banner action
                    // is throttled; the auto-track call below runs for every click.
                    if (Utils.isClickAllowed(v.getId(), 800)) {
                        ProtocolData.BannerDto data = getData();
                        handleBannerClick(itemView, data);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

            /**
             * Inflated content of a banner card: a slightly tilted cover, title, subtitle and a
             * left-aligned, wrapping row of tags.
             */
            public static class BookViewStubHolder extends AsyncViewStubHolder<ProtocolData.BannerDto> {

                public TagAdapter tagAdapter;
                public LayoutBookStoreS5ItemBinding binding;

                public BookViewStubHolder(AsyncViewStub viewStub) {
                    super(viewStub);
                    enableBindOnAttach();
                }

                @Override
                public void initView(@NonNull View parentView) {
                    binding = LayoutBookStoreS5ItemBinding.bind(parentView);
                    Context context = parentView.getContext();
                    // A rotation of -1 tilts the cover one degree counter-clockwise.
                    binding.cover.setRotation(-1f);
                    FlowLayoutManager layoutManager = new FlowLayoutManager(1);
                    layoutManager.setAlignment(Alignment.LEFT);
                    layoutManager.setAutoMeasureEnabled(true);
                    // Tags wrap left-aligned, with auto-measure turned on so the tag list can size
                    // itself to its content.
                    binding.tagList.setLayoutManager(layoutManager);
                    // Tags are spaced 6 dp apart horizontally.
                    binding.tagList.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPxInt(6), 0));
                    tagAdapter = new TagAdapter(context, 0);
                    binding.tagList.setAdapter(tagAdapter);
                }

                @Override
                public void bindData2(View itemView, ProtocolData.BannerDto data) {
                    BookCoverHelper.loadCover(binding.cover, data.img, null);
                    // Tags show only when the list is non-null and non-empty. Otherwise the list
                    // is GONE and the adapter keeps its previous, now hidden, data.
                    boolean bTagVisible = data.tagItems != null && !data.tagItems.isEmpty();
                    binding.tagList.setVisibility(bTagVisible ? View.VISIBLE : View.GONE);
                    if (bTagVisible) {
                        tagAdapter.setDataArray(data.tagItems);
                    }
                    binding.title.setText(data.title);
                    binding.subTitle.setText(data.subTitle);
                }
            }
        }
    }

    /**
     * Records a banner exposure once both arguments are non-null. A book event is sent only when
     * the href yields a non-empty position id, while the pager exposure is always sent, always
     * with position 0.
     */
    public static void trackBannerExposure(View vHolder, ProtocolData.BannerDto data) {
        if (vHolder == null)
            return;

        if (data == null)
            return;

        String href = NdAction.getPositionId(data.href);
        if (!StringUtil.isEmpty(href)) {
            AnalyticsHelper.trackBookEvent(
                    vHolder,
                    href,
                    data.sensorsData,
                    SaConst.bookStoreBanner.id,
                    true,
                    null
            );
        }
        TrackPositionHelper2.trackPagerExpose(vHolder, data.sensorsData, 0, SaConst.bookStoreBanner.id, true);
    }

    /**
     * Handles a banner click in the same shape as trackBannerExposure: a book click when the href
     * has a position id, then a generic click record, then the href action itself. Null data or a
     * null view does nothing.
     */
    public static void handleBannerClick(View vHolder, ProtocolData.BannerDto data) {
        if (data == null)
            return;

        if (vHolder == null)
            return;

        String href = NdAction.getPositionId(data.href);
        if (!StringUtil.isEmpty(href)) {
            TrackExtraData.Builder builder = new TrackExtraData.Builder();
            // The builder's extraData is filled in directly so the book click carries the banner's
            // sensorsData.
            TrackExtraData extraData = builder.extraData;
            extraData.sensorsData = data.sensorsData;
            TrackPositionHelper2.trackBookClick(vHolder.getContext(), href, SaConst.bookStoreBanner.id, extraData);
        }

        TrackPositionHelper2.trackClick(vHolder, null, data.sensorsData, SaConst.bookStoreBanner.id);
        // Runs the raw href after all tracking calls, so the records are made before any
        // navigation.
        ActionFactory.executeAction(vHolder, data.href);
    }

    /**
     * Recycler adapter for banner tag chips; each item shows an icon and a name on a background
     * built by GradientDrawableFactory.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.BannerTagDto, TagAdapter.ViewHolder> {

        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates one tag item per created holder from the adapter's own context.
            View view = LayoutInflater.from(context).inflate(R.layout.style_100_book_tag, parent, false);
            return new TagAdapter.ViewHolder(view);
        }

        public TagAdapter(Context context, int type) {
            super(context);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerTagDto> {

            public ImageView icon;
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                Context context = itemView.getContext();

                // Night mode is read once when the holder is built, so a later mode switch affects
                // only holders created afterwards.
                boolean bDark = SettingContent.getInstance().isNightMode();
                // The background's sizes are converted from dp (0.67 and 12) before the drawable
                // is built.
                itemView.setBackground(GradientDrawableFactory.create(
                        context,
                        0,
                        ResourceExtractor.getColor(R.color.uniform_button_normal),
                        Utils.dpToPxCtx(0.67f),
                        com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 12f)));

                // applyViewMode receives the inverse of the night-mode flag.
                ViewModeWorker.applyViewMode(itemView, !bDark);
            }

            @Override
            public void bindData(ProtocolData.BannerTagDto data, int position) {
                // A new pullover is made for each bind and loads the tag icon straight into the
                // icon view.
                IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
                pullover.pullForImageView(data.icon, icon);
                name.setText(data.name);
            }
        }
    }
}
