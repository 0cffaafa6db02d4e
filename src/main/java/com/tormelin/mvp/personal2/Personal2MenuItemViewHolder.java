package com.tormelin.mvp.personal2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;

/**
 * One of the personal centre's top menu entries. Its view carries the entry's action (plain tag),
 * the entry and this holder, for the page's click listener.
 */
public class Personal2MenuItemViewHolder {
    public static final int TAG_HOLDER = R.id.style_view_holder;
    public static final int TAG_NAVIGATION = R.id.style_click_wrap_data;

    public final View contentView;
    public final ImageView icon;
    public final View redPoint;
    public final TextView title;

    public Personal2MenuItemViewHolder(View contentView) {
        this.contentView = contentView;
        icon = contentView.findViewById(R.id.icon);
        redPoint = contentView.findViewById(R.id.red_point);
        title = contentView.findViewById(R.id.title);
    }

    /** A null entry hides the view. */
    public void bind(ProtocolData.Response_1204_Navigation item, int position) {
        contentView.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
        if (item == null) return;
        title.setText(item.title);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.imgUrl, icon);
        contentView.setTag(item.ndAction);
        contentView.setTag(TAG_NAVIGATION, item);
        contentView.setTag(TAG_HOLDER, this);
        refreshRedPoint(item);
    }

    public void refreshRedPoint(ProtocolData.Response_1204_Navigation item) {
        redPoint.setVisibility(item.isShowRed == 1 ? View.VISIBLE : View.GONE);
    }
}
