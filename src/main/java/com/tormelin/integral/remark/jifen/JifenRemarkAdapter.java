/*
 * Lists points records. addDataArray appends each new list to the held rows and redraws. getView
 * fills a simple layout with the record's title, time and value, reusing a recycled row when one
 * is given.
 */
package com.tormelin.integral.remark.jifen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.data.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The points records: what the points were for, when, and how many were gained or spent.
 */
public class JifenRemarkAdapter extends BaseAdapter {
    private final Context context;
    private final List<LogItem> items = new ArrayList<>();

    public JifenRemarkAdapter(Context context, List<LogItem> items) {
        this.context = context;
        addDataArray(items);
    }

    /**
     * Rows can only be added here, never cleared; a null list only redraws.
     */
    public void addDataArray(List<LogItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and all three texts are set again, so it never keeps another
        // record's values.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.jifen_remark_item_layout, null);
        LogItem item = items.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.sub_title)).setText(item.time);
        ((TextView) view.findViewById(R.id.right_text)).setText(item.value);
        return view;
    }
}
