/*
 * Shows one book from a store list as a card with a cover, title, author, introduction, read count
 * and a tag row, inflated asynchronously into a 162 dp placeholder. The outer holder forwards bind
 * calls, with their position, and expose calls to a stub holder. When the stub's content is
 * inflated, initView builds two background selectors. bindData2 fills the views and sets the
 * selected state from the item's index, so neighbouring cards alternate between two backgrounds.
 * Exposure is tracked only for data that carries book info.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookStoreA3ItemViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> {
    public BookStoreA3ItemViewStubHolder stubHolder;

    public BookStoreA3ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createAsyncLayout(
                context,
                R.layout.layout_book_store_a3_book,
                0,
                Utils.dpToPxCtx(162),
                false
        ));

        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        stubHolder = new BookStoreA3ItemViewStubHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        stubHolder.setDataAt(data, position);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreA3ItemViewStubHolder extends AsyncRecyclerViewStubHolder<BookStoreData1> {
        public StoreBookCoverView coverView;
        public TextView titleView;
        public TextView introView;
        public TextView authorView;
        public TextView readNumView;
        public ImageView readNumIcon;
        public ImageView hotIcon;
        public View background;

        public RecyclerView tagsView;
        public StoreTagCombineAdapter tagAdapter;
        public View topBgView;

        public BookStoreA3ItemViewStubHolder(AsyncViewStub stub) {
            super(stub, 0);
            enableBindOnAttach();
        }

        @Override
        public void initView(@NonNull View topRootView) {
            hotIcon = topRootView.findViewById(R.id.hot);
            background = topRootView.findViewById(R.id.bg);
            coverView = topRootView.findViewById(R.id.book_cover);
            titleView = topRootView.findViewById(R.id.book_name);
            introView = topRootView.findViewById(R.id.introduce);
            readNumView = topRootView.findViewById(R.id.read_num_tv);
            readNumIcon = topRootView.findViewById(R.id.read_num_iv);
            authorView = topRootView.findViewById(R.id.author);
            tagsView = topRootView.findViewById(R.id.tags);
            topBgView = topRootView.findViewById(R.id.top_bg_view);

            Context context = getContext2();
            // The combined tag adapter is built once per inflated card and reused on every bind.
            tagAdapter = new StoreTagCombineAdapter(context, 0);
            tagAdapter.attachToRecyclerView(tagsView);

            int radius = Utils.dpToPxCtx(8);

            // Drawables 1 and 3 are transparent with a 1 dp outline, each in its own color.
            // Drawables 2 and 4 are top-to-bottom gradients ending in white, with no outline. All
            // four share the 8 dp radius.
            GradientDrawable bgDrawable1 = GradientDrawableFactory.create(
                    context,
                    Color.TRANSPARENT,
                    Color.parseColor("#ffecf4"),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f),
                    radius
            );

            GradientDrawable bgDrawable2 = GradientDrawableFactory.create(
                    context,
                    new int[]{
                            Color.parseColor("#fbe8f0"),
                            Color.WHITE
                    },
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.TRANSPARENT,
                    0,
                    radius
            );

            GradientDrawable bgDrawable3 = GradientDrawableFactory.create(
                    context,
                    Color.TRANSPARENT,
                    Color.parseColor("#eee7f6"),
                    com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1f),
                    radius
            );

            GradientDrawable bgDrawable4 = GradientDrawableFactory.create(
                    context,
                    new int[]{
                            Color.parseColor("#ebe0f9"),
                            Color.WHITE
                    },
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.TRANSPARENT,
                    0,
                    radius
            );

            // Each selector pairs a drawable from the first color set with one from the second;
            // the selected state set in bindData2 decides which one is drawn.
            topBgView.setBackground(
                    GradientDrawableFactory.createSelector(
                            bgDrawable2, bgDrawable4
                    )
            );

            background.setBackground(
                    GradientDrawableFactory.createSelector(
                            bgDrawable1, bgDrawable3
                    )
            );
        }

        @Override
        public void bindData2(View view, BookStoreData1 data) {
            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            // With no book info the bind stops, leaving the previous content and selected state in
            // place.
            if (book == null) {
                return;
            }

            coverView.setBook(book);
            titleView.setText(book.title);

            // An empty readNum hides both the count and its icon; otherwise both are shown and the
            // text is set, so a recycled card never shows a stale count.
            boolean isEmpty = StringUtil.isEmpty(book.readNum);
            readNumView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            readNumIcon.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            if (!isEmpty) {
                readNumView.setText(book.readNum);
            }

            introView.setText(book.introduce);
            authorView.setText(book.author);

            // The word count goes first as a synthetic tag, followed by the book's own tags. A new
            // list is built, so book.tags is not changed. A book with two tags yields three
            // entries, and the word-count entry is added even when wordCount is empty.
            List<TagInfo> tags = new ArrayList<>();
            TagInfo tagInfo = new TagInfo();
            tagInfo.tagName = book.wordCount;
            tags.add(tagInfo);
            tags.addAll(book.tags);

            tagAdapter.setDataArray(tags);
            // An odd index selects the card: index 3 gives 3 % 2 == 1 and the selected
            // backgrounds, while index 4 gets the normal ones. In Java a negative odd index gives
            // -1, so it counts as unselected. When view is a ViewGroup, Android passes the
            // selected state to its children, including topBgView and background.
            view.setSelected(data.index % 2 == 1);
        }

        @Override
        public void onExposed() {
            BookStoreData1 data = getData2();
            if (data == null) {
                return;
            }

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            if (book == null) {
                return;
            }

            // The exposure is tracked with the inflated view, the book and the whole data item
            // once both the data and its book exist.
            BookInfoViewDtoClickListener.trackBookEventWithData(getView2(), book, data);
        }
    }
}
