/*
 * Holder for one book of style S12, inflated through a stub: initView finds the cover, name,
 * introduction and tag list once and attaches a tag adapter to the list, and bindData2 fills them
 * for each book. Taps and exposures are passed to viewHolderCallBack with the holder itself; with
 * no callback set they are dropped.
 */
package com.tormelin.zone.bookstore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The books of style S12.
 */
public class BookStoreS12ItemViewHolder {

    /**
     * One book: cover, name, introduction and tags. Taps and showings go to viewHolderCallBack.
     */
    public static class BookStoreS12ItemStubViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.BookInfoViewDto>
            implements View.OnClickListener {

        public StoreBookCoverView coverView;
        public TextView nameView;
        public TextView descView;
        public StoreTagAdapter tagAdapter;

        public BookStoreS12ItemStubViewHolder() {
            super(0);
        }

        @Override
        public void initView(@NonNull View view) {
            coverView = view.findViewById(R.id.book_cover);
            nameView = view.findViewById(R.id.book_name);
            descView = view.findViewById(R.id.desc_tv);
            RecyclerView tagList = view.findViewById(R.id.tag_list);
            // One tag adapter per holder, attached to this row's tag list; later binds only hand
            // it new data.
            tagAdapter = new StoreTagAdapter(view.getContext());
            tagAdapter.attachTo(tagList);
            view.setOnClickListener(this);
        }

        @Override
        public void bindData2(View view, ProtocolData.BookInfoViewDto data) {
            // data is used without a null check, so every bind needs a book.
            coverView.setBook(data);
            nameView.setText(data.title);
            descView.setText(data.introduce);
            tagAdapter.setDataArray(data.tags);
        }

        @Override
        public void onExposed() {
            if (viewHolderCallBack != null) {
                viewHolderCallBack.onItemExpose(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (viewHolderCallBack != null) {
                viewHolderCallBack.onItemClick(this);
            }
        }
    }
}
