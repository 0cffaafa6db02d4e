/*
 * Lists gift-send records, each row showing the sender's avatar and nick, a gift label with its
 * icon, and a count prefixed with x, over a background built once when the holder is created. Only
 * the three-argument bindData fills a row, because the two-argument form is empty. The constructor
 * turns on setUnlimited for the adapter.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class GiftSendListAdapter extends AbsRecycleViewAdapter<ProtocolData.ResponseRecord400101, GiftSendListAdapter.Holder> {
	public static class Holder extends AbsRecycleViewHolder<ProtocolData.ResponseRecord400101> {
		public GiftSendListAdapter adapter;
		public View bgView;
		public ImageView userHeader;
		public TextView userName;
		public TextView giftName;
		public ImageView giftIcon;
		public TextView giftNum;

		public Holder(View itemView, GiftSendListAdapter adapter) {
			super(itemView, 0);
			this.adapter = adapter;

			bgView = itemView.findViewById(R.id.bg);
			userHeader = itemView.findViewById(R.id.user_header);
			userName = itemView.findViewById(R.id.user_name);
			giftName = itemView.findViewById(R.id.gift_name);
			giftIcon = itemView.findViewById(R.id.gift_icon);
			giftNum = itemView.findViewById(R.id.gift_num);

			// The last factory argument is half of this dimension, truncated to an int; for
			// example, a height of 41.0 px gives 20.
			float height = ResourceExtractor.getDimension(R.dimen.gift_list_item_bg_height);
			GradientDrawable gradientDrawable = GradientDrawableFactory.create(
					itemView.getContext(),
					Color.parseColor("#80000000"),
					0, 0,
					(int)(height / 2)
			);

			bgView.setBackground(gradientDrawable);
		}

		@Override
		public void bindData(ProtocolData.ResponseRecord400101 item, int pos) {}

		@Override
		public void bindData(ProtocolData.ResponseRecord400101 item, int pos, int id) {
			// Alpha is reset to fully opaque on every bind, so a recycled view never keeps an
			// alpha it was left with.
			itemView.setAlpha(1f);

			// The avatar and the gift icon each get their own pullover instance from the factory.
			DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.userImg, userHeader);
			DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.giftIcon, giftIcon);
			userName.setText(item.nick);
			giftName.setText(item.sentStr);
			// The count is shown after an x, so a sentCount of 5 displays as x5.
			giftNum.setText("x" + item.sentCount);
		}
	}

	public GiftSendListAdapter(Context context) {
		super(context);
		setUnlimited(true);
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gift_sended_item_layout, parent, false),
				this);
	}
}
