/*
 * Lists foot links as rounded text items. Each FootLinkHolder writes the link's title, styled in a
 * fixed link colour, and picks the text colour from the current day or night mode on every bind.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.setting.SettingContent;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class FootLinkAdapter extends AbsRecycleViewAdapter<Response_20002_FootLink, FootLinkAdapter.FootLinkHolder> {

    public FootLinkAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FootLinkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through the one-argument inflateView, without passing the parent.
        return new FootLinkHolder(inflateView(R.layout.item_chapter_pay_foot_link));
    }

    public static class FootLinkHolder extends AbsRecycleViewHolder<Response_20002_FootLink> {

        public TextView contentView;
        public int linkColor;

        public FootLinkHolder(View itemView) {
            super(itemView, 0);
            linkColor = Color.parseColor("#e05e51");
            contentView = itemView.findViewById(R.id.content);
        }

        @Override
        public void bindData(Response_20002_FootLink data, int position) {
            Context context = contentView.getContext();
            // The mode is read on every bind, so rebinding picks up a mode change.
            boolean isDayMode = SettingContent.getInstance().isDayMode();
            @ColorInt int textColor = Color.parseColor(isDayMode ? "#333333" : "#000000");
            // A new rounded background, built with 21dp, is created on every bind.
            ViewCompat.setBackground(contentView, PayViewHelper.createRoundDrawable(context, Utils.dpToPxCtx(21)));
            // The title goes through applyIntegerSpanStyled with linkColor; setTextColor then sets
            // the view's text colour by mode.
            contentView.setText(SpanHelper.applyIntegerSpanStyled(context, data.title, 0, linkColor, 2));
            contentView.setTextColor(textColor);
        }
    }
}
