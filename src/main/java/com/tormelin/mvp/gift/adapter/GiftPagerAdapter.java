/*
 * Lays gifts out in pages: each PagerData page is bound to a holder that owns its own
 * GiftGridAdapter in a three-column grid. All pages share the one click listener built in the
 * constructor. That listener reads the gift stored on the clicked view under
 * R.id.style_click_wrap_data and forwards it to itemClickListener. The listener field is read at
 * click time, so setItemClickListener6 can set or replace it whenever needed.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GridSpacingItemDecoration;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GiftPagerAdapter extends AbsRecycleViewAdapter<PagerData, GiftPagerAdapter.PagerHolder> {
	public interface OnItemClickListener {
		void onGiftClick(ProtocolData.ResponseGift400101 data);
	}
	public OnItemClickListener itemClickListener;

	public View.OnClickListener clickListener;

	public void setItemClickListener6(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	public GiftPagerAdapter(Context context) {
		super(context);
		// A click whose view tag is not a ResponseGift400101, or that comes before any listener is
		// set, only reaches the analytics call.
		clickListener = v -> {
			Object tag = v.getTag(R.id.style_click_wrap_data);
			if (itemClickListener != null && tag instanceof ProtocolData.ResponseGift400101) {
				itemClickListener.onGiftClick((ProtocolData.ResponseGift400101) tag);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		};
	}

	public static class PagerHolder extends AbsRecycleViewHolder<PagerData> {
		public GiftGridAdapter gridAdapter;
		public RecyclerView listView;

		public PagerHolder(View itemView, View.OnClickListener clickListener) {
			super(itemView, 0);
			// Each page holder builds its own grid adapter once; rebinding the holder to another
			// page reuses it with new data.
			gridAdapter = new GiftGridAdapter(itemView.getContext(), 0);
			listView = itemView.findViewById(R.id.item_list);
			listView.setAdapter(gridAdapter);

			int spacing = Utils.dpToPxCtx(19.0f);
			// The same 19 dp value, converted to pixels, goes into both spacing arguments of the
			// three-column decoration.
			GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3, spacing, spacing, false);
			spacingItemDecoration.autoSpacing = true;
			listView.addItemDecoration(spacingItemDecoration);
			// The pager's shared listener is handed down, so taps on gift cells in every page
			// reach the one handler.
			gridAdapter.setItemClickListener(clickListener);
		}

		@Override
		public void bindData(PagerData item, int pos) {
			// Rebinding swaps the page's gift list and its selected gift into the existing grid
			// adapter instead of creating a new one.
			gridAdapter.setDataArray(item.gifts);
			gridAdapter.setSelectItem(item.selectedGift);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
		holder.bindData(getItem(position), position);
	}

	@NonNull
	@Override
	public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new PagerHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pager_item_layout, parent, false),
				clickListener
		);
	}
}
