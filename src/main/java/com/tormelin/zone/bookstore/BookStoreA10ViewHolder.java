/*
 * Shows a book list as horizontal pages of up to four books in a ViewPager2, with a header bar and
 * a page indicator. bindData slices the list into four-book pages that BookPageAdapter renders as
 * one Book1ViewHolder slot plus three BookViewHolder slots, and hands the same pages to the
 * indicator adapter with the current page selected. A page-change callback keeps the indicator
 * selection in step and triggers exposure through applyView when the page changes, while expose
 * reports the header and the visible pages. When the header countdown ends, the header's data is
 * passed to the callback listener's loadBookList.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.widgets.RecyclerViewHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookStoreA10ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {

    // 分页指示器
    public RecyclerView indicatorView;

    public CommonIndicatorAdapter indicatorAdapter;

    // 标题条
    public BookStoreHeaderHolder headerHolder;

    // 分页
    public ViewPager2 pager;

    public BookPageAdapter pageAdapter;

    public RecyclerView.LayoutManager layoutManager;

    public BookStoreA10ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a10);

        pager = (ViewPager2) itemView.findViewById(R.id.book_pager_list);

        AbsRecycleViewHelper.setupRecyclerView(pager);

        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // One listener instance is passed to every page holder, which hands it on to all four book
        // slots.
        pageAdapter = new BookPageAdapter(context, new BookInfoViewDtoClickListener(new BookInfoViewDtoClickListener.BookDataWrap(this)));

        pager.setAdapter(pageAdapter);

        RecyclerViewHelper.addPagerScrollHandler(pager);

        // 头部标题条
        headerHolder = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        headerHolder.setOnCountdownEndListener(new CountdownView.CountDownListener() {
            @Override
            public void onInterval(View view, long timestamp) {

            }

            @Override
            public void onEnd(View view) {
                // Without a callback listener the countdown end does nothing.
                if (callBackListener != null) {
                    callBackListener.loadBookList(headerHolder.getData2());
                }
            }
        });

        indicatorView = (RecyclerView) findViewById(R.id.indicator);

        indicatorAdapter = new CommonIndicatorAdapter<>(context);

        indicatorView.setAdapter(indicatorAdapter);

        // Gives a 3dp gap between indicator items; the other two gap arguments are 0.
        indicatorView.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPxInt(3.0F), 0));
        indicatorView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Starts at -1 so the first selection always counts as a change and triggers exposure.
            public int lastPosition = -1;

            @Override
            public void onPageSelected(int position) {
                // Each adapter item is one page, a list of up to four books, and the indicator
                // marks its selection by that page list.
                List<ProtocolData.BookInfoViewDto> item = (List) pageAdapter.getItem(position);
                // 选中项变化时刷新指示器
                if (indicatorAdapter.setSelectItem(item)) {
                    indicatorAdapter.notifyDataSetChanged();
                }

                // 切换触发的曝光
                if (lastPosition != position) {
                    // Exposure runs only when the page really changes, not when the same position
                    // is reported again.
                    applyView(pager);
                }

                lastPosition = position;
            }
        });
    }

    @Override
    public void bindData(BookStoreData1 item, int position) {
        ProtocolData.BookListViewDto bookListViewDto = item.bookList;
        ProtocolData.BookListHeaderInfoDto header = bookListViewDto.header;

        // 绑定头部标题条
        headerHolder.setData2(bookListViewDto);

        ArrayList<List<ProtocolData.BookInfoViewDto>> list = new ArrayList<>();

        // Assumes item.bookList and its books list are non-null.
        final int size = item.bookList.books.size();
        final int PAGE_SIZE = 4;
        final int totalPage;

        // View type 266 shows a single page, so only the first four books are kept and the
        // indicator stays hidden.
        if (getItemViewType() == 266) {
            totalPage = 1;
        } else {
            // Ceiling division: 10 books give (10-1)/4+1 = 3 pages holding books 0-3, 4-7 and 8-9.
            // With 0 books, (0-1)/4 truncates to 0 in Java, giving one empty page that
            // BookPageHolder skips.
            totalPage = (size - 1) / PAGE_SIZE + 1;
        }

        for (int page = 0; page < totalPage; page++) {
            // subList returns views backed by the books list; the end index is capped at size so
            // the last page may hold fewer than four books.
            list.add(item.bookList.books.subList(page * PAGE_SIZE, Math.min((page + 1) * PAGE_SIZE, size)));
        }

        pageAdapter.setDataArray(list);

        final int pageCount = list.size();
        // Depends on the page count, not the book count. Any non-266 list with two or more pages
        // shows the indicator.
        boolean showIndicator = getItemViewType() != 266 && pageCount > 1;
        indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

        if (showIndicator) {
            List<ProtocolData.BookInfoViewDto> infoViewDtos = null;

            try {
                // The modulo keeps the pager's current position inside the new page count, e.g.
                // position 4 with 3 pages selects page 1; if the lookup throws, the indicator gets
                // a null selection.
                infoViewDtos = list.get(Math.max(0, pager.getCurrentItem() % pageCount));
            } catch (Exception e) {

            }

            indicatorAdapter.setDataArray(list, infoViewDtos);
        }
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }

        AbsRecycleViewHelper.exposeVisibleItems(pager);
    }

    public static class BookPageAdapter extends AbsRecycleViewAdapter<List<ProtocolData.BookInfoViewDto>, BookPageAdapter.BookPageHolder> {

        public final BookInfoViewDtoClickListener clickListener;

        public BookPageAdapter(Context context, BookInfoViewDtoClickListener clickListener) {
            super(context);
            this.clickListener = clickListener;
        }

        @NonNull
        @Override
        public BookPageHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            // Turning off clipping on the parent lets page content draw past its own bounds and
            // padding.
            group.setClipChildren(false);
            group.setClipToPadding(false);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a10_item, group, false);
            return new BookPageHolder(view, clickListener);
        }

        /**
         * Binds one page: the first book goes into a Book1ViewHolder built on an async stub, books
         * two to four into BookViewHolder slots, and every slot shares the adapter's click
         * listener and is exposed in expose.
         */
        public static class BookPageHolder extends AbsRecycleViewHolder<List<ProtocolData.BookInfoViewDto>> implements Exposable {

            public Book1ViewHolder book1Holder;

            public BookAdapter.BookViewHolder book2Holder;

            public BookAdapter.BookViewHolder book3Holder;

            public BookAdapter.BookViewHolder book4Holder;

            public BookPageHolder(View itemView, BookInfoViewDtoClickListener clickListener) {
                super(itemView, 0);

                book1Holder = new Book1ViewHolder((AsyncViewStub) itemView.findViewById(R.id.book_1));
                book1Holder.setClickListener(clickListener);

                book2Holder = new BookAdapter.BookViewHolder(findViewById(R.id.book_2));
                book2Holder.setClickListener(clickListener);

                book3Holder = new BookAdapter.BookViewHolder(findViewById(R.id.book_3));
                book3Holder.setClickListener(clickListener);

                book4Holder = new BookAdapter.BookViewHolder(findViewById(R.id.book_4));
                book4Holder.setClickListener(clickListener);
            }

            @Override
            public void expose() {
                if (book1Holder != null) {
                    book1Holder.expose();
                }

                if (book2Holder != null) {
                    book2Holder.expose();
                }

                if (book3Holder != null) {
                    book3Holder.expose();
                }

                if (book4Holder != null) {
                    book4Holder.expose();
                }
            }

            @Override
            public void bindData(List<ProtocolData.BookInfoViewDto> data, int position) {
                final int size = data.size();
                // An empty page, as produced for an empty book list, binds nothing and leaves the
                // slots as they were.
                if (size == 0) {
                    return;
                }

                book1Holder.setData2(data.get(0));

                // Slots past the end of the page get null, and the same book or null is stored as
                // the slot view's tag under style_click_wrap_data.
                ProtocolData.BookInfoViewDto book2Dto = size > 1 ? data.get(1) : null;
                book2Holder.doBind(book2Dto, 0);
                book2Holder.itemView.setTag(R.id.style_click_wrap_data, book2Dto);

                ProtocolData.BookInfoViewDto book3Dto = size > 2 ? data.get(2) : null;
                book3Holder.doBind(book3Dto, 0);
                book3Holder.itemView.setTag(R.id.style_click_wrap_data, book3Dto);

                ProtocolData.BookInfoViewDto book4Dto = size > 3 ? data.get(3) : null;
                book4Holder.doBind(book4Dto, 0);
                book4Holder.itemView.setTag(R.id.style_click_wrap_data, book4Dto);
            }
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.BookViewHolder> {

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a10_book, group, false);
            return new BookViewHolder(view);
        }

        public static class BookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> implements Exposable {

            public StoreBookCoverView coverView;

            public TextView nameView;

            public RecyclerView tagView;

            public StoreTagAdapter tagAdapter;

            public BookInfoViewDtoClickListener clickListener;

            public BookViewHolder(View itemView) {
                super(itemView, 0);

                Context context = itemView.getContext();

                coverView = (StoreBookCoverView) itemView.findViewById(R.id.cover);
                nameView = (TextView) itemView.findViewById(R.id.name);
                tagView = (RecyclerView) itemView.findViewById(R.id.book_tag);

                tagAdapter = new StoreTagAdapter(context);
                tagAdapter.attachTo(tagView);
            }

            @Override
            public void expose() {
                // Exposure is reported through the click listener's onItemClick with this slot's
                // view and book; empty slots and slots without a listener report nothing.
                ProtocolData.BookInfoViewDto data = getData();
                if (data == null) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(itemView, data);
                }
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto data, int position) {
                // INVISIBLE rather than GONE keeps an empty slot's space, so a page with fewer
                // than four books keeps the same layout.
                boolean invisible = data == null;
                itemView.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
                if (invisible) {
                    return;
                }

                coverView.setBook(data);

                nameView.setText(data.title);

                // Only tags of type 2 are shown; filterTags never returns null, so an empty result
                // hides the tag row.
                ArrayList<TagInfo> tagInfos = filterTags(data.tags);
                if (tagInfos == null || tagInfos.isEmpty()) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagAdapter.setDataArray(tagInfos);
                    tagView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Returns a new list holding only tags whose tagType is 2, in their original order; a
             * null input yields an empty list.
             */
            public ArrayList<TagInfo> filterTags(ArrayList<TagInfo> tags) {
                ArrayList<TagInfo> result = new ArrayList<>();
                if (tags != null) {
                    for (TagInfo tag : tags) {
                        if (tag.tagType == 2) {
                            result.add(tag);
                        }
                    }
                }
                return result;
            }

            public void setClickListener(BookInfoViewDtoClickListener clickListener) {
                // The same listener handles taps on the slot and is kept for expose to report
                // exposure.
                this.itemView.setOnClickListener(clickListener);
                this.clickListener = clickListener;
            }
        }
    }
}
