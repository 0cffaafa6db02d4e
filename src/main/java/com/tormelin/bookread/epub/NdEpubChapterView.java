/*
 * Builds one row of an EPUB chapter tree: an expand/collapse indicator followed by the chapter
 * title. The indicator is hidden until setHasChild(true) shows it. Its view id holds the row
 * position, so a shared click listener can tell rows apart, and setPosition updates that id when a
 * row is reused. The title takes all width left over after the indicator.
 */
package com.tormelin.bookread.epub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.Utils;

public class NdEpubChapterView extends LinearLayout {
    public TextView chapterNameView = null;
    public TextView indicatorView = null;

    public NdEpubChapterView(Context context, int position) {
        super(context);

        this.setGravity(Gravity.CENTER_VERTICAL);

        indicatorView = new TextView(context);
        // The id is the row position, not a resource id, so a listener can recover the position
        // with getId().
        indicatorView.setId(position);
        indicatorView.setBackgroundDrawable(null);
        indicatorView.setVisibility(View.GONE);
        indicatorView.setClickable(false);
        indicatorView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        this.addView(indicatorView, layPar);

        chapterNameView = new TextView(context);
        chapterNameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Utils.convertDimension(17.0F)
        );
        chapterNameView.setTextColor(0xff000000);
        chapterNameView.setClickable(false);
        chapterNameView.setMaxLines(2);
        chapterNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        chapterNameView.setGravity(Gravity.CENTER_VERTICAL);
        chapterNameView.setBackgroundDrawable(null);

        // A weight of 1 makes the title fill the rest of the row after the indicator's wrapped
        // width.
        layPar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);

        this.addView(chapterNameView, layPar);
    }

    public void setChapterName(String text) {
        chapterNameView.setText(text);
    }

    public void setClickListener(OnClickListener listener) {
        // Only the indicator gets the listener; setting one also makes the indicator clickable
        // again despite setClickable(false).
        indicatorView.setOnClickListener(listener);
    }

    public void setColor(int color) {
        chapterNameView.setTextColor(color);
    }

    public void setColor(ColorStateList color) {
        chapterNameView.setTextColor(color);
    }

    public void setExpanded(boolean isExpand) {
        indicatorView
                .setBackgroundResource(isExpand ? R.drawable.tree_expanded : R.drawable.tree_unexpanded);
    }

    public void setHasChild(boolean haveChild) {
        if (haveChild) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Child rows use a single line. Top-level rows go back to multi-line, capped at two lines as
     * in the constructor.
     */
    public void setIsChild(boolean isChild) {
        if (isChild) {
            chapterNameView.setSingleLine();
        } else {
            chapterNameView.setSingleLine(false);
            chapterNameView.setMaxLines(2);
        }
    }

    public void setPosition(int final_position) {
        indicatorView.setId(final_position);
    }
}
