/*
 * Shows category entries as grid cells. Each cell inflates the welfare category layout, gets a
 * background built in code, and shows a ProtocolData.CategoryInfo's name and book count. The
 * adapter only creates holders; binding happens through the holder's bindData.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class CategoryInfoAdapter extends AbsRecycleViewAdapter<ProtocolData.CategoryInfo, CategoryInfoAdapter.CategoryInfoViewHolder> {

    public CategoryInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CategoryInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryInfoViewHolder(inflateView(R.layout.grid_item_welfare_category_info));
    }

    public static class CategoryInfoViewHolder extends AbsRecycleViewHolder<ProtocolData.CategoryInfo> {

        public TextView nameText;
        public TextView bookNumText;

        private View rootView;

        public CategoryInfoViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name);
            bookNumText = (TextView) itemView.findViewById(R.id.book_num);
            rootView = itemView;

            // Built once per holder from a fixed colour and a 3dp value converted to pixels, so
            // rebinding never rebuilds it.
            ViewCompat.setBackground(itemView, GradientDrawableFactory.create(itemView.getContext(), Color.parseColor("#fdf5e8"), 0, 0, Utils.dpToPxInt(3.0f)));
        }

        @Override
        public void bindData(ProtocolData.CategoryInfo data, int position) {
            // Visibility is set on every bind because holders are reused; INVISIBLE rather than
            // GONE keeps the empty cell's space in the grid.
            rootView.setVisibility(data != null ? View.VISIBLE : View.INVISIBLE);
            if (data==null){
                // With no data the texts keep whatever the previous bind set, but the cell is
                // hidden.
                return;
            }
            bookNumText.setText(data.bookNum);
            nameText.setText(data.cName);
        }
    }
}
