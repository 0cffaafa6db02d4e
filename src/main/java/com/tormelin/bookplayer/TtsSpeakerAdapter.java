/*
 * A RecyclerView adapter that lists TtsBookPlayer speakers from the tts_role_item layout. Each
 * name turns red when its speaker is selected and gray otherwise.
 */
package com.tormelin.bookplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class TtsSpeakerAdapter extends AbsRecycleViewAdapter<TtsBookPlayer.TtsSpeaker, TtsSpeakerAdapter.TtsSpeakerViewHolder> {

    public TtsSpeakerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TtsSpeakerViewHolder holder, TtsBookPlayer.TtsSpeaker item, int position, int screenNum) {
        super.onBindViewHolder(holder, item, position, screenNum);
        // Recycled rows get their colour again on each bind, so a row never keeps the red of an
        // earlier selection.
        holder.nameView.setTextColor(isSelected(item) ? Color.RED : Color.GRAY);
    }

    @NonNull
    @Override
    public TtsSpeakerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TtsSpeakerViewHolder(inflate(R.layout.tts_role_item));
    }

    public static class TtsSpeakerViewHolder extends AbsRecycleViewHolder<TtsBookPlayer.TtsSpeaker> {

        public TextView nameView;

        public TtsSpeakerViewHolder(View convertView) {
            super(convertView, 0);
            // The tts_role_item layout must contain a TextView with id name; bindData writes the
            // speaker's name field into it.
            nameView = convertView.findViewById(R.id.name);
        }

        @Override
        public void bindData(TtsBookPlayer.TtsSpeaker item, int position) {
            nameView.setText(item.name);
        }
    }

}
