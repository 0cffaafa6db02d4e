/*
 * Draws one chip per option of a filter into a container and keeps each chip's look in step with
 * its option's isSelected flag. bind builds the chips, tagging each with its option's index, and
 * refresh recolours them. A click changes the flags on the option objects themselves and then
 * refreshes, so the options list holds the selection. release detaches the listeners and drops the
 * container and the list.
 */
package com.tormelin.zone.search.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.widgets.GradientDrawableFactory;

import java.util.List;

/**
 * The option chips of one search filter; a chip toggles its option's isSelected. A radio filter
 * keeps one option selected, a multiple one any number.
 */
public class SearchFilterCompat {

    public static CompatImpl create(NdDataConst.SelectModel selectModel) {
        // Any select model other than MULTIPLE, null included, gives radio behaviour.
        return new CompatImpl(selectModel == NdDataConst.SelectModel.MULTIPLE);
    }

    public static class CompatImpl implements View.OnClickListener {

        public final boolean multiple;
        public ViewGroup content;
        public List<NdSearchFilterData.SearchFilterInfo> infos;

        public CompatImpl(boolean multiple) {
            this.multiple = multiple;
        }

        /**
         * Fills content with a chip per option. The display model is not used.
         */
        public void bind(ViewGroup content, int displayModel, List<NdSearchFilterData.SearchFilterInfo> infos) {
            this.content = content;
            this.infos = infos;
            // Old chips are removed first, so binding again replaces them rather than adding more.
            content.removeAllViews();
            if (infos == null)
                return;

            // Padding is 12 dp across and 5 dp down, and the right and bottom margins are twice
            // the vertical padding, 10 dp.
            int padH = Utils.dpToPxCtx(12);
            int padV = Utils.dpToPxCtx(5);
            for (int i = 0; i < infos.size(); i++) {
                TextView chip = new TextView(content.getContext());
                chip.setText(infos.get(i).title);
                chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                chip.setPadding(padH, padV, padH, padV);
                // The tag is the index into infos that onClick reads back.
                chip.setTag(i);
                chip.setOnClickListener(this);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = padV * 2;
                params.bottomMargin = padV * 2;
                content.addView(chip, params);
            }
            // Applies the options' current flags, so chips show selections made before binding.
            refresh();
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks after release and on views without an index tag.
            if (infos == null || !(v.getTag() instanceof Integer))
                return;

            int index = (Integer) v.getTag();
            NdSearchFilterData.SearchFilterInfo info = infos.get(index);
            if (multiple) {
                info.isSelected = !info.isSelected;
            } else {
                // Radio: clicking the selected option keeps it selected and clears every other
                // option.
                for (NdSearchFilterData.SearchFilterInfo other : infos) {
                    other.isSelected = other == info;
                }
            }
            refresh();
        }

        public final void refresh() {
            if (content == null || infos == null)
                return;

            // Stops at the shorter of the chip count and the option count.
            for (int i = 0; i < content.getChildCount() && i < infos.size(); i++) {
                TextView chip = (TextView) content.getChildAt(i);
                boolean selected = infos.get(i).isSelected;
                chip.setSelected(selected);
                chip.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
                // Selected and unselected chips differ in text colour and background fill; the
                // background has 14 dp corners.
                chip.setBackground(GradientDrawableFactory.create(chip.getContext(),
                        selected ? Color.parseColor("#ff5b7f") : Color.parseColor("#f5f5f5"), 0, 0, Utils.dpToPxCtx(14)));
            }
        }

        public void release() {
            if (content != null) {
                for (int i = 0; i < content.getChildCount(); i++) {
                    // Clearing the listeners stops views still on screen from calling back into
                    // this object.
                    content.getChildAt(i).setOnClickListener(null);
                }
            }
            content = null;
            infos = null;
        }
    }
}
