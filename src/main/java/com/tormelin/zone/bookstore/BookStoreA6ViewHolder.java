/*
 * Shows a grid of books in a store section under a header, in two or three columns depending on
 * the view type. onBind estimates the grid height and sets it as the minimum height. The stub
 * holder builds the layout manager, adapter, gap decoration and header holder in onViewBound, then
 * applies column count, gaps, tag visibility, books and header data in bindData2. BookAdapter and
 * its ViewHolder draw each book cell; the hideTagGroup flag is stored on the adapter and read by
 * every cell.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

public class BookStoreA6ViewHolder extends BookStoreViewHolder3<BookStoreData1> {
    public BookStoreA6ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onBind(View view, BookStoreData1 data) {
        // The layout here is chosen from the adapter's view type, while the stub holder reads
        // data.getViewType(); both must agree for the minimum height to match the grid.
        int viewType = getItemViewType();

        // view type 262 uses two taller columns, the others three
        boolean isA6 = viewType == 262;

        int columnCount = isA6 ? 2 : 3;

        // Integer division counts rows minus one. With 5 books in 3 columns, (5 - 1) / 3 = 1,
        // giving two rows of 161dp plus one margin. With 5 books in 2 columns, (5 - 1) / 2 = 2,
        // giving three rows of 251dp plus two margins. An empty list gives (0 - 1) / columns = 0,
        // because Java rounds toward zero, so one row is still reserved.
        int rowCount = (data.bookList.books.size() - 1) / columnCount;
        int heightOfGrid =
                (rowCount + 1/*实际行数*/) * Utils.dpToPxCtx(isA6 ? 251.0F : 161.0F)
                        + rowCount * BookStoreViewHolder3.defaultMargin;

        view.setMinimumHeight(heightOfGrid + getExtraHeight());
    }

    @Override
    public AsyncViewStubForStoreHolder3<BookStoreData1> createStubHolder(
            View parentView,
            AsyncViewStub viewStub
    ) {
        // The stub holder shares the outer holder's click listener, which the book adapter later
        // uses for item taps.
        return new BookStoreA6ViewStubHolder(viewStub, getClickListener());
    }

    public static class BookStoreA6ViewStubHolder extends AsyncViewStubForStoreHolder3<BookStoreData1> {
        public final BookInfoViewDtoClickListener clickListener;
        public BookAdapter bookAdapter;
        public BookStoreHeaderHolder headerHolder2;
        public GridLayoutManager layoutManager;
        public SimpleHGapItemDecorator itemDecorator;

        public BookStoreA6ViewStubHolder(
                AsyncViewStub viewStub,
                BookInfoViewDtoClickListener clickDelegate
        ) {
            super(viewStub);
            clickListener = clickDelegate;
        }

        @Override
        public void bindData2(View view, BookStoreData1 data) {
            super.bindData2(view, data);

            // View type 262 gives two columns with a 17dp inner gap; any other type gives three
            // columns with 25dp.
            int viewType = data.getViewType();
            boolean isA6 = viewType == 262;

            int columnCount = isA6 ? 2 : 3;
            // onViewBound starts the grid at 2 spans, so the count changes only when an item needs
            // a different one, such as a three-column section.
            if (layoutManager.getSpanCount() != columnCount) {
                layoutManager.setSpanCount(columnCount);
            }

            int innerGap = Utils.dpToPxCtx(isA6 ? 17.0F : 25.0F);
            itemDecorator.setInnerGap(innerGap);

            // Only view type 264 hides the tag group. Each cell reads this flag in its own
            // bindData2, so it is set before the books are handed to the adapter.
            bookAdapter.setHideTagGroup(viewType == 264);
            bookAdapter.setDataArray(data.bookList.books);
            headerHolder2.setData2(data.bookList);
        }

        @Override
        public void onViewBound(@NonNull LayoutBookStoreDefault1Binding binding) {
            Context context = getContext2();

            layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            binding.booksView.setLayoutManager(layoutManager);

            bookAdapter = new BookAdapter(context, 0);
            binding.booksView.setAdapter(bookAdapter);

            // The row gap is defaultMargin, the same margin that onBind adds between rows in its
            // height estimate.
            itemDecorator = new SimpleHGapItemDecorator(0, 0, 0);
            itemDecorator.setVerticalGap(BookStoreViewHolder3.defaultMargin);
            binding.booksView.addItemDecoration(itemDecorator);

            headerHolder2 = new BookStoreHeaderHolder(binding.headerStub, null);

            bookAdapter.setItemClickListener(clickListener);
            AbsRecycleViewHelper.setMaxRecycledViews(binding.booksView, 0, 8);
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>> {
        public boolean hideTagGroup;

        public BookAdapter(Context context) {
            super(context, 0);
        }

        public BookAdapter(Context context, int mode) {
            super(context, 0);
        }

        public void setHideTagGroup(boolean hideTagGroup) {
            this.hideTagGroup = hideTagGroup;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cell holder keeps this adapter so it can read hideTagGroup and the item click
            // listener.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder> viewHolder = new AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, ViewHolder>(
                    context,
                    R.layout.layout_book_store_a6_book,
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    false,
                    new ViewHolder(BookAdapter.this)
            );
            viewHolder.setHighlight(false, false);

            return viewHolder;
        }

        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView nameView;
            public TextView tagNameView;
            public ImageView iconView;
            public View maskView;
            public BookAdapter adapter;
            public Group tagGroup;

            public ViewHolder(BookAdapter adapter) {
                super(0);
                this.adapter = adapter;
                enableBindOnAttach();
            }

            @Override
            public void bindData2(View itemView, ProtocolData.BookInfoViewDto data) {
                // A null book leaves an empty slot: INVISIBLE keeps the cell's space in the grid,
                // unlike GONE.
                itemView.setVisibility(data != null ? View.VISIBLE : View.INVISIBLE);
                // The tag group follows the adapter flag even for empty cells, because this runs
                // before the null check returns.
                tagGroup.setVisibility(adapter.hideTagGroup ? View.GONE : View.VISIBLE);
                if (data == null) {
                    return;
                }

                nameView.setText(data.title);

                coverView.setBook(data);

                // Without a read count both the icon and its text are hidden; otherwise both show,
                // with the read count as text.
                boolean isEmpty = TextUtils.isEmpty(data.readNum);
                iconView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                tagNameView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (!isEmpty) {
                    tagNameView.setText(data.readNum);
                    iconView.setImageResource(R.drawable.icon_read_num);
                }
            }

            @Override
            public void initView(@NonNull View view) {
                final Context context = view.getContext();

                coverView = (StoreBookCoverView) view.findViewById(R.id.cover);
                nameView = (TextView) view.findViewById(R.id.name);
                tagNameView = (TextView) view.findViewById(R.id.tag_name);
                iconView = (ImageView) view.findViewById(R.id.tag_icon);
                maskView = view.findViewById(R.id.mask);
                tagGroup = (Group) view.findViewById(R.id.tag_group);

                // The mask fades from transparent at the top to black at the bottom.
                int[] colorValues = new int[]{Color.TRANSPARENT, Color.BLACK};
                GradientDrawable gradient = GradientDrawableFactory.create(context, colorValues, GradientDrawable.Orientation.TOP_BOTTOM);

                // only the bottom corners are rounded
                float radius = ResourceExtractor.getDimension(R.dimen.book_cover_corner_large);
                // setCornerRadii takes x and y radii for the top-left, top-right, bottom-right and
                // bottom-left corners in that order, so the last four values round the bottom.
                float[] radii = new float[]{
                        0, 0,
                        0, 0,
                        radius, radius,
                        radius, radius
                };
                gradient.setCornerRadii(radii);
                maskView.setBackground(gradient);
            }

            @Override
            public void onExposed() {
                // Exposure is forwarded only when the adapter exists and its click listener is a
                // BookInfoViewDtoClickListener; that listener then gets onItemClick with the cell
                // view and its current book.
                if (adapter == null) {
                    return;
                }

                View.OnClickListener listener = adapter.getItemClickListener();
                if (!(listener instanceof BookInfoViewDtoClickListener)) {
                    return;
                }

                ((BookInfoViewDtoClickListener) listener).onItemClick(getView2(), getData2());
            }
        }
    }
}
