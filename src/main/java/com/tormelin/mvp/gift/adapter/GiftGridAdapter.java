/*
 * Shows ProtocolData.ResponseGift400101 gifts as grid cells with an icon, a name and either a
 * price line or a free label, marking the adapter's selected gift through the cell's selected
 * state. Each bind also loads the icon through DrawablePulloverFactory and reports an exposure for
 * the cell to AnalyticsAdHelper.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class GiftGridAdapter extends AbsRecycleViewAdapter<ProtocolData.ResponseGift400101, GiftGridAdapter.GridHolder> {

	public GiftGridAdapter(Context context) {
		super(context);
	}

	/**
	 * The variant argument is ignored; both constructors behave the same.
	 */
	public GiftGridAdapter(Context context, int variant) {
		super(context);
	}

	public static class GridHolder extends AbsRecycleViewHolder<ProtocolData.ResponseGift400101> {
		public GiftGridAdapter adapter;
		public ImageView iconView;
		public TextView nameView;
		public TextView priceView;
		public TextView freeView;

		/**
		 * Views are looked up once per holder, so bindData only has to set values.
		 */
		public GridHolder(View itemView, GiftGridAdapter adapter) {
			super(itemView, 0);
			this.adapter = adapter;
			iconView = itemView.findViewById(R.id.icon);
			nameView = itemView.findViewById(R.id.name_tv);
			priceView = itemView.findViewById(R.id.price_tv);
			freeView = itemView.findViewById(R.id.free_tv);
		}

		@Override
		public void bindData(ProtocolData.ResponseGift400101 item, int pos) {
			// Selection is applied again on every bind because recycled cells keep the selected
			// flag of the gift they showed before.
			boolean selected = adapter.isSelected(item);

			itemView.setSelected(selected);
			DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.giftIcon, iconView);
			nameView.setText(item.giftName);
			// The title is set even when giftType 3 hides it, so a recycled cell that later shows
			// a price already has the right text.
			priceView.setText(item.title);

			// Exactly one of the two labels is visible: giftType 3 shows the free label, and every
			// other type shows the price.
			if (item.giftType == 3) {
				priceView.setVisibility(View.GONE);
				freeView.setVisibility(View.VISIBLE);
			} else {
				priceView.setVisibility(View.VISIBLE);
				freeView.setVisibility(View.GONE);
			}

			// Called on every bind with the bound gift's btnNdaction, including rebinds of the
			// same cell after scrolling.
			AnalyticsAdHelper.reportExpose(itemView, item.btnNdaction);
		}
	}

	@NonNull
	@Override
	public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new GridHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gift_item_layout, parent, false),
				this);
	}
}
