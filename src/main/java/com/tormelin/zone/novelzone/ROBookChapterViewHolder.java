package com.tormelin.zone.novelzone;

import android.view.View;

import com.tormelin.frame.activity.DayModeHelper;

/**
 * A row of the chapter list page (ChapterItemListAdapter), drawn as RoChapterItemAdapter draws its
 * rows; kept as the row view's tag.
 */
public class ROBookChapterViewHolder extends RoChapterItemAdapter.RoChapterItemViewStubHolder {

    public ROBookChapterViewHolder(View itemView) {
        super(null);
        view = itemView;
        dayMode = DayModeHelper.isViewDayMode(itemView);
        initView(itemView);
        itemView.setTag(this);
    }

    public RoBookChapterInfo getData() {
        return data;
    }

    public void bind(RoBookChapterInfo info, boolean selected) {
        data = info;
        setSelected(selected);
        bindData2(view, info);
    }

    public void rebindData() {
        bindData2(view, data);
    }
}
