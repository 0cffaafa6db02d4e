/*
 * Shows search class tags as an icon plus a name, each in the layout_search_book_tag item. Each
 * bind loads the icon into its ImageView through a newly created DrawablePulloverFactory pullover.
 * Every item after the first gets a left padding of 7dp, so space appears only between items.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;

public class SearchBookTagAdapter extends AbsRecycleViewAdapter<ProtocolData.SearchClassTagInfo, SearchBookTagAdapter.OtherInfoViewHolder> {

    public SearchBookTagAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public OtherInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pickInState) {
        // The base adapter's inflateView builds the item view from the tag layout.
        OtherInfoViewHolder viewHolder = new OtherInfoViewHolder(inflateView(R.layout.layout_search_book_tag));
        return viewHolder;
    }

    public SearchBookTagAdapter(Context context, int mode) {
        super(context);
    }

    public static class OtherInfoViewHolder extends AbsRecycleViewHolder<ProtocolData.SearchClassTagInfo> {
        public ImageView iconView;
        public TextView nameView;

        public OtherInfoViewHolder(View view) {
            super(view, 0);

            iconView = (ImageView) view.findViewById(R.id.icon);
            nameView = (TextView) view.findViewById(R.id.text);
        }

        @Override
        public void bindData(ProtocolData.SearchClassTagInfo style, int position) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(style.icon, iconView);
            nameView.setText(style.name_);
            // Position 0 gets no padding; position 1 and later get 7dp converted to pixels on the
            // left. The top, right and bottom padding are always reset to 0.
            itemView.setPadding(position > 0 ? Utils.dpToPxCtx(7.0f) : 0, 0, 0, 0);
        }
    }
}
