/*
 * Shows a book-store card: an endlessly paged row of covers and, below it, the selected book's
 * tags, description, title, read button and add-to-shelf button. bindData2 gives the book list to
 * the pager adapter and picks a start page; that bind and each page change pass the selected book
 * to bindDto, which fills the texts and calls loadDownloadState. That method tags both buttons
 * with the book, which their click handlers read back, and sets the button state from DbMap, off
 * the UI thread when Utils.checkFrameState() is true. DbMap changes re-check the current book
 * while the card is attached. StyleH5Adapter also scales and shifts the pages.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.DbMap;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.LogManager;
import com.tormelin.databinding.LayoutBookStoreH5Binding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The card binds BookStoreData1: its header data feeds headerHolder and its bookList feeds the
 * pager, and the holder also receives DbMap change callbacks through onDbMapChanged.
 */
public class BookStoreH5ViewStubHolder
        extends AsyncViewStubHolder<BookStoreData1>
        implements DbMap.DBMapChangeListener {

    private StoreTagAdapter tagAdapter;
    private StyleH5Adapter pagerAdapter;
    private ViewPager2 pager;
    private RecyclerView tagRecycler;
    private TextView descText;

    private View addShelfView;
    private ImageView addShelfIcon;
    private TextView addShelfText;

    public BookStoreHeaderHolder headerHolder;
    private LayoutBookStoreH5Binding binding;
    private TextView readText;
    private final DtoFrameView.ViewHolderCallBackListener callbackListener;
    private final BookInfoViewDtoClickListener clickListener;
    /**
     * Book whose details are shown below the pager and whose shelf state onDbMapChanged re-checks;
     * it stays null until bindData2 gets a non-empty list or a page change delivers a book.
     */
    private ProtocolData.BookInfoViewDto currentBook;

    /**
     * Weak handle shared by the attach listener and the background tasks of loadDownloadState, so
     * queued work can find the holder gone and stop; it is set in initView, which therefore has to
     * run before loadDownloadState takes its background path.
     */
    private WeakReference<BookStoreH5ViewStubHolder> selfRef;

    /**
     * Two-entry colour pairs for the tag list, handed to StoreTagAdapter.setColors in initView.
     */
    private int[] textColors = new int[]{Color.parseColor("#505050"), Color.parseColor("#c57c1f")};
    private int[] backgroundColors = new int[]{Color.parseColor("#08000000"), Color.parseColor("#FFF8EF")};

    public BookStoreH5ViewStubHolder(@NonNull AsyncViewStub parent, final DtoFrameView.ViewHolderCallBackListener backListener,
                                     BookInfoViewDtoClickListener clickListener) {
        super(parent);
        enableBindOnAttach();
        callbackListener = backListener;
        this.clickListener = clickListener;
    }

    @Override
    public void initView(@NonNull View view) {
        binding = LayoutBookStoreH5Binding.bind(view);

        Context context = getContext2();
        WeakReference<BookStoreH5ViewStubHolder> weakSelf = (selfRef = new WeakReference<>(this));
        // DbMap registration follows window attachment, added on attach and removed on detach, so
        // shelf changes refresh the buttons only while the card is in a window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                BookStoreH5ViewStubHolder self = weakSelf.get();
                if (self == null)
                    return;

                DbMap.addListener(self);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                BookStoreH5ViewStubHolder self = weakSelf.get();
                if (self == null)
                    return;

                DbMap.removeListener(self);
            }
        });

        headerHolder = new BookStoreHeaderHolder(binding.header, null);

        descText = view.findViewById(R.id.book_desc);
        readText = view.findViewById(R.id.read_tv);

        tagRecycler = view.findViewById(R.id.book_tag);
        tagAdapter = new StoreTagAdapter(context);
        tagAdapter.setColors(textColors, backgroundColors);
        tagAdapter.attachTo(tagRecycler);

        addShelfView = view.findViewById(R.id.add_shelf);
        addShelfIcon = view.findViewById(R.id.add_shelf_icon);
        addShelfText = view.findViewById(R.id.add_shelf_text);

        pagerAdapter = new StyleH5Adapter(view.getContext(), clickListener);
        pager = view.findViewById(R.id.book_pager_list);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps up to four pages on each side laid out, so neighbouring covers exist for
        // transformPage to scale and shift.
        pager.setOffscreenPageLimit(4);

        GradientDrawable gradientDrawable = GradientDrawableFactory.create(context,
                Color.parseColor("#fb5a9c"), 0, 0, Utils.dpToPxCtx(17f));
        CdViewCompat.setBackground(readText, gradientDrawable);

        AbsRecycleViewHelper.setMaxRecycledViews(pager, 0, 9);
        // The adapter doubles as the page transformer; transformPage finds each page's holder
        // through the view tag set in StyleH5ViewHolder.bindData.
        pager.setPageTransformer(pagerAdapter);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.setItemClickListener(this::onItemClick);
        pager.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
            @Override
            public void onPageChanged(int position) {
                // bindDto ignores a null item, in which case the details of the previously shown
                // book stay on screen.
                ProtocolData.BookInfoViewDto book = pagerAdapter.getItem(position);

                // 更新按钮等view
                setBookInfo(BookStoreH5ViewStubHolder.this, book);

                // Visible pages are reported for exposure on each page change, not only when the
                // whole card is exposed.
                AbsRecycleViewHelper.exposeVisibleItems(pager);
            }
        });

        readText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button is throttled by its own hash code through Utils.isClickAllowed with
                // a 1000 window; a rejected click does nothing.
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }

                // The book comes from the tag that loadDownloadState sets; before any book has
                // been bound the tag is absent and the click is ignored.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (!(tag instanceof ProtocolData.BookInfoViewDto)) {
                    return;
                }

                ProtocolData.BookInfoViewDto bookInfo = (ProtocolData.BookInfoViewDto) tag;
                ActionFactory.executeAction(v, bookInfo.startReadingHref);

                // 埋点
                String sensorData = null;
                // sensorData stays null when there is no bound data or header, and the click is
                // still tracked.
                BookStoreData1 data = getData2();
                if (data != null) {
                    ProtocolData.HeaderInfoDto info = data.getHeader();
                    if (info != null) {
                        sensorData = info.sensorsData;
                    }
                }

                AnalyticsHelper.trackBookClick(v, String.valueOf(bookInfo.bookId),
                        sensorData, SaConst.READ_BUTTON.id);
            }
        });
        addShelfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickAllowed(v.hashCode(), 1000)) {
                    return;
                }

                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (!(tag instanceof ProtocolData.BookInfoViewDto)) {
                    return;
                }

                ProtocolData.BookInfoViewDto bookInfo = (ProtocolData.BookInfoViewDto) tag;
                NdAction.Builder builder = PushToShelfNdAction.createPushActionWithToast(String.valueOf(bookInfo.bookId), -1, true);
                // Tags the shelf action with the add-shelf button's analytics element id before
                // building and running it.
                builder.addParameter("sa_element_id", SaConst.ADD_SHELF_BUTTON.id);
                ActionFactory.executeAction(v, builder.build());
            }
        });
    }

    /**
     * Re-checks the currently shown book; before any book is bound currentBook is null and
     * loadDownloadState returns at once.
     */
    @Override
    public void onDbMapChanged() {
        loadDownloadState(currentBook);
    }

    @SensorsDataInstrumented
    private void onItemClick(View v) {
        // The position tag comes from StyleH5ViewHolder.bindData. Tapping the centred page opens
        // its book; tapping a side page whose position is below the item count scrolls the pager
        // to it instead. Every path, including the early return, calls trackViewOnClick exactly
        // once.
        Object tag = v.getTag(R.id.style_click_position);
        if (tag instanceof Integer) {
            int position = (Integer) tag;
            if (pager.getCurrentItem() == position) {
                Object bookInfoWrap = v.getTag(R.id.style_click_wrap_data);
                if (!(bookInfoWrap instanceof ProtocolData.BookInfoViewDto)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                ProtocolData.BookInfoViewDto bookInfo = (ProtocolData.BookInfoViewDto) bookInfoWrap;
                clickListener.openBook(v, bookInfo);
            } else if (pagerAdapter.getItemCount() > position) {
                pager.setCurrentItem(position, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static void setBookInfo(BookStoreH5ViewStubHolder holder, ProtocolData.BookInfoViewDto bookInfo) {
        holder.bindDto(bookInfo);
    }

    /**
     * Null is ignored so the last shown book stays bound; otherwise the book becomes currentBook
     * and drives the tags, text and button state.
     */
    private void bindDto(ProtocolData.BookInfoViewDto dto) {
        if (dto == null) {
            return;
        }
        currentBook = dto;
        // 更新tag等view
        tagAdapter.setDataArray(dto.tags);
        descText.setText(dto.introduce);
        binding.bookName.setText(dto.title);

        // 更新按钮等view
        loadDownloadState(dto);
    }

    @Override
    public void bindData2(View view, BookStoreData1 data) {
        // data.bookList is dereferenced directly, so callers must supply it non-null.
        ProtocolData.BookListViewDto viewDto = data.bookList;

        ArrayList<ProtocolData.BookInfoViewDto> maps = viewDto.books;
        int size = maps == null ? 0 : maps.size();
        pager.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size > 0) {
            ArrayList<ProtocolData.BookInfoViewDto> tmp = viewDto.books;
            // The offset is taken from the pager's current item before the new data is set, folded
            // into the list size: with 5 books, item 12 gives 12 % 5 = 2 and the pager moves to
            // item 2, while item 10 or a first bind at item 0 gives 0, which is replaced by
            // getMidIndex() + 1 of the refreshed adapter.
            int position = pager.getCurrentItem() % size;
            RecyclerViewHelper.setPagerData(pager, pagerAdapter, tmp);
            position = position <= 0 ? pagerAdapter.getMidIndex() + 1 : position;
            pager.setCurrentItem(position, false);
            currentBook = pagerAdapter.getItem(position);
        }
        // With an empty list currentBook is not replaced, so the previous book, if any, is bound
        // again while the pager is hidden.
        bindDto(currentBook);

        if (this.headerHolder != null) {
            this.headerHolder.setData2(viewDto);
        }
    }

    @Override
    public void onExposed() {
        if (headerHolder != null) {
            headerHolder.expose();
        }

        AbsRecycleViewHelper.exposeVisibleItems(pager);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * A book with a DbMap record dims the add-shelf icon and text to 0.3 alpha and switches the
     * read button's label; without one both are fully opaque.
     */
    private void updateButtons(ProtocolData.BookInfoViewDto dto, boolean disabled, boolean downloadContinue) {
        addShelfText.setAlpha(disabled ? 0.3f : 1f);
        addShelfIcon.setAlpha(disabled ? 0.3f : 1f);
        readText.setText(ResourceExtractor.getString(downloadContinue ? R.string.btn_yes_download_continue : R.string.btn_yes_download_end));
    }

    public final void loadDownloadState(ProtocolData.BookInfoViewDto dto) {
        if (dto == null) {
            return;
        }

        // Both buttons get the book as a tag before the state lookup, so their click handlers act
        // on this book even while the background lookup is pending.
        readText.setTag(R.id.style_click_wrap_data, dto);
        addShelfView.setTag(R.id.style_click_wrap_data, dto);

        // When Utils.checkFrameState() is false the DbMap lookup and button update happen on the
        // calling thread; otherwise the lookup runs on the shared executor and the result is
        // posted back to the UI thread.
        if (!Utils.checkFrameState()) {
            boolean isLocal = DbMap.hasRecord(String.valueOf(dto.bookId));
            updateButtons(dto, isLocal, isLocal);
            return;
        }

        WeakReference<BookStoreH5ViewStubHolder> weakSelf = selfRef;
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isLocal = DbMap.hasRecord(String.valueOf(dto.bookId));

                BookStoreH5ViewStubHolder self = weakSelf.get();
                if (self == null)
                    return;

                // The weak reference is read again on the UI thread because the holder can be
                // collected between the two runnables; failures while updating are logged and
                // reported instead of propagating.
                FrameConst.runOnUiThread(self.getView2(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BookStoreH5ViewStubHolder self = weakSelf.get();
                            if (self == null)
                                return;

                            self.updateButtons(dto, isLocal, isLocal);
                        } catch (Exception e) {
                            LogManager.logError(e);

                            AnalyticsSa.reportException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Page adapter in unlimited mode, whose getMidIndex bindData2 uses as a start page, that is
     * also the pager's page transformer; its click listener is read by the view holders for
     * exposure.
     */
    public static class StyleH5Adapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, StyleH5Adapter.StyleH5ViewHolder>
            implements ViewPager2.PageTransformer {
        private final BookInfoViewDtoClickListener clickListener;

        public StyleH5Adapter(Context context, BookInfoViewDtoClickListener clickListener) {
            super(context, 0);
            this.clickListener = clickListener;
            setUnlimited(true);
        }


        @NonNull
        @Override
        public StyleH5ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Clipping is turned off on the pager's inner list so that side covers shifted and
            // scaled by transformPage can be drawn outside their item bounds.
            parent.setClipToPadding(false);
            parent.setClipChildren(false);

            View view = inflateView(R.layout.layout_book_store_h5_book, parent);
            return new StyleH5ViewHolder(view, this);
        }

        @Override
        public void transformPage(@NonNull View view, float position) {
            try {
                StyleH5ViewHolder holder = (StyleH5ViewHolder) view.getTag(R.id.style_view_holder);
                if (holder == null) {
                    return;
                }
                View parent = (View) view.getParent();
                // Falls back to the screen width when the parent has not been measured yet.
                float parentWidth = parent.getWidth() > 0 ? parent.getWidth() : Utils.getScreenResolution()[0];

                // Despite the local name this is the pivot Y: vertical scaling is anchored at the
                // cover's bottom edge.
                int pivotX = holder.coverView.getHeight();
                holder.coverView.setPivotY(pivotX);

                // Scale shrinks by 0.14 per page of offset and is fixed at 0.86 beyond one page:
                // position 0 gives 1, 0.5 gives 0.93, 1 and above give 0.86.
                float scale = Math.min(1.0f, 1 - Math.abs(position) * (float) 0.14);
                if (Math.abs(position) > 1.0f) {
                    scale = 0.86f;
                }

                holder.coverView.setScaleY(scale);

                int width = holder.coverView.getWidth();
                // The horizontal pivot moves toward the centre page: position 0 pivots in the
                // middle, 0.5 or more at the left edge, -0.5 or less at the right edge, so side
                // covers shrink toward the centre.
                float pivotOffset = MathUtils.clamp(0.5f - position, 0f, 1f);
                holder.coverView.setPivotX(pivotOffset * width);

                holder.coverView.setScaleX(scale);

                // 抵消封面的缩放，使角标保持原尺寸
                if (holder.coverView.cornerMark.hasCornerMark()) {
                    // The corner mark pivots at its right edge, vertically centred, and is scaled
                    // by 1/scale, e.g. 1/0.86 ≈ 1.16 on a side page; the else branch resets it to
                    // 1 because a recycled view keeps its old scale.
                    holder.coverView.cornerMark.setPivotX(holder.coverView.cornerMark.getWidth());
                    holder.coverView.cornerMark.setPivotY(holder.coverView.cornerMark.getHeight() / 2);

                    holder.coverView.cornerMark.setScaleX(1f / scale);
                    holder.coverView.cornerMark.setScaleY(1f / scale);
                } else {
                    holder.coverView.cornerMark.setScaleX(1f);
                    holder.coverView.cornerMark.setScaleY(1f);
                }

                float translationX = 0;
                // Pages at -1 or further left get no translation. For the others the shift is
                // width/2 + (parentWidth - 13dp) * position - ((position - 0.5) * width + width),
                // applied negated: at 0 it is 0; at 1, with parentWidth 1080, 13dp = 39 and width
                // 279, it is 1080 - 39 - 279 = 762, pulling the page 762 px left.
                if (position > -1) {
                    translationX = width * 0.5f + (parentWidth - Utils.dpToPxCtx(13f)) * position -
                            ((position - 0.5f) * width + width);

                    // direction is the sign of position, with 0 counted as positive.
                    float direction = (position == 0 ? 1 : Math.abs(position) / position);

                    // Beyond one page each extra page of offset adds 0.14 * width in that
                    // direction.
                    if (!(Math.abs(position) <= 1f)) {
                        float factor = (float) 0.14;
                        float positionWidth = width * factor;

                        translationX += ((Math.abs(position) - 1) * positionWidth) * direction;
                    }
                }

                view.setTranslationX(-translationX);
            } catch (Exception e) {
            }
        }

        /**
         * Holds one cover whose width is fixed to 93/360 of the screen width, e.g. 279 px on a
         * 1080 px wide screen.
         */
        public static class StyleH5ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto>
                implements Exposable {
            private StoreBookCoverView coverView;
            private final StyleH5Adapter adapter;

            public StyleH5ViewHolder(View itemView, StyleH5Adapter parent) {
                super(itemView, 0);
                coverView = (StoreBookCoverView) itemView.findViewById(R.id.cover);
                adapter = parent;

                int screenWidth = Utils.getScreenResolution()[0];
                coverView.getLayoutParams().width = 93 * screenWidth / 360;

            }

            /**
             * Exposure is reported through the adapter's click listener and skipped when the
             * adapter or the listener is null.
             */
            @Override
            public void expose() {
                if (adapter == null) {
                    return;
                }

                BookInfoViewDtoClickListener clickListener = adapter.clickListener;
                if (clickListener == null) {
                    return;
                }

                clickListener.onExpose(itemView, getData(), 10);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto bookInfoViewDto, int position) {
                // The holder tag lets transformPage find this holder from the page view.
                itemView.setTag(R.id.style_view_holder, this);
                coverView.setBook(bookInfoViewDto);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto data, int position, int realPosition) {
                // realPosition is the value onItemClick compares with the pager's current item and
                // scrolls to.
                itemView.setTag(R.id.style_click_position, realPosition);

                bindData(data, position);
            }
        }
    }
}
