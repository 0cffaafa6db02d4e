/*
 * Builds a vertical panel for one search filter that consumes all touches. From top to bottom it
 * holds a header row with a red bar and a title label, a FlowLayout for the options, and a
 * divider. setSearchFilter writes the title and asks SearchFilterCompat for an implementation
 * matching the filter's selectModel. That implementation binds the displayModel and option list
 * into the FlowLayout. The current implementation is released whenever a new filter is set and
 * when the view leaves its window, so at most one is held at a time.
 */
package com.tormelin.zone.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.FlowLayout;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdSearchFilterData;

public class SearchFilterLayout extends LinearLayout {

    public TextView iconView;
    public TextView labelView;
    public LinearLayout headerRow;
    public FlowLayout contentLayout;
    /**
     * Implementation bound to contentLayout for the current filter. It is null before any filter
     * is set, after detach, or when SearchFilterCompat.create returns null.
     */
    public SearchFilterCompat.CompatImpl compatImpl;

    public SearchFilterLayout(Context context) {
        this(context, null);
    }

    public SearchFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOrientation(VERTICAL);
        // touchListener is already set here, because field initialisers run right after the super
        // constructor call and before this body.
        super.setOnTouchListener(touchListener);
        initViews();
    }

    /**
     * Options area: a full-width FlowLayout padded left and right by
     * search_filter_content_padding_lr, with a top margin separating it from the header row.
     */
    public final void initFilterContent() {
        contentLayout = new FlowLayout(getContext());
        int padding = Utils.getDimenPixels(R.dimen.search_filter_content_padding_lr);
        contentLayout.setPadding(padding, 0, padding, 0);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourceExtractor.getDimension(R.dimen.search_filter_content_margin_top);
        addView(contentLayout, layoutParams);
    }

    public final void initPlaceholder() {
    }

    /**
     * Divider: a full-width LinearLayout drawn with line_rank_style_repeat. It is inset on both
     * sides by the same search_filter_top_padding_lr value that pads the header row.
     */
    public final void addDivider() {
        LinearLayout divider = new LinearLayout(getContext());
        divider.setBackgroundResource(R.drawable.line_rank_style_repeat);
        divider.setOrientation(VERTICAL);
        int padding = Utils.getDimenPixels(R.dimen.search_filter_top_padding_lr);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourceExtractor.getDimension(R.dimen.search_filter_divider_margin_lr);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        addView(divider, layoutParams);
    }

    public final void initHeaderRow() {
        headerRow = new LinearLayout(getContext());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int padding = (int) ResourceExtractor.getDimension(R.dimen.search_filter_top_padding_lr);
        headerRow.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getDimenPixels(R.dimen.search_filter_top_margin_top);
        addView(headerRow, layoutParams);

        iconView = new TextView(getContext());
        // Text size 0, a uniform_red background and a fixed icon width and height make this
        // TextView draw only as a coloured block left of the label.
        iconView.setTextSize(0);
        iconView.setBackgroundColor(getResources().getColor(R.color.uniform_red));
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParams.width = (int) ResourceExtractor.getDimension(R.dimen.search_filter_top_icon_width);
        iconLayoutParams.height = (int) ResourceExtractor.getDimension(R.dimen.search_filter_top_icon_height);
        headerRow.addView(iconView, iconLayoutParams);

        labelView = new TextView(getContext());
        labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(R.dimen.search_filter_top_label_textsize));
        labelView.setTextColor(getResources().getColor(R.color.uniform_black));
        LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.leftMargin = (int) ResourceExtractor.getDimension(R.dimen.search_filter_top_label_margin_left);
        headerRow.addView(labelView, labelLayoutParams);
    }

    /**
     * The call order fixes the vertical order of the children. The FlowLayout must exist before
     * setSearchFilter can bind into it.
     */
    public final void initViews() {
        initHeaderRow();
        initFilterContent();
        addDivider();
    }

    // Consumes all touches so they do not pass through to views below
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releasing on detach drops the bound implementation; a later setSearchFilter creates a
        // new one.
        if (compatImpl != null) {
            compatImpl.release();
            compatImpl = null;
        }
    }

    public void setSearchFilter(final NdSearchFilterData.SearchFilter searchFilter) {
        // The old implementation is released before the null checks. A null filter therefore still
        // unbinds the previous one, though the label keeps its old text.
        if (compatImpl != null) {
            compatImpl.release();
            compatImpl = null;
        }

        if (null == searchFilter || null == labelView || null == contentLayout) {
            return;
        }

        labelView.setText(searchFilter.title);
        // When create returns null, the title is still shown but nothing is bound into
        // contentLayout.
        compatImpl = SearchFilterCompat.create(searchFilter.selectModel);
        if (compatImpl != null) {
            compatImpl.bind(contentLayout, searchFilter.displayModel, searchFilter.searchFilterInfos);
        }
    }
}
