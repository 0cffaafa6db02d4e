/*
 * Shows a group's forms as a grid of selectable tabs, plus an optional message line.
 * bindViewHolder feeds every form of the group's styleFromMeta to a FormTabAdapter, marks the form
 * at currentIndex as selected, and sets the grid to at most three columns. Tapping a tab
 * highlights it at once, then writes its position back to currentIndex and asks the group to
 * regroup, which rebinds this row with the new selection. A selected tab is drawn bold and one
 * size larger, with its background, text color and icon chosen from the form's captionType.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormGroup;
import com.tormelin.zone.style.StyleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GroupTabStyle3ItemCreator extends AbstractItemCreator<GroupTabStyle3ItemCreator.GroupViewHolder, FormGroup> {
    public static class GroupViewHolder implements IViewHolder {
        public RecyclerView tabsView;
        public GridLayoutManager layoutManager;
        public FormTabAdapter tabAdapter;
        public Group msgGroup;
        public TextView msgView;
        public View root;
        /**
         * Holds the group last bound to this holder. The tab click listener reads it on each tap,
         * so taps act on the current bind rather than the group present when the holder was
         * created.
         */
        public FormGroup formGroup;
    }

    public GroupTabStyle3ItemCreator() {
        super(R.layout.group_style3_tab);
    }

    @Override
    public GroupViewHolder createViewHolder(Context activity, View layout) {
        GroupViewHolder holder = new GroupViewHolder();
        holder.root = layout;
        holder.tabsView = layout.findViewById(R.id.tabs);

        holder.msgGroup = layout.findViewById(R.id.group_msg);

        // The eight radii passed below alternate pairs of 3 dp and 17 dp. The tab backgrounds in
        // FormTabAdapter.ViewHolder use the same pattern.
        float minRadius = Utils.dpToPxCtx(3);
        float maxRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 17);
        holder.msgView = layout.findViewById(R.id.msg);

        holder.tabsView.setBackground(GradientDrawableFactory.create(activity, Color.parseColor("#f7f7f7"), 0, 0, new float[]{minRadius, minRadius, maxRadius, maxRadius, minRadius, minRadius, maxRadius, maxRadius}));

        holder.tabAdapter = new FormTabAdapter(activity);
        holder.tabsView.setAdapter(holder.tabAdapter);

        // Starts with three columns; bindViewHolder lowers the span count to the number of forms
        // when there are fewer.
        holder.layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        holder.tabsView.setLayoutManager(holder.layoutManager);

        // Reads the group last bound to this holder. The tapped tab is highlighted even when no
        // form is bound.
        holder.tabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.PortalForm tag = (ProtocolData.PortalForm) v.getTag(R.id.style_click_wrap_data);
                // The highlight is updated before the null check, so a tap still shows its
                // selection when no group is bound.
                holder.tabAdapter.setSelectItem(tag);
                holder.tabAdapter.notifyDataSetChanged();

                FormGroup form = holder.formGroup;
                if (form == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                List<ProtocolData.PortalForm> items = holder.tabAdapter.getItems();
                // The position comes from indexOf on the adapter's items, which are the group's
                // forms set in bindViewHolder. It therefore lines up with styleFromMeta's indexes.
                int index = items.indexOf(tag);

                // Regrouping happens only when the index changes. Tapping the already-selected tab
                // just refreshes the highlight.
                if (form != null && form.styleFromMeta.currentIndex != index) {
                    form.styleFromMeta.currentIndex = index;
                    if (form.groupable != null)
                        form.groupable.group();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;
    }

    public FormGroup form;

    @Override
    public void bindViewHolder(GroupViewHolder holder, FormGroup formGroup, IDrawablePullover callback, Context context) {
        this.form = formGroup;
        holder.formGroup = formGroup;

        ArrayList<ProtocolData.PortalForm> forms = formGroup.styleFromMeta.getForms();
        holder.tabAdapter.setDataArray(forms);
        // The selected tab and the message line both come from the form at currentIndex.
        ProtocolData.PortalForm form = formGroup.styleFromMeta.getForm(formGroup.styleFromMeta.currentIndex);
        holder.tabAdapter.setSelectItem(form);
        holder.tabAdapter.notifyDataSetChanged();

        // The message line shows the selected form's tabButtonCaption and is hidden when that
        // caption is empty.
        boolean isEmpty = StringUtil.isEmpty(form.tabButtonCaption);
        holder.msgGroup.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            holder.msgView.setText(form.tabButtonCaption);
        }
        // Example: 2 forms give 2 columns on one row, while 5 forms give 3 columns on two rows.
        holder.layoutManager.setSpanCount(Math.min(3, forms.size()));
    }

    /**
     * Adapter for the tab grid. Selection is tracked by the base adapter through setSelectItem and
     * isSelected, and each bind restyles the tab from that state.
     */
    public static class FormTabAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalForm, FormTabAdapter.ViewHolder> {
        public FormTabAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_style3_tab_item, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalForm> {
            public TextView nameView;
            public ImageView iconView;

            /**
             * The three outlined backgrounds share one corner shape and a 1.5 dp width, each in
             * its own color. They are built once per tab view and reused on every bind.
             */
            public int blueColor;
            public Drawable blueBackground;
            public int pinkColor;
            public Drawable pinkBackground;
            public int orangeColor;
            public Drawable orangeBackground;

            public ViewHolder(View itemView) {
                super(itemView, 0);

                Context context = itemView.getContext();
                nameView = itemView.findViewById(R.id.name);
                iconView = itemView.findViewById(R.id.icon);

                float minRadius = Utils.dpToPxCtx(3);
                float maxRadius = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 17);

                blueColor = Color.parseColor("#4c89ff");
                blueBackground = GradientDrawableFactory.create(context, 0, blueColor, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f), new float[]{minRadius, minRadius, maxRadius, maxRadius, minRadius, minRadius, maxRadius, maxRadius});

                pinkColor = Color.parseColor("#fb5a9c");
                pinkBackground = GradientDrawableFactory.create(context, 0, pinkColor, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f), new float[]{minRadius, minRadius, maxRadius, maxRadius, minRadius, minRadius, maxRadius, maxRadius});

                orangeColor = Color.parseColor("#ffaa00");
                orangeBackground = GradientDrawableFactory.create(context, 0, orangeColor, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f), new float[]{minRadius, minRadius, maxRadius, maxRadius, minRadius, minRadius, maxRadius, maxRadius});
            }

            @Override
            public void bindData(ProtocolData.PortalForm portalForm, int position) {
                nameView.setText(portalForm.caption);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, ProtocolData.PortalForm portalForm, int viewType, int part) {
            super.onBindViewHolder(viewHolder, portalForm, viewType, part);

            // Selection is decided per form by the base adapter, so only the item passed to
            // setSelectItem is drawn as selected.
            boolean isSelected = isSelected(portalForm);
            //选中时粗体
            viewHolder.nameView.getPaint().setFakeBoldText(isSelected);

            int color;
            int backgroundRes = 0;

            Drawable background = null;

            // A selected tab maps captionType 3, 2 and 1 to the orange, blue and pink styles, each
            // with its own icon. Any other value keeps uniform_text_21 text, sets a null
            // background and clears the icon with resource 0.
            if (isSelected) {
                color = ResourceExtractor.getColor(R.color.uniform_text_21);

                switch (portalForm.captionType) {
                    case 3:
                        background = viewHolder.orangeBackground;
                        backgroundRes = R.drawable.icon_genres_book;
                        color = viewHolder.orangeColor;
                        break;
                    case 2:
                        background = viewHolder.blueBackground;
                        backgroundRes = R.drawable.icon_genres_male;
                        color = viewHolder.blueColor;
                        break;
                    case 1:
                        background = viewHolder.pinkBackground;
                        backgroundRes = R.drawable.icon_genres_female;
                        color = viewHolder.pinkColor;
                        break;
                }

                viewHolder.iconView.setImageResource(backgroundRes);
                viewHolder.nameView.setBackground(background);
                viewHolder.nameView.setTextColor(color);
            } else {
                viewHolder.nameView.setBackground(null);
                viewHolder.nameView.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_21));
                viewHolder.iconView.setImageResource(0);
            }

            // Selected text is 14 and unselected text is 13, in the scaled units that
            // TextView.setTextSize uses by default.
            viewHolder.nameView.setTextSize(isSelected ? 14 : 13);
        }
    }
}
