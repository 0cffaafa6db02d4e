/*
 * A RecyclerView adapter that lists TtsApi engines by name. Each row is a centred TextView built
 * in code, red when its engine is selected and gray otherwise.
 */
package com.tormelin.bookplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.tts.TtsApi;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class TtsShowAdapter extends AbsRecycleViewAdapter<TtsApi, TtsShowAdapter.TtsShowViewHolder> {

    public TtsShowAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TtsShowViewHolder holder, TtsApi item, int position, int screenNum) {
        super.onBindViewHolder(holder, item, position, screenNum);
        // Rows are recycled, so the colour is set again on every bind; otherwise a reused row
        // could keep the red of an earlier selection.
        holder.label.setTextColor(isSelected(item) ? Color.RED : Color.GRAY);
    }

    @NonNull
    @Override
    public TtsShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout file is inflated; the holder's constructor applies all styling to this bare
        // TextView.
        TextView view = new TextView(parent.getContext());
        return new TtsShowViewHolder(view);
    }

    public static class TtsShowViewHolder extends AbsRecycleViewHolder<TtsApi> {

        public TextView label;

        public TtsShowViewHolder(View convertView) {
            super(convertView, 0);
            // The holder requires the item view to be a TextView, which onCreateViewHolder always
            // supplies.
            label = (TextView) convertView;
            label.setGravity(Gravity.CENTER);
            // spToPx already returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(14.0F));
            // Each label is at least 50dp wide and 15dp high, converted to pixels for this view's
            // context.
            label.setMinWidth(com.tormelin.frame.Utils.dpToPx(convertView.getContext(), 50.0F));
            label.setMinHeight(com.tormelin.frame.Utils.dpToPx(convertView.getContext(), 15.0F));
        }

        @Override
        public void bindData(TtsApi item, int position) {
            label.setText(item.getName());
        }
    }
}
