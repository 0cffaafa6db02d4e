/*
 * Shows GiftNumData entries in a list, each row showing either a named item's name or a plain text
 * label, with the text colour following the row's selected state. The adapter passes itself to
 * every NumHolder it creates, so bindData can ask it which entry is selected.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class GftNumAdapter extends AbsRecycleViewAdapter<GiftNumData, GftNumAdapter.NumHolder> {
	public GftNumAdapter(Context context) {
		super(context);
	}

	/**
	 * The variant argument is ignored, so this constructor behaves the same as the one-argument
	 * form.
	 */
	public GftNumAdapter(Context context, int variant) {
		super(context);
	}
	
	public static class NumHolder extends AbsRecycleViewHolder<GiftNumData> {
		public GftNumAdapter adapter;
		public TextView numText;

		public NumHolder(View itemView, GftNumAdapter adapter) {
			super(itemView, 0);
			this.adapter = adapter;
			numText = itemView.findViewById(R.id.gift_num_tv);

			// The text colour follows the selected flag that bindData sets on itemView, so no
			// colour has to be set on each bind.
			ColorStateList colorStateList = ColorStateListFactory.createSelected(
					Color.parseColor("#333333"),
					Color.parseColor("#fb5a9c")
			);

			numText.setTextColor(colorStateList);
		}

		@Override
		public void bindData(GiftNumData data, int pos) {
			// Selection is set on every bind because holders are recycled; without it a row would
			// keep the highlight of the entry it showed before.
			itemView.setSelected(adapter.isSelected(data));
			// Entries of TYPE_NAMED_ITEM take their label from data.item, so item must be non-null
			// for them; any other type uses data.text.
			if (data.type == GiftNumData.TYPE_NAMED_ITEM) {
				numText.setText(data.item.name);
			} else {
				numText.setText(data.text);
			}
		}
	}

	@NonNull
	@Override
	public NumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new NumHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gift_num_choice_layout, parent, false),
				this);
	}
}
