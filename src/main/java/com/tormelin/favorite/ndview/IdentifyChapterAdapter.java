/*
 * Lists one page of the chapters found in a local file in the shared chapter-row layout, with the
 * row of the chapter being read drawn selected. The caller fills it with setData, which replaces
 * the rows, and marks the current chapter with setSelectedPosition; each change redraws the list.
 */
package com.tormelin.favorite.ndview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.favorite.data.BookMarkData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the chapters found in a local file; the chapter being read is drawn selected.
 */
public class IdentifyChapterAdapter extends BaseAdapter {
    public final Context context;
    public final List<BookMarkData> data = new ArrayList<>();
    /**
     * -1 selects no row; a position past the end also selects none, since no row matches it.
     */
    public int selectedPosition = -1;

    public IdentifyChapterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show; null leaves the list empty.
     */
    public void setData(List<BookMarkData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BookMarkData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
            // The purchase and download parts of the shared layout are hidden only when a row is
            // first inflated; recycled rows come from this adapter and already have them hidden.
            for (int id : new int[]{R.id.coin_icon, R.id.lock_type, R.id.price, R.id.origin_price, R.id.panel_download}) {
                convertView.findViewById(id).setVisibility(View.GONE);
            }
        }
        TextView name = convertView.findViewById(R.id.name);
        name.setText(getItem(position).getSummary());
        // Both the row and its name get the selected state, so a state-based background or text
        // colour on either one follows the current chapter.
        convertView.setSelected(position == selectedPosition);
        name.setSelected(position == selectedPosition);
        return convertView;
    }
}
