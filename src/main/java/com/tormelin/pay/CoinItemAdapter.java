/*
 * Shows charge items as coin cards in a RecyclerView and reports each card's exposure through a
 * callback passed in from outside. The adapter inflates one layout for every card and gives each
 * holder both itself and the exposure callback. The holder reads the selection state back from the
 * adapter when it binds. Each card turns its price badge, extra row, coupon row, corner tip and
 * two remote icons on or off from the item's fields.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.analytics.Exposable;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;

public class CoinItemAdapter extends AbsRecycleViewAdapter<ChargeItem_3707, CoinItemAdapter.CoinItemViewHolder> {
    /**
     * Handed to every holder so that its expose() can reach the code that created the adapter; it
     * may be null.
     */
    private ViewHolderExposeCallBack<CoinItemViewHolder> creator;

    public CoinItemAdapter(Context context, ViewHolderExposeCallBack<CoinItemViewHolder> creator) {
        super(context);
        this.creator = creator;
    }

    /**
     * Passes binding straight to the holder, so all display logic lives in
     * CoinItemViewHolder.bindData.
     */
    public void bindItem(CoinItemViewHolder vh, ChargeItem_3707 item, int position) {
        vh.bindData(item, position);
    }

    @NonNull
    @Override
    public CoinItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same list_item_coin layout, and each holder keeps this adapter
        // so it can ask which item is selected.
        return new CoinItemViewHolder(inflate(R.layout.list_item_coin), this, creator);
    }

    /**
     * Holds the looked-up child views, plus one image loader per holder that is reused for both
     * icons on every bind.
     */
    public static class CoinItemViewHolder extends AbsRecycleViewHolder<ChargeItem_3707> implements Exposable {
        private AbsRecycleViewAdapter adapter;
        private ViewHolderExposeCallBack<CoinItemViewHolder> creatorCallback;

        public TextView nameText;
        public TextView extraText;
        public View bgItem;
        public TextView extraConnerText;
        public Group couponGroup;
        public Group extraGroup;
        public TextView priceText;
        public ImageView couponIcon;
        public ImageView extraIcon;
        public TextView couponText;

        IDrawablePullover pullover = null;

        public CoinItemViewHolder(View itemView, AbsRecycleViewAdapter adapter, ViewHolderExposeCallBack<CoinItemViewHolder> creatorCallback) {
            super(itemView);
            this.adapter = adapter;
            this.creatorCallback = creatorCallback;

            Context context = itemView.getContext();

            nameText = itemView.findViewById(R.id.name);
            extraText = itemView.findViewById(R.id.extra_text);
            bgItem = itemView.findViewById(R.id.bg_item);
            extraConnerText = itemView.findViewById(R.id.extra_conner);
            couponGroup = itemView.findViewById(R.id.coupon_group);
            extraGroup = itemView.findViewById(R.id.extra_group);

            // The corner array holds x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. {0,0,r,r,0,0,r,r} rounds only the top-right and bottom-left corners, at
            // 7dp each. The orange-to-pink background is set once here because it does not depend
            // on the item.
            float r = Utils.dpToPxInt(7.0f);
            GradientDrawable drawable = com.tormelin.widgets.GradientDrawableFactory.create(context, new int[]{Color.parseColor("#ffa577"), Color.parseColor("#ff20b2")}, GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setCornerRadii(new float[]{0, 0, r, r, 0, 0, r, r});
            ViewCompat.setBackground(extraConnerText, drawable);

            priceText = itemView.findViewById(R.id.price);
            couponIcon = itemView.findViewById(R.id.coupon_icon);
            extraIcon = itemView.findViewById(R.id.extra_icon);
            couponText = itemView.findViewById(R.id.coupon_text);
            pullover = DrawablePulloverFactory.createDrawablePullover();
        }

        @Override
        public void expose() {
            if (creatorCallback != null) {
                creatorCallback.onExpose(this);
            }
        }

        @Override
        public void bindData(ChargeItem_3707 subPayType, int position) {
            // Selection is kept by the adapter, so the row's state is read on each bind and never
            // stored in the holder.
            boolean selected = adapter.isSelected(subPayType);
            bgItem.setSelected(selected);
            // A new 14dp-radius badge is built on every bind: darker pink for the selected card,
            // lighter pink for the others.
            ViewCompat.setBackground(priceText, com.tormelin.widgets.GradientDrawableFactory.create(bgItem.getContext(), Color.parseColor((selected ? "#ffd9e8" : "#ffeff6")), 0, 0, Utils.dpToPxInt(14.0f)));

            priceText.setText(subPayType.title);
            nameText.setText(subPayType.detail);

            // Each optional string drives its own group. An empty or null extStr, couponRemark or
            // tipStr hides that part, so a recycled card never shows text left over from an
            // earlier item.
            boolean hasExt = !StringUtil.isEmpty(subPayType.extStr);
            extraGroup.setVisibility(hasExt ? View.VISIBLE : View.GONE);
            extraText.setText(subPayType.extStr);

            boolean hasCoupon = !TextUtils.isEmpty(subPayType.couponRemark);
            couponText.setText(subPayType.couponRemark);
            this.couponGroup.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);

            boolean hasTip = !StringUtil.isEmpty(subPayType.tipStr);
            extraConnerText.setVisibility(hasTip ? View.VISIBLE : View.GONE);
            extraConnerText.setText(subPayType.tipStr);

            // Both icons are requested on every bind, whether or not their groups are visible.
            pullover.pullForImageView(subPayType.couponExtIcon, couponIcon);
            pullover.pullForImageView(subPayType.extIcon, extraIcon);
        }
    }
}
