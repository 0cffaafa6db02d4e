/*
 * Puts a view created elsewhere into this row's container and takes it out of any earlier parent
 * first.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tormelin.R;

public class BookStoreWrapViewHolder extends BookStoreChannelAdapter.ViewHolder<WrapItem> {

	ViewGroup wrapper;

	public BookStoreWrapViewHolder(Context context) {
		super(context, R.layout.common_item_wrap_view);

		wrapper = (ViewGroup) itemView;
	}

	@Override
	public void bindData(WrapItem item, int position) {
		if(item == null){
			return;
		}

		// If the container already holds the wrapped view, nothing changes, so scrolling back to
		// the row does not remove and re-add it.
		int pos = item.wrapView == null ? -1 : wrapper.indexOfChild(item.wrapView);
		if (pos >= 0) {
			return;
		}

		wrapper.removeAllViews();
		if (item.wrapView != null) {
			ViewParent parent = item.wrapView.getParent();
			// A view can have only one parent, and addView throws if it still has one, so it is
			// detached first.
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) parent;
				vg.removeView(item.wrapView);
			}
			wrapper.addView(item.wrapView);
		}
	}
}
