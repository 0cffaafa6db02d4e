/*
 * Shows one book-store section as a header above a horizontally scrolling row of book covers, both
 * fed from the same BookStoreData1.bookList. The constructor wires the RecyclerView once (adapter,
 * horizontal layout manager, gap decoration, scroll and click listeners), and bindData then pushes
 * the list to the header and the book array to the adapter. Exposure reporting is forwarded to the
 * header holder.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;

public class BookStoreS2ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    /**
     * Field initializers run after the superclass constructor has inflated layout_book_store_s2,
     * so findViewById can already resolve the header and books views here.
     */
    public BookStoreHeaderHolder headerHolder = new BookStoreHeaderHolder(findViewById(R.id.header), null);
    public RecyclerView bookRecyclerView = findViewById(R.id.books);
    public BookAdapter bookAdapter;
    public LinearLayoutManager layoutManager;


    public BookStoreS2ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s2);

        // The adapter is created before the RecyclerView is configured, and the shared click
        // listener is attached to it at the end of the constructor.
        bookAdapter = new BookAdapter(context);
        bookRecyclerView.setAdapter(bookAdapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        bookRecyclerView.setLayoutManager(layoutManager);
        // The store's left margin is used at both ends of the row, with 13 dp between neighbouring
        // covers, so the first and last cover line up with the rest of the page.
        int leftMargin = (int) ResourceExtractor.getDimension(R.dimen.store_margin_left);
        bookRecyclerView.addItemDecoration(new SimpleHGapItemDecorator(leftMargin, Utils.dpToPxCtx(13),leftMargin));
        addScrollListener(bookRecyclerView);

        bookAdapter.setItemClickListener(getClickListener());
    }

    @Override
    public void bindData(BookStoreData1 data, int index) {

        // The header gets the whole list object, while the adapter below gets only its books
        // array.
        if (headerHolder != null) {
            headerHolder.setData2(data.bookList);
        }

        if (bookAdapter != null) {
            bookAdapter.setDataArray(data.bookList.books);
        }
    }

    /**
     * Only the header is exposed here; the cover items are not exposed from this method.
     */
    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
    }

    /**
     * Item layout per book is a single cover image; clicks come from the listener set on the
     * adapter by the outer holder.
     */
    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder> {

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s2_item, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> {

            public ImageView cover;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                cover = itemView.findViewById(R.id.cover);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto bookInfoViewDto, int index) {
                // Loads the cover from bookInfoViewDto.img, showing default_special_cover as the
                // placeholder.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(bookInfoViewDto.img, R.drawable.default_special_cover, cover);
            }
        }
    }
}
