/*
 * Shows a three-column grid of priced books under a header with a countdown, and reloads the list
 * when that countdown ends. The outer holder fixes a 224dp minimum height and creates the stub
 * holder with a callback whose loadBookList passes lists on to callBackListener. The stub holder
 * builds the grid and decoration in onViewBound, ties the header countdown end to that callback,
 * and hands books to its adapter in bindData2. Each cell shows a cover, a title, a struck-through
 * price with an icon chosen by price type, and a tag list that hides when empty.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Paint;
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
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;

public class BookStoreA9ViewHolder extends BookStoreViewHolder3<BookStoreData1> {
    public BookStoreA9ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onBind(View view, BookStoreData1 data) {
        // The minimum height is a fixed value and does not depend on the book count.
        view.setMinimumHeight(Utils.dpToPxCtx(224.0F));
    }

    @Override
    public AsyncViewStubForStoreHolder3<BookStoreData1> createStubHolder(View parentView, AsyncViewStub viewStub) {
        // loadBookList forwards the list to callBackListener; this is the path used when the
        // header countdown ends.
        return new BookStoreA9ViewStubHolder(viewStub, getClickListener(), new DtoFrameView.ViewHolderCallBackListener() {
            @Override
            public void requestData(int reqCode, NetWriter logWriter, Class parser, HttpCallback notify) {

            }

            @Override
            public void onReload() {

            }

            @Override
            public void loadBookList(ProtocolData.BookListViewDto viewDto) {
                callBackListener.loadBookList(viewDto);
            }
        });
    }

    public static class BookStoreA9ViewStubHolder extends AsyncViewStubForStoreHolder3<BookStoreData1> {
        public final BookInfoViewDtoClickListener clickListener;
        public BookAdapter bookAdapter;
        public final DtoFrameView.ViewHolderCallBackListener callbackListener;

        public BookStoreA9ViewStubHolder(
                AsyncViewStub viewStub,
                BookInfoViewDtoClickListener clickDelegate,
                DtoFrameView.ViewHolderCallBackListener callbackListener
        ) {
            super(viewStub);
            clickListener = clickDelegate;
            this.callbackListener = callbackListener;
        }

        @Override
        public void bindData2(View root, BookStoreData1 data) {
            super.bindData2(root, data);
            // bookAdapter is assigned only in onViewBound, so binding stops when there is no
            // binding yet or no item.
            if (binding == null) {
                return;
            }

            if (data == null) {
                return;
            }

            bookAdapter.setDataArray(data.bookList.books);
        }

        @Override
        public void onViewBound(@NonNull LayoutBookStoreDefault1Binding binding) {
            Context context = getContext2();

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            binding.booksView.setLayoutManager(layoutManager);

            bookAdapter = new BookAdapter(context, 0);
            binding.booksView.setAdapter(bookAdapter);

            SimpleHGapItemDecorator itemDecorator = new SimpleHGapItemDecorator(0, Utils.dpToPxCtx(23.0F), 0);
            // Rows are 19dp apart, converted through the application context rather than this
            // view's context.
            itemDecorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 19.0F);
            binding.booksView.addItemDecoration(itemDecorator);

            // reload the list once the header countdown runs out
            headerHolder.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(View v) {
                    // When the countdown ends, the header's current list is requested again
                    // through the callback given at construction; with no callback nothing
                    // happens.
                    if (callbackListener != null) {
                        callbackListener.loadBookList(headerHolder.getData2());
                    }
                }
            });
            bookAdapter.setItemClickListener(clickListener);
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {
        public BookAdapter(Context context) {
            super(context, 0);
        }

        public BookAdapter(Context context, int mode) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cell holder needs this adapter to reach the item click listener in onExposed, so
            // it is set before the holder is wrapped.
            ViewHolder viewHolder = new ViewHolder(0);
            viewHolder.adapter = this;
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> holder = new AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder>(
                    context,
                    R.layout.layout_book_store_a9_book,
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    false,
                    viewHolder
            );
            holder.setHighlight(false, false);
            holder.applyLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return holder;
        }

        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView nameView;
            public TextView priceView;
            public ImageView iconView;
            public RecyclerView tagRecycler;
            public StoreTagAdapter tagAdapter;

            public ViewHolder() {
                super(0);
            }

            public ViewHolder(int mode) {
                super(0);
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
                // A null book returns before any view changes, so the cell keeps what it last
                // showed.
                if (data == null) {
                    return;
                }

                coverView.setBook(data);
                nameView.setText(data.title);
                // The price is shown as its string form and drawn struck through, as set up in
                // initView.
                priceView.setText(String.valueOf(data.price));

                // The price and its icon hide when priceType is below 1 or the price text is
                // exactly "0". Otherwise priceType 2 picks the money icon and any other priceType
                // of 1 or more picks the gift icon. For example, priceType 0 hides both, and
                // priceType 3 shows the gift icon.
                if (data.priceType < 1 || String.valueOf(data.price).equalsIgnoreCase("0")) {
                    iconView.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                } else {
                    int iconRes;
                    if (data.priceType == 2) {
                        iconRes = R.drawable.store_a9_money_icon;
                    } else {
                        iconRes = R.drawable.store_a9_gift_icon;
                    }

                    iconView.setImageResource(iconRes);
                    iconView.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                }

                // A null or empty tag list hides the tag row; otherwise the adapter gets the tags
                // and the row shows.
                if (data.tags == null || data.tags.isEmpty()) {
                    tagRecycler.setVisibility(View.GONE);
                } else {
                    tagAdapter.setDataArray(data.tags);
                    tagRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void initView(@NonNull View view) {
                coverView = (StoreBookCoverView) view.findViewById(R.id.cover);
                nameView = (TextView) view.findViewById(R.id.name);
                iconView = (ImageView) view.findViewById(R.id.icon);
                priceView = (TextView) view.findViewById(R.id.num);
                // setFlags replaces all of the paint's flags, so anti-aliasing is set again along
                // with the strike-through.
                priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tagRecycler = (RecyclerView) view.findViewById(R.id.book_tags);
                // Each cell gets its own tag adapter, bound to its own tag list.
                tagAdapter = new StoreTagAdapter(getContext2());
                tagAdapter.attachTo(tagRecycler);
            }

            @Override
            public void onExposed() {
                // Exposure is forwarded only with a bound book, an adapter, and a click listener
                // that is a BookInfoViewDtoClickListener; that listener then gets onItemClick with
                // the cell view and the book.
                ProtocolData.BookInfoViewDto data = getData2();
                if (data == null) {
                    return;
                }

                if (adapter == null) {
                    return;
                }

                View.OnClickListener listener = adapter.getItemClickListener();
                if (listener instanceof BookInfoViewDtoClickListener) {
                    ((BookInfoViewDtoClickListener) listener).onItemClick(getView2(), data);
                }
            }
        }
    }
}
