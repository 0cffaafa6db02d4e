/*
 * Shows a scrolling row of BundleCardData items. Each item view is bound through a ViewHolder kept
 * in its tag, so view lookup and icon setup run only once per view. The holder writes the item's
 * message text, with highlights, and marks up to five card icons to show how many cards are bought
 * out of how many are needed. A colour set through setTextColor before binding changes both the
 * text and its highlight, while 0 keeps the layout's text colour and a default highlight.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.creator.widget.LinearScrollView;
import com.syreno.android.compat.CdViewCompat;

public class BundleScrollView extends LinearScrollView<BundleCardData> {
    /**
     * 0 means no override. bindItem passes this value to each holder.
     */
    public int textColor = 0;

    public int numTextColor = 0;

    public BundleScrollView(Context context) {
        this(context, null);
    }

    public BundleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.bundle_scroll_view_item_layout;
    }

    public void setNumTextColor(int numTextColor) {
        this.numTextColor = numTextColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void bindItem(BundleCardData data, View itemView) {
        ViewHolder holder;
        // The instanceof check is also false when no tag is set, so a fresh holder is created and
        // stored for the next bind.
        if (itemView.getTag(R.id.style_click_wrap_data) instanceof ViewHolder) {
            holder = (ViewHolder) itemView.getTag(R.id.style_click_wrap_data);
        } else {
            holder = new ViewHolder(itemView);
            itemView.setTag(R.id.style_click_wrap_data, holder);
        }

        // Only textColor is passed to the holder.
        holder.bind(data, textColor);
    }

    public static class ViewHolder {
        public View cardBg;
        public TextView textView;
        public ImageView[] cardIcons = new ImageView[5];

        public ViewHolder(View itemView) {
            textView = itemView.findViewById(R.id.text_tv);
            cardBg = itemView.findViewById(R.id.card_bg);

            cardIcons[0] = itemView.findViewById(R.id.card_1);
            cardIcons[1] = itemView.findViewById(R.id.card_2);
            cardIcons[2] = itemView.findViewById(R.id.card_3);
            cardIcons[3] = itemView.findViewById(R.id.card_4);
            cardIcons[4] = itemView.findViewById(R.id.card_5);

            for (ImageView icon : cardIcons) {
                // Each icon gets a selector of unselected and selected drawables, so setSelected
                // in bind switches between them without loading images again.
                icon.setImageDrawable(
                        GradientDrawableFactory.createSelector(
                                ResourceExtractor.getDrawable(R.drawable.bundle_card_unsel),
                                ResourceExtractor.getDrawable(R.drawable.bundle_card_sel)
                        )
                );
            }

            GradientDrawable gradientDrawable = GradientDrawableFactory.create(itemView.getContext(),
                    Color.parseColor("#FFFFFF"),
                    Color.TRANSPARENT,
                    0,
                    Utils.dpToPxCtx(10));
            CdViewCompat.setBackground(cardBg, gradientDrawable);
        }

        public void bind(BundleCardData data, int textColor) {
            // When cardBundleInfo is null the card row is hidden here. Later steps hide it again
            // whenever icons are not shown.
            if (data.cardBundleInfo == null) {
                cardBg.setVisibility(View.GONE);
            }

            // A null msgInfo returns at this point, leaving the text and icons as the last bind
            // set them.
            if (data.msgInfo == null) {
                return;
            }
            // A colour of 0 keeps the layout's text colour, and the highlight then falls back to
            // #FD39A3.
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }

            textView.setText(ViewHelper.highlightText(textView.getContext(), data.msgInfo.content, textColor == 0 ? Color.parseColor("#FD39A3") : textColor, true, true, (int) ResourceExtractor.getDimension(R.dimen.text_size_12)));

            // The card row is made visible only here, and is hidden when icons are not shown.
            if (data.msgInfo.showIcon && data.cardBundleInfo != null) {
                // The count is capped at the five icon slots. For example, with needBuyNum 3 and
                // buyNum 2, icons 0 to 2 are visible, icons 0 and 1 are selected, and icons 3 and
                // 4 are gone. A needBuyNum of 0 or less hides every icon while the row itself
                // stays visible.
                int needBuyNum = data.cardBundleInfo.needBuyNum;
                if (needBuyNum > cardIcons.length) {
                    needBuyNum = cardIcons.length;
                }
                for (int i = 0; i < cardIcons.length; i++) {
                    // The selected state is set on every icon, including the hidden ones.
                    cardIcons[i].setSelected(data.cardBundleInfo.buyNum > i);
                    cardIcons[i].setVisibility(i > needBuyNum - 1 ? View.GONE : View.VISIBLE);
                }
                cardBg.setVisibility(View.VISIBLE);
            } else {
                cardBg.setVisibility(View.GONE);
            }
        }
    }
}
