/*
 * Feeds a list of ShareItem to an AdapterView, drawing each as one centred TextView whose top
 * drawable is the item's icon, with its title, text color, background and selected state taken
 * from the item.
 */
package com.tormelin.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each ShareItem as its icon over its title.
 */
public class ShareItemAdapter extends BaseAdapter {
	public final Context context;
	public final List<ShareItem> items;

	public ShareItemAdapter(Context context, List<ShareItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter shows no cells.
		return items == null ? 0 : items.size();
	}

	@Override
	public ShareItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused only when it is a TextView; every field is set again below,
		// except the text color when the item gives none.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ShareItem item = getItem(position);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		view.setText(item.titleRes == 0 ? "" : context.getString(item.titleRes));
		if (item.textColorRes != 0) {
			view.setTextColor(context.getResources().getColor(item.textColorRes));
		}
		view.setBackgroundResource(item.backgroundRes);
		view.setSelected(item.selected);
		return view;
	}
}
