/*
 * Builds the rows of a chapter list, reusing each row's ROBookChapterViewHolder kept as the row
 * view's tag.
 */
package com.tormelin.zone.novelzone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbstractAdapter;

import java.util.List;

/**
 * The chapters of a chapter list page (ListView), the selected one marked.
 */
public class ChapterItemListAdapter extends AbstractAdapter<RoBookChapterInfo> {

    public ChapterItemListAdapter(Context context, List<RoBookChapterInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder's constructor tags the inflated view with itself, so a recycled convertView
        // gives back its holder through getTag.
        ROBookChapterViewHolder holder = convertView == null ? new ROBookChapterViewHolder(inflate(R.layout.chapter_list_item))
                : (ROBookChapterViewHolder) convertView.getTag();
        RoBookChapterInfo info = getItem(position);
        // bind sets the holder's data and selection before redrawing the row.
        holder.bind(info, isSelected(info));
        return holder.view;
    }
}
