/*
 * Shows a hot-books block on the search page: a header plus a horizontal grid of book cards, built
 * once in initView and refreshed by bindData2. The header's rows value sets the grid's span count.
 * Its sensorsData is kept on the adapter, so card exposure events and click events carry the same
 * position data. A click stores the list's books in DetailHelper, runs the book's href action and
 * logs the click. Exposure is reported when the holder is exposed and whenever the list comes to
 * rest after a scroll. initView must run before bindData2, which uses the layout manager, header
 * holder and adapter that initView creates.
 */
package com.tormelin.zone.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookdetail.data.DetailHelper;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.bookstore.BookStoreHeaderHolder;
import com.tormelin.zone.bookstore.StoreBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SearchHotBookHolder extends AsyncViewStubHolder<ProtocolData.BookListViewDto> {

    public RecyclerView bookList;
    public BookAdapter bookAdapter;
    public BookStoreHeaderHolder headerHolder;
    /**
     * Horizontal grid whose span count is its number of rows; it starts at one row and is reset
     * from the header on each bind.
     */
    public GridLayoutManager gridLayoutManager;

    public SearchHotBookHolder(AsyncViewStub viewStub) {
        super(viewStub);
    }

    /**
     * Takes an int it never reads and otherwise matches the one-argument constructor.
     */
    public SearchHotBookHolder(AsyncViewStub viewStub, int ignored) {
        super(viewStub);
    }

    @Override
    public void onExposed() {
        // Exposure is reported only once initView has found the list and the bound data has both a
        // header and a book list; otherwise nothing is logged.
        if (bookList != null && data != null && data.header != null && data.books != null) {
            AbsRecycleViewHelper.exposeVisibleItems(bookList);
        }
    }

    @Override
    public void initView(@NonNull View parent) {
        // Header holder built with a null second argument. Its initView is overridden only to
        // force the title to text_size_13 after the default setup, applied as a raw pixel size.
        headerHolder = new BookStoreHeaderHolder(parent.findViewById(R.id.header), null) {
            @Override
            public void initView(View view) {
                super.initView(view);
                View titleView = view.findViewById(R.id.title);
                if (titleView instanceof TextView) {
                    ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(R.dimen.text_size_13));
                }
            }
        };

        Context context = parent.getContext();
        bookAdapter = new BookAdapter(context);
        bookList = parent.findViewById(R.id.books);

        gridLayoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);

        SimpleHGapItemDecorator simpleItemDecoration = new SimpleHGapItemDecorator(
                Utils.dpToPxInt(15),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14),
                com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15)
        );
        // verticalGap is overridden after construction with 19 dp converted to pixels.
        simpleItemDecoration.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19);
        bookList.addItemDecoration(simpleItemDecoration);

        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Context context = recyclerView.getContext();

                // At rest the activity's fling exit is turned back on and the newly visible cards
                // are handed over for exposure. For any other scroll state, such as dragging or
                // settling, fling exit stays off.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).enableFlingExit();
                    }
                    AbsRecycleViewHelper.exposeVisibleItems(recyclerView);
                } else {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).disableFlingExit();
                    }
                }
            }
        });

        bookList.setAdapter(bookAdapter);
        bookList.setLayoutManager(gridLayoutManager);

        AbsRecycleViewHelper.setupRecyclerView(bookList);

        bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are filtered by Utils.isClickAllowed, keyed on the view's hash
                // code with 500 as the interval argument. A refused tap, a null view or a tag that
                // is not a book skips navigation and tracking, but the autotrack call below still
                // runs.
                if (view != null && Utils.isClickAllowed(view.hashCode(), 500)) {

                    Object tag = view.getTag(R.id.style_click_wrap_data);
                    if (tag instanceof ProtocolData.BookInfoViewDto) {
                        ProtocolData.BookInfoViewDto bookInfo = (ProtocolData.BookInfoViewDto) tag;
                        // getData2 supplies the bound list. When it is null the href action still
                        // runs, but DetailHelper is not given the books and no click is logged.
                        // Otherwise the whole list is stored before the action executes.
                        ProtocolData.BookListViewDto listDto = getData2();
                        if (listDto != null) {
                            DetailHelper.INSTANCE.setBookList(listDto.books);
                        }
                        ActionFactory.executeAction(view, bookInfo.href);

                        if (listDto != null) {
                            String positionData = listDto.header != null ? listDto.header.sensorsData : null;
                            TrackExtraData.Builder builder = new TrackExtraData.Builder();
                            TrackExtraData extraData = builder.extraData;
                            extraData.sensorsData = bookInfo.sensorsData;
                            // The click event carries the book id as a string, the header's
                            // sensorsData as position data (null without a header), the
                            // SEARCH_HOT_BOOK id, and the book's own sensorsData as extra data.
                            AnalyticsHelper.trackBookClick(view.getContext(), String.valueOf(bookInfo.bookId), positionData, SaConst.SEARCH_HOT_BOOK.id, extraData);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void bindData2(View parent, ProtocolData.BookListViewDto data) {
        // Null data is ignored, leaving the previous binding on screen.
        if (data != null) {
            if (data.header != null) {
                // Span count follows header rows with a floor of one: rows of 0 or below gives one
                // row, and rows 2 gives two rows. A missing header keeps the previous count.
                gridLayoutManager.setSpanCount(Math.max(1, data.header.rows));
            }
            headerHolder.setData2(data);
            // The adapter keeps the header so its holders can add the position data to exposure
            // events.
            bookAdapter.setHeaderInfo(data.header);
            bookAdapter.setDataArray(data.books);
        }
    }

    /**
     * Adapter for the book cards. Each holder keeps a reference back to it and reads headerInfo
     * only when exposed, so it sees whichever header the latest bind set.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> {

        public ProtocolData.BookListHeaderInfoDto headerInfo;

        public BookAdapter(Context context) {
            super(context);
        }

        public BookAdapter(Context context, int ignored) {
            super(context);
        }

        public void setHeaderInfo(ProtocolData.BookListHeaderInfoDto headerInfo) {
            this.headerInfo = headerInfo;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(inflateView(R.layout.layout_book_search_hot_book_layout, parent), this);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {
            public StoreBookCoverView coverView;
            public TextView nameView, tagView;
            public BookAdapter adapter;

            public ViewHolder(View itemView, BookAdapter adapter) {
                super(itemView, 0);
                this.adapter = adapter;

                coverView = itemView.findViewById(R.id.book_cover);
                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                // Cover width scales the first value of Utils.getScreenResolution by 93/360.
                // Multiplying first keeps integer precision, e.g. 1080 × 93 = 100440, then / 360 =
                // 279 px.
                params.width = Utils.getScreenResolution()[0] * 93 / 360;

                nameView = itemView.findViewById(R.id.book_name);
                tagView = itemView.findViewById(R.id.tag_tv);
                GradientDrawable gradientDrawable = GradientDrawableFactory.create(itemView.getContext(),
                        Color.parseColor("#f6f6f6"),
                        0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 13));
                tagView.setBackground(gradientDrawable);
            }

            @Override
            public void expose() {
                // A holder with no bound item logs nothing. Otherwise the event mirrors the click
                // event, with itemView as the target and true as the extra flag.
                ProtocolData.BookInfoViewDto item = getData();
                if(item == null) {
                    return;
                }
                String positionData = adapter.headerInfo != null ? adapter.headerInfo.sensorsData : null;
                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                TrackExtraData extraData = builder.extraData;
                extraData.sensorsData = item.sensorsData;
                AnalyticsHelper.trackBookEvent(itemView, String.valueOf(item.bookId), positionData, SaConst.SEARCH_HOT_BOOK.id, true, extraData);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto item, int position) {
                // item must be non-null, since its title is read directly.
                coverView.setBook(item);
                nameView.setText(item.title);

                ArrayList<TagInfo> tags = item.tags;
                // Only the first tag's name is shown. A null or empty tag list sets the tag view
                // to GONE, so it takes no space.
                if (tags != null && !tags.isEmpty()) {
                    tagView.setText(item.tags.get(0).tagName);
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
        }
    }

}
