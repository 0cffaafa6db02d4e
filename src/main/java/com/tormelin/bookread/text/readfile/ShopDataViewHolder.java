package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of the shop recommendation at a chapter's end (chapter_end_shop_active): its title,
 * subtitle, "more" link and up to three goods (chapter_end_shop_active_item). A tap on "more"
 * opens the recommendation's link (the click listener reads the bound data from the view's tag).
 */
public class ShopDataViewHolder {

    /** One of the goods. */
    public static class ItemHolder {
        public final View contentView;
        public LinearLayout infoLayout;
        public ImageView coverView;
        public TextView nameView;
        public TextView priceView;
        public TextView couponView;

        public ItemHolder(View contentView) {
            this.contentView = contentView;
            infoLayout = contentView.findViewById(R.id.panel_price);
            coverView = contentView.findViewById(R.id.cover);
            nameView = contentView.findViewById(R.id.item_name);
            priceView = contentView.findViewById(R.id.price);
            couponView = contentView.findViewById(R.id.coupon);
        }

        public void applyTheme() {
            int color = SettingContent.getInstance().getTextColor();
            if (nameView != null) {
                nameView.setTextColor(color);
            }
            if (priceView != null) {
                priceView.setTextColor(color);
            }
        }
    }

    public final View root;
    public final View.OnClickListener clickListener;
    public TextView titleView;
    public TextView descView;
    public View lineView;
    public TextView moreView;
    public final List<ItemHolder> itemHolders = new ArrayList<>();

    public ShopDataViewHolder(View root, View.OnClickListener clickListener) {
        this.root = root;
        this.clickListener = clickListener;
    }

    /** Finds the views (after the layout is inflated). */
    public void initViews() {
        titleView = root.findViewById(R.id.name);
        descView = root.findViewById(R.id.sub_title);
        lineView = root.findViewById(R.id.divider);
        moreView = root.findViewById(R.id.view_more);
        itemHolders.clear();
        for (int id : new int[]{R.id.item_0, R.id.item_1, R.id.item_2}) {
            View item = root.findViewById(id);
            if (item != null) {
                ItemHolder holder = new ItemHolder(item);
                if (holder.infoLayout != null) {
                    itemHolders.add(holder);
                }
                item.setOnClickListener(clickListener);
            }
        }
        if (moreView != null) {
            moreView.setOnClickListener(clickListener);
        }
    }

    /** How opaque the block is drawn over the page (0..1). */
    public void setTransparency(float transparency) {
        root.setAlpha(Math.max(0f, Math.min(1f, transparency)));
    }

    /**
     * Binds the recommendation. The goods themselves are not in the chapter's answer (it carries
     * only the recommendation's link), so the item rows stay hidden and "more" leads to the shop.
     */
    public void bindData(ProtocolData.Response_30010_ShopGoodsInfo goodsInfo, IDrawablePullover.onDrawablePullListener listener) {
        if (moreView != null) {
            moreView.setTag(R.id.style_click_wrap_data, goodsInfo);
            moreView.setVisibility(goodsInfo == null ? View.GONE : View.VISIBLE);
        }
        for (ItemHolder item : itemHolders) {
            item.contentView.setVisibility(View.GONE);
        }
    }
}
