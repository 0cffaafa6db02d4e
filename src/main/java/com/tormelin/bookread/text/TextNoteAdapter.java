/*
 * Shows note-window actions, each a string resource id, as centred TextViews built in code, with
 * one shared click listener for every row. setDataArray replaces the ids, and setCenterStyle
 * switches between equal widths spread over the screen and widths that fit each label.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.Utils;

import java.util.ArrayList;
import java.util.List;

/** The actions of the note window (copy, note, share, report...), each a string resource id. */
public class TextNoteAdapter extends RecyclerView.Adapter<TextNoteAdapter.ViewHolder> {
    public final Context context;
    /**
     * Filled by copying in setDataArray, so later changes to the caller's list show only once it
     * is set again.
     */
    public final List<Integer> items = new ArrayList<>();
    public View.OnClickListener itemClickListener;
    public boolean centerStyle;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    public TextNoteAdapter(Context context) {
        this.context = context;
    }

    public void setDataArray(List<Integer> data) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Items spread over the whole width (the window shown in the middle of the page) or packed. */
    public void setCenterStyle(boolean centerStyle) {
        this.centerStyle = centerStyle;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(Utils.dpToPx(12), 0, Utils.dpToPx(12), 0);
        // Width wraps the label while height fills the parent, so every action spans the row's
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int textId = items.get(position);
        holder.text.setText(textId);
        // In center style each item is at least the screen width divided by the item count, e.g.
        // 1080 px and 4 items gives 270 px; Math.max keeps the division safe, and 0 otherwise lets
        // the label set the width.
        holder.text.setMinWidth(centerStyle ? context.getResources().getDisplayMetrics().widthPixels / Math.max(1, items.size()) : 0);
        // The string id goes on the view because a listener handed only the View has no other way
        // to tell the rows apart.
        holder.text.setTag(R.id.style_click_wrap_data, textId);
        holder.text.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
