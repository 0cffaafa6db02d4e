/*
 * Binds a BookInfoItem to a bookstore row with cover, title, introduction and a horizontal tag
 * list, leaving the row unchanged when the item carries no book info.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

public class BookStoreA2ItemViewHolder extends BookStoreChannelAdapter.ViewHolder<BookInfoItem> {

	ImageView hotBadge;
	public StoreBookCoverView cover;
	public TextView bookName;
	public TextView introduce;
	public RecyclerView tagList;
	StoreTagAdapter tagAdapter;

	public BookStoreA2ItemViewHolder(Context context) {
		super(context, R.layout.layout_book_store_a2_book);

		hotBadge = itemView.findViewById(R.id.hot);
		cover = itemView.findViewById(R.id.book_cover);
		bookName = itemView.findViewById(R.id.book_name);

		introduce = itemView.findViewById(R.id.introduce);
		tagList = itemView.findViewById(R.id.tags);

		tagAdapter = new StoreTagAdapter(context);
		// The tag adapter is attached once, when the holder is built; bindData only replaces its
		// data.
		tagAdapter.attachTo(tagList);
	}

	@Override
	public void bindData(BookInfoItem item, int position) {
		ProtocolData.BookInfoViewDto info = item.getBookInfo();
		if (info == null)
			return;

		cover.setBook(info);
		bookName.setText(info.title);

		introduce.setText(info.introduce);
		tagAdapter.setDataArray(info.tags);

		// The rest of the row binding is done by BookStoreUtils.bindBookView, which gets the
		// item's index.
		BookStoreUtils.bindBookView(itemView, info, item.index);
	}
}
