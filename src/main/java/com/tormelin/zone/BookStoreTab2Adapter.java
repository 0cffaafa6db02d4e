/*
 * RecyclerView adapter that maps each section frame's channel type to one of three section holders
 * and their layouts, wrapping each holder in an AsyncRecycleViewHolder2. On bind it marks the
 * holder ready, runs the base binding, and then gives the holder the shared listener and top
 * padding.
 */
package com.tormelin.zone;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.bookstore.BookStore141ViewHolder;
import com.tormelin.zone.bookstore.BookStore143ViewHolder;
import com.tormelin.zone.bookstore.BookStore144ViewHolder;

public class BookStoreTab2Adapter extends AbsRecycleViewAdapter<BookStoreFrame, AsyncRecycleViewHolder2<BookStoreFrame, BookStoreFrameViewHolder<?>>> {
	public static final int
			VIEW_TYPE_1 = 141,
			VIEW_TYPE_3 = 143,
			VIEW_TYPE_4 = 144;

	public BookStoreLayout.OnBookStoreListener listener;

	public int topPadding;

	public RecyclerView.RecycledViewPool recycledViewPool;

	public BookStoreTab2Adapter(Context context, RecyclerView.RecycledViewPool recycledViewPool) {
		super(context);
		this.recycledViewPool = recycledViewPool;
	}

	@Override
	public int getItemViewType(int position) {
		BookStoreFrame item = getItem(position);

		int result = VIEW_TYPE_1;
		// channelType 2 maps to 143 and 3 maps to 144; any other value maps to 141.
		switch (item.channel.channelType) {
		case 2:
			result = VIEW_TYPE_3;
			break;
		case 3:
			result = VIEW_TYPE_4;
			break;
		default:
			result = VIEW_TYPE_1;
			break;
		}

		return result;
	}

	@Override
	public void onBindViewHolder(@NonNull AsyncRecycleViewHolder2<BookStoreFrame, BookStoreFrameViewHolder<?>> holder,
								 int position) {
		BookStoreFrame item = getItem(position);
		if (item != null) {
			item.onBindStart();
		}
		BookStoreFrameViewHolder<?> tag = holder.getHolder();
		// The holder is marked ready before the base bind, so data delivered while binding is
		// bound at once rather than queued in pendingAction.
		tag.markReady();
		super.onBindViewHolder(holder, position);
		// Listener and padding are set after the base bind, so a delivery during that bind still
		// sees the holder's earlier values.
		tag.setListener(listener);
		tag.setTopPadding(topPadding);
		holder.itemView.setTag(position);
		if (item != null) {
			item.onBindEnd();
		}
	}

	@Override
	@NonNull
	public AsyncRecycleViewHolder2<BookStoreFrame, BookStoreFrameViewHolder<?>> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		BookStoreFrameViewHolder<?> stub;
		int layoutId;

		switch (viewType) {
		case VIEW_TYPE_3:
			layoutId = R.layout.layout_book_store_item_3;
			stub = new BookStore143ViewHolder(0);
			break;
		case VIEW_TYPE_4:
			layoutId = R.layout.layout_book_store_item_4;
			stub = new BookStore144ViewHolder();
			break;
		case VIEW_TYPE_1:
		default:
			layoutId = R.layout.layout_book_store_item_1;
			// Only the 141 holder gets the shared RecycledViewPool; unknown view types fall back
			// to it as well.
			stub = new BookStore141ViewHolder(recycledViewPool);
			break;
		}
		stub.setAdapter(this);

		AsyncRecycleViewHolder2<BookStoreFrame, BookStoreFrameViewHolder<?>> holder = new AsyncRecycleViewHolder2<>(context, layoutId,
				Utils.getScreenResolution()[0], ViewGroup.LayoutParams.MATCH_PARENT, true, stub);
		holder.setHighlight(false, false);
		holder.applyLayoutSize(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				0,
				0);
		return holder;
	}

	public void setTopPadding(int topPadding) {
		this.topPadding = topPadding;
	}

	public void setListener(BookStoreLayout.OnBookStoreListener listener) {
		this.listener = listener;
	}
}
