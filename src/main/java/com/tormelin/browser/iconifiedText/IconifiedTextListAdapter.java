/*
 * Shows each IconifiedText as a plain TextView built in code, with its icon at the left, and
 * highlights one row by index. selectedPosition starts at -1, which matches no row.
 * setSelectedPosition does not redraw, so the bold moves only after the next setData or
 * notifyDataSetChanged.
 */
package com.tormelin.browser.iconifiedText;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of IconifiedText (a contents list); the selected row is shown in bold.
 */
public class IconifiedTextListAdapter extends BaseAdapter {
	public final Context context;
	public List<IconifiedText> items = new ArrayList<>();
	public int selectedPosition = -1;

	public IconifiedTextListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<IconifiedText> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public IconifiedText getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		IconifiedText item = getItem(position);
		// 12 dp converted to pixels by screen density; for example, 36 px at density 3.0.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setText(item.text);
		view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		view.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
		view.setSelected(position == selectedPosition);
		return view;
	}
}
