/*
 * Recycler adapter for the language list. onCreateViewHolder inflates a row and gives the holder a
 * reference back to the adapter. bindData then sets the row's name and asks the adapter whether
 * that entry is the chosen one.
 */
package com.tormelin.mvp.changelanguage.adapter;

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
 * The languages offered; the chosen one is drawn selected.
 */
public class ChangeLanguageAdapter extends AbsRecycleViewAdapter<ProtocolData.LangInfo, ChangeLanguageAdapter.LangHolder> {

    public ChangeLanguageAdapter(Context context, int variant) {
        super(context);
    }

    public static class LangHolder extends AbsRecycleViewHolder<ProtocolData.LangInfo> {
        public final ChangeLanguageAdapter adapter;
        public final TextView name;

        public LangHolder(View itemView, ChangeLanguageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            name = itemView.findViewById(R.id.name);
        }

        @Override
        public void bindData(ProtocolData.LangInfo data, int position) {
            name.setText(data.langName);
            // The selected flag must be set on every bind because holders are reused: a recycled
            // row would otherwise keep the previous entry's selection.
            itemView.setSelected(adapter.isSelected(data));
        }
    }

    @NonNull
    @Override
    public LangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout parameters and
        // leaves attaching to RecyclerView.
        return new LangHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_change_language_info, parent, false), this);
    }
}
