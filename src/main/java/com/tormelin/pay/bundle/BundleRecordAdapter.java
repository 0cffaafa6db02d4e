/*
 * Shows each BuyCardInfo as a row with its title and expiry time. onCreateViewHolder inflates the
 * row layout, and RecordViewHolder looks up its two text views once in its constructor so that
 * binding only sets text.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class BundleRecordAdapter extends AbsRecycleViewAdapter<ProtocolData.BuyCardInfo, BundleRecordAdapter.RecordViewHolder> {


    public BundleRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new RecordViewHolder(inflateView(R.layout.bundle_record_item_layout, parent));
    }

    public static class RecordViewHolder extends AbsRecycleViewHolder<ProtocolData.BuyCardInfo> {


        public TextView titleView;
        public TextView subTitleView;

        public RecordViewHolder(View itemView) {
            super(itemView, 0);
            // Looked up once per row, not on every bind.
            titleView = itemView.findViewById(R.id.title);
            subTitleView = itemView.findViewById(R.id.sub_title);
        }

        @Override
        public void bindData(ProtocolData.BuyCardInfo buyCardInfo, int position) {
            titleView.setText(buyCardInfo.title);
            // The expiry time goes into the subtitle view as given, with no formatting.
            subTitleView.setText(buyCardInfo.expireTime);
        }
    }

}
