/*
 * Shows each hot question as one sms_quick_tip row: the holder finds its text and dot views when
 * the row is made, and bindData fills them, with the dot shown only when isRedNotice is set.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * The hot questions above the official account's input; a red dot marks one not asked yet.
 */
public class SamsQuickTipAdapter extends AbsRecycleViewAdapter<ProtocolData.HotProblemRepInfo, SamsQuickTipAdapter.TipHolder> {

    public SamsQuickTipAdapter(Context context, int variant) {
        super(context);
    }

    /**
     * Both views are looked up once per row, so bindData only sets them.
     */
    public static class TipHolder extends AbsRecycleViewHolder<ProtocolData.HotProblemRepInfo> {
        public final TextView text;
        public final View red;

        public TipHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            red = itemView.findViewById(R.id.red);
        }

        @Override
        public void bindData(ProtocolData.HotProblemRepInfo data, int position) {
            text.setText(data.name);
            // GONE rather than INVISIBLE, so a row without the dot keeps no room for it.
            red.setVisibility(data.isRedNotice ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public TipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_quick_tip, parent, false));
    }
}
