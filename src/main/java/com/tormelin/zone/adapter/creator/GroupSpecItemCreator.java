/*
 * Binds a plain group header: the caption of the form at styleFromMeta.currentIndex and, when that
 * form has a switchIcon, an image that switches to another form. The creator itself is the image's
 * click listener. A tap advances the group's current index and asks the group to regroup, so the
 * header is rebound with the newly selected form.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormGroup;
import com.tormelin.zone.style.StyleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 美化首页分组Creator
 */
public class GroupSpecItemCreator extends AbstractItemCreator<GroupSpecItemCreator.GroupViewHolder, FormGroup> implements View.OnClickListener {
    public static class GroupViewHolder implements IViewHolder {
        public TextView caption;
        public ImageView switchImage;
        public View root;
    }

    public GroupSpecItemCreator() {
        super(R.layout.style_panel_top_bar_spec);
    }

    @Override
    public GroupViewHolder createViewHolder(Context context, View layout) {
        GroupViewHolder holder = new GroupViewHolder();

        holder.caption = layout.findViewById(R.id.caption);
        holder.switchImage = layout.findViewById(R.id.switchImage);
        //关联根视图 动态赋值操作
        holder.root = layout;
        // Clears the cached form when a new holder is created; the next bind sets it again.
        this.form = null;
        return holder;
    }

    public FormGroup form;

    @Override
    public void bindViewHolder(GroupViewHolder holder, FormGroup formGroup, IDrawablePullover callback, Context context) {
        this.form = formGroup;
        StyleHelper.StyleFromMeta styleFromMeta = formGroup.styleFromMeta;

        // The caption is always taken from the form at currentIndex, so an index change made by
        // onClick shows on the next bind.
        ProtocolData.PortalForm formGroupTab = styleFromMeta.getForm(styleFromMeta.currentIndex);
        holder.caption.setText(formGroupTab.caption);

        boolean isEmpty = TextUtils.isEmpty(formGroupTab.switchIcon);

        holder.switchImage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        //更换按钮
        if (!isEmpty) {
            callback.pullForImageView(formGroupTab.switchIcon, holder.switchImage);
            // The listener and tag are set only when the image is shown. A holder whose icon is
            // hidden keeps any tag from an earlier bind.
            holder.switchImage.setOnClickListener(this);
            holder.switchImage.setTag(this.form);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (Utils.isClickAllowed(v.hashCode(), 1000)) {
            FormGroup form = (FormGroup) v.getTag();
            StyleHelper.StyleFromMeta styleFromMeta = form.styleFromMeta;
            // The index is advanced on the tapped view's group, but regrouping goes through
            // this.form, the group this creator bound most recently.
            styleFromMeta.advanceCurrentIndex();
            this.form.groupable.group();
        }
        // Tracking runs even when the tap is throttled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
