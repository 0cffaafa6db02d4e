/*
 * Pager adapter for daily task cards. createPageView inflates a page and stores in its tag a
 * DayTaskViewHolder built with the action and state listeners held at that moment; bindPageView
 * takes the holder back from the tag and fills it from the first item of the given list. The
 * item's showType decides what the card shows: 0 and 1 show a progress image and end tip, other
 * values show the task grid and panel, and 2 also dims the action button and selects the state
 * button. As page transformer it shrinks and fades pages away from the centre and shifts them
 * toward it.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DayTaskPageViewAdapter extends AbsPagerAdapter<ProtocolData.DayTaskContent> implements View.OnClickListener, ViewPager.PageTransformer {

    @Override
    public void bindPageView(View convertView, List<ProtocolData.DayTaskContent> dataList, int position) {
        // Works only on views made by createPageView, which store the holder as the tag.
        DayTaskViewHolder viewHolder = (DayTaskViewHolder) convertView.getTag();
        viewHolder.bindDayTask(dataList, position, this);
    }

    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_newer_task, null);
        // The listeners are read here, at creation, so setActionClickListener and
        // setStateClickListener must be called before pages are created; later calls do not reach
        // existing pages.
        view.setTag(new DayTaskViewHolder(view, actionClickListener, stateClickListener));
        return view;
    }

    public static class DayTaskViewHolder {
        private View rootView;
        private final View bgView;
        private final TextView dayTitleText, daySubTitleText;
        private final TextView taskTitleText;
        private final ExpandableHeightGridView taskItemsGrid;
        private final TextView stateText;
        private final TextView endTipText;
        private ImageView showTypeImage;
        private final TextView dayLabelText;
        private final View taskPanel;
        private final TextView actionText;

        /**
         * One adapter per page, created once; each bind only replaces its data.
         */
        WelfareTaskItemAdapter taskItemAdapter;

        public DayTaskViewHolder(View itemView, View.OnClickListener actionListener, View.OnClickListener stateListener) {
            this.rootView = itemView;

            Context context = itemView.getContext();

            actionText = (TextView) itemView.findViewById(R.id.action);
            actionText.setOnClickListener(actionListener);
            ViewCompat.setBackground(actionText, GradientDrawableFactory.create(context, 0, Color.parseColor("#fc5c3a"), Utils.dpToPxInt(1.0f), Utils.dpToPxInt(11.0f)));

            bgView = itemView.findViewById(R.id.bg_day_task_item);
            ViewCompat.setBackground(bgView, GradientDrawableFactory.create(context, Color.WHITE, 0, 0, Utils.dpToPxInt(13.0f)));

            // 状态
            stateText = (TextView) itemView.findViewById(R.id.txt_task_state);
            // Two drawables of the same 17dp shape in a pale and a strong colour make a
            // state-dependent background; bindDayTask sets the selected state when showType is 2.
            ViewCompat.setBackground(stateText, GradientDrawableFactory.createSelector(GradientDrawableFactory.create(context, Color.parseColor("#ffe9e0"), 0, 0, Utils.dpToPxInt(17.0f)),
                    GradientDrawableFactory.create(context, Color.parseColor("#fc5c3a"), 0, 0, Utils.dpToPxInt(17.0f))));
            stateText.setOnClickListener(stateListener);

            // 第 x 天
            dayTitleText = (TextView) itemView.findViewById(R.id.day_title);
            endTipText = (TextView) itemView.findViewById(R.id.end_tip);//全部完成

            taskPanel = itemView.findViewById(R.id.panel_task);
            showTypeImage = (ImageView) itemView.findViewById(R.id.show_type_img);//完成进度
            dayLabelText = (TextView) itemView.findViewById(R.id.day_label);
            daySubTitleText = (TextView) itemView.findViewById(R.id.day_sub_title);
            taskTitleText = (TextView) itemView.findViewById(R.id.day_task_title);

            taskItemsGrid = (ExpandableHeightGridView) itemView.findViewById(R.id.day_task_items);
            taskItemsGrid.setExpanded(true);
            taskItemsGrid.setTouchable(true);

            taskItemsGrid.setAdapter(taskItemAdapter = new WelfareTaskItemAdapter(itemView.getContext()));
        }

        public void bindDayTask(List<ProtocolData.DayTaskContent> dataArray, int position, View.OnClickListener stateClick) {
            // Null or empty input returns early, leaving the page showing whatever the previous
            // bind set.
            if (dataArray == null || dataArray.size() == 0) {
                return;
            }

            // Only the first element is read; the position argument does not pick the item here.
            ProtocolData.DayTaskContent taskContent = dataArray.get(0);

            dayTitleText.setText(taskContent.dayTitle);
            dayLabelText.setVisibility(StringUtil.isEmpty(taskContent.dayLabel) ? View.GONE : View.VISIBLE);
            dayLabelText.setText(taskContent.dayLabel);
            daySubTitleText.setText(taskContent.daySubTitle);
            taskTitleText.setText(taskContent.taskTitle);
            stateText.setText(taskContent.btnName);
            // The task is stored under R.id.style_click_wrap_data so the state and action
            // listeners can get it back from the clicked view.
            stateText.setTag(R.id.style_click_wrap_data, taskContent);

            actionText.setText(taskContent.taskToComplete);
            actionText.setTag(R.id.style_click_wrap_data, taskContent);
            actionText.setVisibility(StringUtil.isEmpty(taskContent.taskToComplete) ? View.GONE : View.VISIBLE);
            // showType 2 dims the action to 40% opacity and makes it unclickable; every other
            // value gives full opacity and clicks.
            actionText.setAlpha(taskContent.showType == 2 ? 0.4f : 1f);
            actionText.setClickable(taskContent.showType != 2);

            taskItemAdapter.setDataArray(taskContent.welfareInfoList);
            // Two columns when there is more than one reward, else one; for example 3 rewards give
            // 2 columns. welfareInfoList must be non-null, as size() is called on it.
            taskItemsGrid.setNumColumns(taskContent.welfareInfoList.size() > 1 ? 2 : 1);

            endTipText.setText(taskContent.endTip);
            stateText.setSelected(taskContent.showType == 2);

            // showType 0 or 1 shows the progress image and end tip and hides the grid, task panel
            // and subtitle; any other value, 2 included, does the reverse.
            boolean showComplete = taskContent.showType == 0 || taskContent.showType == 1;

            showTypeImage.setVisibility(showComplete ? View.VISIBLE : View.GONE);//完成进度
            endTipText.setVisibility(showComplete ? View.VISIBLE : View.GONE);
            taskItemsGrid.setVisibility(showComplete ? View.GONE : View.VISIBLE);

            taskPanel.setVisibility(showComplete ? View.GONE : View.VISIBLE);
            daySubTitleText.setVisibility(showComplete ? View.GONE : View.VISIBLE);

            if (showComplete) {
                // 0 picks the completed image, 1 the uncompleted one.
                int imgId = taskContent.showType == 0 ?
                        R.drawable.img_daily_task_complted : R.drawable.img_daily_task_uncompleted;
                showTypeImage.setImageResource(imgId);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Reads the view's plain tag as the task and forwards it only when an item listener is
        // set.
        ProtocolData.DayTaskContent data = (ProtocolData.DayTaskContent) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, data);
        }
        // Analytics tracking runs after the item listener, whether or not one is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handed to each holder in createPageView, so they must be set before pages are created.
     */
    private View.OnClickListener actionClickListener;
    private View.OnClickListener stateClickListener;

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setStateClickListener(View.OnClickListener stateClickListener) {
        this.stateClickListener = stateClickListener;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        float a = Math.abs(position);
        try {
            // 实现 两边缩小效果
            view.setScaleY(Math.min(1f, 1 - Math.abs(position) * 0.15f));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int widthD = Utils.dpToPxInt(32.0f);

        // 32dp in pixels times 5/3; for example at 3 pixels per dp, widthD is 96 and v is 160.
        float v = widthD * 5f / 3;

        // Moves each page toward the centre by v per page of distance, so neighbours overlap the
        // edges of the middle page; with v of 160 a page at position 1 moves 160 pixels left.
        view.setTranslationX(-position * v);

        // 实现 透明度 效果
        view.setAlpha(Math.min(1f, 1 - Math.abs(position) * 0.35f));
    }
}
