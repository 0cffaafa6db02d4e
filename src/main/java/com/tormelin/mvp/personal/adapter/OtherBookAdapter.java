/*
 * Binds the user's other books into a RecyclerView. onCreateViewHolder inflates a
 * list_item_other_book view, and BookHolder loads each cover through the drawable loader, with
 * shelf_default_cover passed as the default, and sets the title.
 */
package com.tormelin.mvp.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.ListItemOtherBookBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * The user's other books (cover and name); the item view's tag holds the book for the click
 * listener.
 */
public class OtherBookAdapter extends AbsRecycleViewAdapter<ProtocolData.BookInfoViewDto, OtherBookAdapter.BookHolder> {

    public OtherBookAdapter(Context context, int variant) {
        super(context);
    }

    public static class BookHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> {
        public ListItemOtherBookBinding binding;

        public BookHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder and reused on every bind.
            binding = ListItemOtherBookBinding.bind(itemView);
        }

        @Override
        public void bindData(ProtocolData.BookInfoViewDto data, int position) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, R.drawable.shelf_default_cover, binding.cover);
            binding.name.setText(data.title);
            // The score view is hidden for every book in this row.
            binding.score.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_other_book, parent, false));
    }
}
