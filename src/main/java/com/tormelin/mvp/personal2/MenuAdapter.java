/*
 * Adapts the navigation entries of the 1204 response into a RecyclerView list, choosing a row
 * layout from each entry's own type field. Type 1 gets the invite layout, with a text red point
 * and a subtitle, and every other type gets the default layout with an image red point. The shared
 * base holder binds the icon and title, gives each row a selector background, and reports an
 * analytics exposure for the bound entry. The selected position is kept only as a plain field with
 * a getter and a setter.
 */
package com.tormelin.mvp.personal2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class MenuAdapter extends AbsRecycleViewAdapter<ProtocolData.Response_1204_Navigation, MenuAdapter.ViewHolder> {
    /**
     * Only stored here and handed back through the getter and setter. It starts at 0 unless a
     * position is passed to the constructor.
     */
    public int selectedPosition;

    public MenuAdapter(Context context) {
        super(context);
    }

    public MenuAdapter(Context context, int position) {
        super(context);
        this.selectedPosition = position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the entry's data, so the server-sent type decides
        // which holder onCreateViewHolder builds for that row.
        return getItem(position).type;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 1 is matched, so an unknown type such as 2 or -1 still falls back to the default
        // layout instead of failing.
        switch (viewType) {
            case 1: {
                return new MenuAdapter.View1Holder(inflateView(R.layout.act_personal2_menu_item2_layout_invite));
            }
            default: {
                return new MenuAdapter.View0Holder(inflateView(R.layout.act_personal2_menu_item2_layout));
            }
        }
    }

    /**
     * Holds the views and binding that both row layouts share; subclasses call super.bindData
     * first and then add their own red-point handling. It implements Exposable so the analytics
     * layer can ask each row to report itself.
     */
    public static abstract class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Response_1204_Navigation> implements Exposable {
        public TextView titleView;
        public ImageView iconView;
        public IDrawablePullover drawablePullover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView, 0);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            // Each holder creates its own image loader once, here, and reuses it for every later
            // bind.
            drawablePullover = DrawablePulloverFactory.createDrawablePullover();
            Context context = itemView.getContext();
            // The row background pairs a plain drawable with a left-to-right gradient between the
            // two select colors, so the row's look changes with its state without any code in
            // bindData.
            ViewCompat.setBackground(itemView, GradientDrawableFactory.createSelector(
                    GradientDrawableFactory.create(context, 0, 0, 0, 0),
                    GradientDrawableFactory.create(context, new int[]{ResourceExtractor.getColor(R.color.bg_item_select_left), ResourceExtractor.getColor(R.color.bg_item_select_right)},
                            GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, 0)
            ));
        }

        @Override
        public void expose() {
            // A holder that has not been bound yet has no data, so no exposure is sent for it.
            if (getData() == null) return;
            AnalyticsHelper.trackElement(itemView, SaConst.Element.PERSONAL_MENU.id, getData().sensorsData, true, null);
        }

        @Override
        public void bindData(ProtocolData.Response_1204_Navigation data, int position) {
            drawablePullover.pullForImageView(data.imgUrl, iconView);
            titleView.setText(data.title);
        }
    }

    public static class View1Holder extends ViewHolder {

        public TextView redPoint;
        public TextView subTitle;

        public View1Holder(@NonNull View itemView) {
            super(itemView);
            redPoint = itemView.findViewById(R.id.red_point);
            subTitle = itemView.findViewById(R.id.sub_title);
            Context context = itemView.getContext();
            // The 6 dp radius is converted to pixels once per holder. Six of the eight corner
            // entries use it and the last two are 0.
            int r = Utils.dpToPxCtx(6.0F);
            redPoint.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#fe4444"), 0, 0, new float[]{r, r, r, r, r, r, 0, 0}));
        }

        @Override
        public void bindData(ProtocolData.Response_1204_Navigation data, int position) {
            super.bindData(data, position);
            // The red point shows only when isShowRed is exactly 1. Any other value, such as 0 or
            // 2, sets it to GONE, so it takes no space in the row.
            redPoint.setVisibility(data.isShowRed == 1 ? View.VISIBLE : View.GONE);
            subTitle.setText(data.subTitle);
        }
    }

    public static class View0Holder extends ViewHolder {

        public ImageView redPoint;

        public View0Holder(@NonNull View itemView) {
            super(itemView);
            redPoint = itemView.findViewById(R.id.red_point);
        }

        @Override
        public void bindData(ProtocolData.Response_1204_Navigation data, int position) {
            super.bindData(data, position);
            // Same rule as the invite row: only isShowRed == 1 shows the point.
            redPoint.setVisibility(data.isShowRed == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
