/*
 * Shows adapter-supplied items as checkable tags inside a flow layout and tracks which positions
 * are selected. setAdapter, or a data change reported by the adapter, rebuilds the children
 * through refreshTags. Each item view is wrapped in a TagView whose child index equals the item's
 * adapter position, and selectedPositions relies on that match. toggleSelect applies the selection
 * rules (a single-choice swap or a cap) and sends a copy of the set to the select listener, while
 * tag clicks go to the tag click listener with the position read back from the item view's tag.
 * The selection survives state save and restore as a "|"-joined string.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tormelin.frame.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout<T> extends FlowLayout implements TagAdapter.OnDataChangedListener, View.OnClickListener {
    /**
     * Bundle key for the selected-positions string written by onSaveInstanceState.
     */
    public static final String KEY_CHOOSE_POS = "key_choose_pos";
    /**
     * Bundle key for the parent's saved state, which is handed back to super on restore.
     */
    public static final String KEY_DEFAULT = "key_default";
    public static final String TAG = "TagFlowLayout";

    /**
     * Checked by toggleSelect; when false, taps never change the selection.
     */
    public boolean selectable = true;

    /**
     * Selection cap: zero or less disables it, and 1 turns toggleSelect into a single-choice swap.
     */
    public int maxSelectCount = -1;

    public OnSelectListener selectListener;

    /**
     * Adapter positions currently checked. refreshTags adds one child per position in order, so
     * each entry is also a child index.
     */
    public Set<Integer> selectedPositions = new HashSet();

    public TagAdapter<T> adapter;

    public OnTagClickListener<T> tagClickListener;

    /**
     * Copy of the most recent ACTION_UP, taken with MotionEvent.obtain because the event passed to
     * onTouchEvent may be recycled after dispatch.
     */
    public MotionEvent lastUpEvent;

    public interface OnTagClickListener<T> {
        boolean onTagClick(View view, int position, T parent, FlowLayout flowLayout);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The field initializer has already run when this body executes, so with the default of
        // true the view is always made clickable here.
        if (selectable)
            setClickable(true);
    }

    /**
     * Requires a non-null adapter. Each item view is tagged with its position for onClick and
     * wrapped in a new TagView that carries the item under style_click_wrap_data. The wrapper is
     * checked if the adapter preselects the item or marks it selected.
     */
    public final void refreshTags() {
        this.removeAllViews();
        Set<Integer> preCheckedList = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            T category = adapter.getItem(i);
            View tabView = adapter.getView(this, i, category);
            tabView.setTag(i);
            TagView tagViewContainer = new TagView(getContext());

            tagViewContainer.setTag(R.id.style_click_wrap_data, category);
            // Lets the item view take its drawable state, such as checked or pressed, from the
            // wrapping TagView.
            tabView.setDuplicateParentStateEnabled(true);
            tagViewContainer.setOnClickListener(this);

            tagViewContainer.addView(tabView);
            this.addView(tagViewContainer);

            if (preCheckedList.contains(i)) {
                tagViewContainer.setChecked(true);
            }

            if (this.adapter.isSelected(i, category)) {
                this.selectedPositions.add(i);
                tagViewContainer.setChecked(true);
            }
        }
        // Pre-checked positions are added only after the loop, so the set ends as the union of
        // isSelected hits and the pre-checked list; e.g. isSelected matching 1 with preChecked {3}
        // gives {1, 3}.
        this.selectedPositions.addAll(preCheckedList);
    }

    /**
     * Example with maxSelectCount 1 and {2} selected: tapping position 5 unchecks child 2, checks
     * 5 and leaves {5}. With a cap of 3 and three already selected, tapping an unchecked tag
     * returns early without notifying the listener.
     */
    public final void toggleSelect(TagView tagViewContainer, int pos) {
        if (!selectable)
            return;

        if (!tagViewContainer.isChecked()) {
            if (maxSelectCount == 1 && selectedPositions.size() == 1) {
                Integer preIndex = selectedPositions.iterator().next();
                ((TagView) this.getChildAt(preIndex)).setChecked(false);
                tagViewContainer.setChecked(true);
                selectedPositions.remove(preIndex);
                selectedPositions.add(pos);
            } else {
                if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
                    return;
                }
                tagViewContainer.setChecked(true);
                selectedPositions.add(pos);
            }
        } else {
            tagViewContainer.setChecked(false);
            selectedPositions.remove(pos);
        }
        if (selectListener != null) {
            // The listener gets a copy, so changes it makes do not alter the layout's own set.
            selectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedPositions() {
        return new HashSet<>(selectedPositions);
    }

    @Override
    public void onChanged() {
        // The set is cleared first so that, after the rebuild, only the adapter's isSelected
        // results and pre-checked list decide the selection.
        selectedPositions.clear();
        refreshTags();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        TagView tagViewContainer = v instanceof TagView ? (TagView) v : null;
        View taggedView = tagViewContainer == null ? null : tagViewContainer.getTagView();
        if (taggedView != null) {
            // The position was stored by refreshTags on the wrapped item view, not on the
            // container.
            Integer index = (Integer) taggedView.getTag();
            if (tagClickListener != null) {
                tagClickListener.onTagClick(v, index, adapter.getItem(index), this);
            }
        }
        // Reached on every path, including clicks whose view is not a TagView.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            TagView tagViewContainer = (TagView) getChildAt(i);

            if (tagViewContainer.getVisibility() != GONE) {
                // A container whose item view is GONE is hidden too, so the empty wrapper is
                // treated as gone when super measures.
                if (tagViewContainer.getTagView().getVisibility() == GONE) {
                    tagViewContainer.setVisibility(GONE);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String mSelectPos = bundle.getString(KEY_CHOOSE_POS);
            if (!TextUtils.isEmpty(mSelectPos)) {
                // split takes a regex, so the pipe is escaped; "2|5" yields "2" and "5".
                String[] split = mSelectPos.split("\\|");
                for (String pos : split) {
                    int index = Integer.parseInt(pos);
                    selectedPositions.add(index);

                    // Restore may run before the children exist. Positions are still recorded, but
                    // only existing children are checked.
                    TagView tagViewContainer = (TagView) getChildAt(index);
                    if (tagViewContainer != null) {
                        tagViewContainer.setChecked(true);
                    }
                }
            }
            // The parent's state was nested under KEY_DEFAULT by onSaveInstanceState.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_DEFAULT));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEFAULT, super.onSaveInstanceState());
        String selectPos = "";
        if (selectedPositions.size() > 0) {
            // For {2, 5} this builds e.g. "2|5|", then the substring drops the trailing pipe; the
            // order follows HashSet iteration. An empty set stays "".
            for (int key : selectedPositions) {
                selectPos += key + "|";
            }
            selectPos = selectPos.substring(0, selectPos.length() - 1);
        }
        bundle.putString(KEY_CHOOSE_POS, selectPos);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastUpEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registers this layout so adapter data changes reach onChanged and rebuild the tags.
        this.adapter.setOnDataChangedListener(this);
        selectedPositions.clear();
        refreshTags();
    }

    public void setMaxSelectCount(int count) {
        // Going below the current count clears the whole selection rather than trimming it.
        // Checked views are unchecked as well.
        if (selectedPositions.size() > count) {
            for (int i = 0, size = getChildCount(); i < size; i++) {
                ((TagView) getChildAt(i)).setChecked(false);
            }
            selectedPositions.clear();
        }
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        // A null listener is stored, but clickability is left as it was.
        if (onSelectListener != null) {
            setClickable(true);
        }
    }

    public void setOnTagClickListener(OnTagClickListener<T> tagClickListener) {
        this.tagClickListener = tagClickListener;
        if (tagClickListener != null) {
            setClickable(true);
        }
    }

    /**
     * x and y are in this layout's coordinates, matching getHitRect, which reports a child's
     * bounds in its parent. Returns the first non-GONE child that contains the point, or null.
     */
    public final TagView findTagViewAt(int x, int y) {
        for (int i = 0, num = getChildCount(); i < num; i++) {
            TagView taggedView = (TagView) getChildAt(i);
            if (taggedView.getVisibility() != View.GONE) {
                Rect outRect = new Rect();
                taggedView.getHitRect(outRect);
                if (outRect.contains(x, y)) {
                    return taggedView;
                }
            }
        }
        return null;
    }

    /**
     * Compares by identity. Returns -1 for a view that is not a direct child, such as an inner
     * item view instead of its TagView.
     */
    public final int getViewPosition(View view) {
        for (int i = 0, num = getChildCount(); i < num; i++) {
            View tagView = getChildAt(i);
            if (tagView == view)
                return i;
        }
        return -1;
    }
}
