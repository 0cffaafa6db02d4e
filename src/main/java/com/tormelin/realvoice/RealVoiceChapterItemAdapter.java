/*
 * Builds chapter rows from chapter_list_item and fills them from RealVoiceChapterItemData: the
 * name is red for the selected chapter, the price shows until the chapter is bought, and the
 * download panel's label follows the buy and download state. A tap on the panel reaches the
 * adapter's child click listener with the row's item as the panel's tag.
 */
package com.tormelin.realvoice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.frameutil.FormatStringUtils;

/**
 * Chapter rows (chapter_list_item): the chapter, its price until bought, and its download. Ximalaya
 * books are streamed only, so their rows have no download.
 */
public class RealVoiceChapterItemAdapter extends VoiceChapterItemAdapter {
    /**
     * When true, every row hides its download panel.
     */
    public final boolean isXimalaya;

    public RealVoiceChapterItemAdapter(Context context, boolean isXimalaya) {
        super(context);
        this.isXimalaya = isXimalaya;
    }

    @Override
    public VoiceViewHolder createViewHolder(ViewGroup parent) {
        // The views are looked up once per created row and kept by the holder, so binding a
        // recycled row needs no lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
        final TextView name = view.findViewById(R.id.name);
        final TextView price = view.findViewById(R.id.price);
        final TextView state = view.findViewById(R.id.text_download_state);
        final View panel = view.findViewById(R.id.panel_download);
        return new VoiceViewHolder(view) {
            @Override
            public void bindData(VoiceChapterItemData data) {
                // The cast holds only while the list has nothing but RealVoiceChapterItemData.
                RealVoiceChapterItemData item = (RealVoiceChapterItemData) data;
                name.setText(item.chapter.name);
                name.setTextColor(item.selected ? Color.RED : Color.DKGRAY);
                boolean bought = item.isBought();
                price.setVisibility(bought ? View.GONE : View.VISIBLE);
                price.setText(FormatStringUtils.format(R.string.voice_buy_need_money, item.chapter.coin));
                panel.setVisibility(isXimalaya ? View.GONE : View.VISIBLE);
                // The order matters: an unbought chapter shows the buy label even if its file
                // exists, and a bought one shows done, then progress (40 formats as 40 percent),
                // and at -1 the plain download label.
                if (!bought) {
                    state.setText(R.string.read_menu_buy);
                } else if (item.downloaded) {
                    state.setText(context.getString(R.string.download_end).trim());
                } else if (item.progress >= 0) {
                    state.setText(FormatStringUtils.format(R.string.batch_download_progress, item.progress));
                } else {
                    state.setText(R.string.download_title);
                }
                // Tag and listener are set on every bind because a recycled view still carries the
                // previous row's item.
                panel.setTag(item);
                panel.setOnClickListener(childClickListener);
            }
        };
    }
}
