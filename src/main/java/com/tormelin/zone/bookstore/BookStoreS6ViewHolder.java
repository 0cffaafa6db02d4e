/*
 * Shows a book list section as a fixed three-column grid under a header holder. bindData splits
 * the BookListViewDto: its books go to BookAdapter and the whole dto goes to the header. When the
 * header's countdown ends, the row asks callBackListener to load a fresh list for the header's
 * data. Each grid cell is an AsyncRecycleViewHolder2 wrapping a stub ViewHolder that binds the
 * cover, title and read count after async inflation, and cells report exposure through the row's
 * item listener.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

/**
 * 固定3列
 */
public class BookStoreS6ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookStoreData1> {

    public RecyclerView bookList;
    public BookAdapter bookAdapter;
    public BookStoreHeaderHolder header;

    public BookStoreS6ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s6);
        bookList = itemView.findViewById(R.id.book_list);
        // The header lives in its own async stub inside the row and is bound separately from the
        // grid.
        header = new BookStoreHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);

        bookAdapter = new BookAdapter(context, 0);
        bookList.setAdapter(bookAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        bookList.setLayoutManager(layoutManager);
        // Columns are 23 dp apart and rows 19 dp apart; the vertical gap is set on the decorator
        // after it is constructed.
        int gap = Utils.dpToPxCtx(23);
        SimpleHGapItemDecorator gapItemDecorator = new SimpleHGapItemDecorator(0, gap, 0);
        gapItemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19f);
        bookList.addItemDecoration(gapItemDecorator);

        // This same listener is what the cells reach in onExposed through
        // adapter.getItemClickListener().
        BookInfoViewDtoClickListener viewDtoClickListener = getClickListener();
        bookAdapter.setItemClickListener(viewDtoClickListener);

        header.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(View v) {
                // callBackListener may not be set yet; in that case the end of the countdown
                // triggers no reload.
                if (callBackListener != null) {
                    callBackListener.loadBookList(header.getData2());
                }
            }
        });
    }

    @Override
    public void bindData(BookStoreData1 data, int position) {
        ProtocolData.BookListViewDto bookListViewDto = data.bookList;
        bookAdapter.setDataArray(bookListViewDto.books);
        header.setData2(bookListViewDto);
    }

    @Override
    public void expose() {
        // Exposes the header first, then the grid cells currently on screen.
        if (header != null)
            header.expose();

        AbsRecycleViewHelper.exposeVisibleItems(bookList);
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @Override
        @NonNull
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell wraps a new stub ViewHolder tied to this adapter and uses a wrap-content
            // height, with the layout inflated asynchronously.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> viewHolder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_s6_book, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false, new ViewHolder(this));
            viewHolder.setHighlight(false, false);
            return viewHolder;
        }

        public BookAdapter(Context context, int type) {
            super(context, 0);
        }

        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {

            public final BookAdapter bookAdapter;

            public ImageView cover;

            public TextView name;

            public ImageView tagIcon;
            public TextView tagName;

            public ViewHolder(BookAdapter bookAdapter) {
                super(0);
                this.bookAdapter = bookAdapter;
            }

            @Override
            public void initView(@NonNull View parentView) {
                Context context = parentView.getContext();
                cover = parentView.findViewById(R.id.cover);
                name = parentView.findViewById(R.id.name);
                tagIcon = parentView.findViewById(R.id.tag_icon);
                tagName = parentView.findViewById(R.id.tag_name);
            }

            @Override
            public void bindData2(@NonNull View itemView, ProtocolData.BookInfoViewDto data) {
                // A null item is made INVISIBLE rather than GONE, so it keeps its grid slot and
                // the three-column alignment stays intact.
                itemView.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
                if (data == null) {
                    return;
                }
                name.setText(data.title);
                BookCoverHelper.loadCover(cover, data.img, null);
                // The bound dto is stored on the item view under style_click_wrap_data, so it
                // travels with the view.
                itemView.setTag(R.id.style_click_wrap_data, data);
                // The tag label shows the book's readNum value.
                tagName.setText(data.readNum);
            }

            @Override
            public void onExposed() {
                // Exposure is reported by passing the cell view and its data to the adapter's item
                // listener through onItemClick. This happens only when that listener is a
                // BookInfoViewDtoClickListener; any other listener type gets nothing.
                AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, ?> adapter = bookAdapter;
                if (adapter == null) {
                    return;
                }

                View.OnClickListener clickListener = adapter.getItemClickListener();
                if (clickListener instanceof BookInfoViewDtoClickListener) {
                    ((BookInfoViewDtoClickListener) clickListener).onItemClick(getView2(), getData2());
                }
            }
        }
    }
}
