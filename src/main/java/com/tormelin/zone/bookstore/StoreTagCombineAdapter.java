/*
 * A horizontal RecyclerView adapter that inflates one row per tag. Each row has a "·" separator
 * that is hidden at position 0, so the tags read as one dot-separated line. attachToRecyclerView
 * sets the horizontal layout manager and installs this adapter.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * Book tags joined into one line, a separator before every tag but the first.
 */
public class StoreTagCombineAdapter extends AbsRecycleViewAdapter<TagInfo, StoreTagCombineAdapter.ViewHolder> {

    /**
     * The flag is not used.
     */
    public StoreTagCombineAdapter(Context context, int flag) {
        super(context);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(R.layout.layout_book_store_book_tag_combine, parent));
    }

    public static class ViewHolder extends AbsRecycleViewHolder<TagInfo> {

        public final TextView separatorView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The separator is the layout's view with id icon. It gets its dot once here, since
            // the dot never changes.
            separatorView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            separatorView.setText("·");
        }

        @Override
        public void bindData(TagInfo data, int position) {
            // Visibility is set both ways because holders are recycled. A holder first bound at
            // position 0 and reused at position 3 would otherwise keep its separator hidden.
            separatorView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            nameView.setText(data == null ? null : data.tagName);
        }
    }
}
