/*
 * Draws a copy of the current section's header row over the top of the list and turns row taps
 * into section terms. The view listens to its own scroll. onScroll finds the header row above the
 * first visible row, has the adapter build, measure and lay out a view for it, and works out how
 * far the next visible header pushes it up. dispatchDraw then paints that view over the children
 * at that offset. The click wrappers subtract the list's header views before asking the sectioned
 * adapter where a row belongs.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections whose current section header stays pinned at the top; the next header
 * pushes it up. Clicks are reported by section and place in the section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    /** An adapter whose rows are section headers, each followed by its section's items. */
    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        int getPositionInSectionForPosition(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int section, int position, long id);

        boolean onSectionLongClick(AdapterView<?> parent, View view, int section, long id);
    }

    /**
     * Null when the adapter does not implement the sectioned interface; then nothing is pinned and
     * no clicks are reported.
     */
    private PinnedSectionedHeaderAdapter sectionedAdapter;
    private ListAdapter rawAdapter;
    /**
     * Also passed back to getView as the convertView, so one header view is reused across scrolls;
     * null means nothing is drawn.
     */
    private View pinnedHeader;
    /**
     * Zero, or negative when the next header is pushing the pinned one up.
     */
    private int headerOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later call to setOnScrollListener would replace this listener, and the header would
        // stop following the scroll.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        rawAdapter = adapter;
        // The old view came from the old adapter, so it is not offered to the new adapter as a
        // convertView.
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the list's header views; subtracting them gives the adapter
        // position.
        int first = firstVisibleItem - getHeaderViewsCount();
        ListAdapter adapter = rawAdapter;
        if (sectionedAdapter == null || visibleItemCount == 0 || first < 0 || first >= adapter.getCount()) {
            pinnedHeader = null;
            return;
        }
        int headerPosition = first;
        // Walks back to the nearest header, and row 0 is taken even if it is not one. With rows H,
        // a, b, H, c and first = 2, it stops at 0.
        while (headerPosition > 0 && !sectionedAdapter.isSectionHeader(headerPosition)) {
            headerPosition--;
        }
        pinnedHeader = adapter.getView(headerPosition, pinnedHeader, this);
        // Uses the width of the content area and leaves the height free, so the header takes its
        // own height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        headerOffset = 0;
        // Child i shows adapter row first + i, so this scans the visible rows below the first one
        // for the next header.
        for (int i = 1; i < visibleItemCount && first + i < adapter.getCount(); i++) {
            if (sectionedAdapter.isSectionHeader(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    // With a 40 px header and the next header's top at 25, the offset is -15, so
                    // the pinned header is drawn 15 px higher.
                    headerOffset = top - pinnedHeader.getMeasuredHeight();
                }
                // Only the nearest following header can push.
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The pinned header is only drawn, so a tap on it reaches the row beneath.
        if (pinnedHeader != null) {
            int saved = canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            pinnedHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int rawPosition = position - getHeaderViewsCount();
                // Taps on the list's header or footer views, or taps made without a sectioned
                // adapter, report nothing.
                if (sectionedAdapter == null || rawPosition < 0 || rawPosition >= rawAdapter.getCount()) {
                    return;
                }
                int section = sectionedAdapter.getSectionForPosition(rawPosition);
                if (sectionedAdapter.isSectionHeader(rawPosition)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, sectionedAdapter.getPositionInSectionForPosition(rawPosition), id);
                }
            }
        });
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int rawPosition = position - getHeaderViewsCount();
                if (sectionedAdapter == null || rawPosition < 0 || rawPosition >= rawAdapter.getCount()) {
                    // False leaves the long press unconsumed.
                    return false;
                }
                int section = sectionedAdapter.getSectionForPosition(rawPosition);
                if (sectionedAdapter.isSectionHeader(rawPosition)) {
                    return listener.onSectionLongClick(parent, view, section, id);
                }
                return listener.onItemLongClick(parent, view, section, sectionedAdapter.getPositionInSectionForPosition(rawPosition), id);
            }
        });
    }
}
