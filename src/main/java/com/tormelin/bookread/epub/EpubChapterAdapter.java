package com.tormelin.bookread.epub;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The table-of-contents rows of a page of an EPUB's chapters. A top-level chapter with
 * sub-chapters is a group: its children are listed only while it is expanded, and tapping the
 * group row (see {@link #isGroup}) expands or collapses it. Entries are indexed in the order they
 * were added ({@link #getIndex} maps a row to that index).
 */
public class EpubChapterAdapter extends BaseAdapter {

    public final Context context;
    public final boolean dayMode;
    public final List<EpubChapter> chapters = new ArrayList<>();
    /** Entry index of each visible row. */
    public final List<Integer> visible = new ArrayList<>();
    /** Entry index of the chapter being read; -1 for none. */
    public int selectedIndex = -1;
    /** Number of top-level chapters on the page. */
    public int chapterCount;

    public EpubChapterAdapter(Context context, boolean dayMode) {
        this.context = context;
        this.dayMode = dayMode;
    }

    public void add(EpubChapter chapter) {
        if (chapter != null) {
            chapters.add(chapter);
            rebuildVisible();
        }
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    /** The entry index shown at the row. */
    public int getIndex(int position) {
        return position >= 0 && position < visible.size() ? visible.get(position) : -1;
    }

    /**
     * Whether the row is a group (a chapter with sub-chapters); asking toggles the group open or
     * closed, as the row was tapped.
     */
    public boolean isGroup(int position) {
        int index = getIndex(position);
        if (!hasChildren(index)) {
            return false;
        }
        EpubChapter chapter = chapters.get(index);
        chapter.setExpanded(!chapter.isExpanded());
        rebuildVisible();
        notifyDataSetChanged();
        return true;
    }

    /**
     * Marks the entry as the chapter being read, opening its group so it shows; returns its row
     * (0 when it is not on the page).
     */
    public int setSelectedIndex(int index) {
        selectedIndex = index;
        if (index >= 0 && index < chapters.size()) {
            int level = chapters.get(index).getLevel();
            for (int i = index - 1; i >= 0 && level > 1; i--) {
                EpubChapter parent = chapters.get(i);
                if (parent.getLevel() < level) {
                    parent.setExpanded(true);
                    level = parent.getLevel();
                }
            }
            rebuildVisible();
        }
        int position = visible.indexOf(index);
        return Math.max(position, 0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private boolean hasChildren(int index) {
        return index >= 0 && index + 1 < chapters.size()
                && chapters.get(index + 1).getLevel() > chapters.get(index).getLevel();
    }

    private void rebuildVisible() {
        visible.clear();
        int hiddenBelow = Integer.MAX_VALUE;
        for (int i = 0; i < chapters.size(); i++) {
            EpubChapter chapter = chapters.get(i);
            if (chapter.getLevel() > hiddenBelow) {
                continue;
            }
            hiddenBelow = Integer.MAX_VALUE;
            visible.add(i);
            if (hasChildren(i) && !chapter.isExpanded()) {
                hiddenBelow = chapter.getLevel();
            }
        }
    }

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public EpubChapter getItem(int position) {
        int index = getIndex(position);
        return index < 0 ? null : chapters.get(index);
    }

    @Override
    public long getItemId(int position) {
        return getIndex(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        int index = getIndex(position);
        EpubChapter chapter = chapters.get(index);
        int unit = dp(16);
        row.setPadding(unit * Math.max(chapter.getLevel(), 1), unit * 3 / 4, unit, unit * 3 / 4);
        String title = chapter.getTitle() == null ? "" : chapter.getTitle();
        if (hasChildren(index)) {
            title = (chapter.isExpanded() ? "\u25be " : "\u25b8 ") + title;
        }
        row.setText(title);
        boolean selected = index == selectedIndex;
        int normal = dayMode ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99);
        int highlight = dayMode ? Color.rgb(0xe8, 0x6b, 0x2b) : Color.rgb(0xc8, 0x8a, 0x3c);
        row.setTextColor(selected ? highlight : normal);
        return row;
    }

    private TextView createRow() {
        TextView row = new TextView(context);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setSingleLine(true);
        row.setEllipsize(android.text.TextUtils.TruncateAt.END);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
