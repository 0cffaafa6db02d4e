/*
 * Backs a grid of header menu cells. setMenuItems copies a list into the adapter's own list and
 * redraws. getView reuses or creates a centred TextView whose top drawable is the item's icon and
 * whose selected state follows checked.
 */
package com.tormelin.home.newmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the drawer header menu: icon above text.
 */
public class HeadMenuItemAdapter extends BaseAdapter {
    public final Context context;
    public final List<HeadMenuItem> menuItems = new ArrayList<>();

    public HeadMenuItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list show
     * only after the next call. A null list throws at addAll.
     */
    public void setMenuItems(List<HeadMenuItem> items) {
        menuItems.clear();
        menuItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < menuItems.size() ? menuItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView. Gravity, text, icon and selected
        // state are all set again, because a reused cell still holds the previous item's values.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        HeadMenuItem item = menuItems.get(position);
        view.setGravity(Gravity.CENTER);
        view.setText(item.text);
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
        view.setSelected(item.checked);
        return view;
    }
}
