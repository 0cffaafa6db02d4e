/*
 * Inflates style_top_txt_xmly rows and fills each one from the first entry of a FormChild's
 * dataList, read as a PortalItem_Style53: a cover image, a title, a trimmed intro, and two icon
 * labels for chapterNum and playTotal. createViewHolder looks up the views and fixes their cover
 * style and label sizes. bindViewHolder writes the data and then hands the row to
 * StyleItemHelper.setupStyleItem. The currentChild field is shared by every holder this creator
 * makes, so binding the same FormChild again skips all the work. clickListener runs the actionUrl
 * of the Style53 item stored as the clicked view's tag.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.StyleItemHelper;
import com.tormelin.zone.ndaction.NdActionExecutor;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public class TopTextXMLYItemCreator extends AbstractItemCreator<TopTextXMLYItemCreator.ViewHolder, FormChild> {

    /**
     * Last FormChild bound by this creator, compared by identity. There is one value for all
     * holders, not one per row.
     */
    public FormChild currentChild;

    public TopTextXMLYItemCreator() {
        super(R.layout.style_top_txt_xmly);
    }

    @Override
    public TopTextXMLYItemCreator.ViewHolder createViewHolder(Context context, View rootView) {
        TopTextXMLYItemCreator.ViewHolder viewHolder = new TopTextXMLYItemCreator.ViewHolder();
        viewHolder.coverView = (StyleBookCoverView) rootView.findViewById(R.id.cover);
        viewHolder.coverView.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        viewHolder.titleView = (TextView) rootView.findViewById(R.id.name);
        viewHolder.chapterIcon = (IconView) rootView.findViewById(R.id.chapter);
        viewHolder.chapterIcon.setLabelTextSize(Utils.spToPx(ApplicationInit.appContext, 13f));
        viewHolder.chapterIcon.setHorizontalGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f));
        viewHolder.playerIcon = (IconView) rootView.findViewById(R.id.player);
        viewHolder.playerIcon.setLabelTextSize(com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 13f));
        viewHolder.playerIcon.setHorizontalGap(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4f));
        viewHolder.introView = (TextView) rootView.findViewById(R.id.introduce);
        // This runs after the LARGE style set above, so DEFAULT is the style left in place, paired
        // with the matching default cover resource.
        viewHolder.coverView.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        viewHolder.coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));

        viewHolder.rootView = rootView;
        rootView.setBackgroundResource(R.drawable.bg_style_item_selector);
        viewHolder.chapterIcon.setLabelTextSize(13, 13);
        viewHolder.playerIcon.setLabelTextSize(13, 13);
        // Cleared so that the first bind into this fresh, empty holder always runs, even when the
        // same FormChild was the last one bound.
        currentChild = null;
        return viewHolder;
    }

    @Override
    public void bindViewHolder(TopTextXMLYItemCreator.ViewHolder viewHolder, FormChild data, IDrawablePullover pullover, Context context) {
        // Identity check: binding the same FormChild object again leaves every view as it is.
        if (currentChild != data) {
            currentChild = data;
            // Assumes dataList holds at least one item and that the first item is a
            // PortalItem_Style53. An empty list or any other type throws.
            ProtocolData.PortalItem_Style53 style53 = (ProtocolData.PortalItem_Style53) data.dataList.get(0);

            viewHolder.coverView.reset();
            viewHolder.coverView.setDrawablePullover(pullover);
            viewHolder.coverView.setImageUrl(style53.imgUrl);
            viewHolder.coverView.setVisibility(View.VISIBLE);

            String intro = style53.intro;
            // Trims first, then removes every CRLF pair; a lone \n stays. Example: "  Hi\r\nthere
            // " becomes "Hithere". A null intro throws here.
            intro = intro.trim().replace("\r\n", "");
            viewHolder.introView.setText(intro);
            viewHolder.introView.setVisibility(View.VISIBLE);

            viewHolder.titleView.setText(style53.title.trim());
            viewHolder.titleView.setVisibility(View.VISIBLE);
            // One dimension serves as both width and height for the icons on both labels.
            int leftViewIconWidth = (int) ResourceExtractor.getDimension(R.dimen.ximalaya_play_icon);
            //分别设置章节和播放数
            viewHolder.chapterIcon.setDrawablePullover(pullover);
            viewHolder.chapterIcon.setIconShape(leftViewIconWidth, leftViewIconWidth);
            viewHolder.chapterIcon.setLabelTextSize(13);
            viewHolder.chapterIcon.setLabelColor(context.getResources().getColorStateList(R.color.uniform_text_2));
            viewHolder.chapterIcon.setIcon(style53.chapterNum);
            // The label is filled first and then hidden when chapterNum is null or empty, so an
            // empty value shows nothing.
            if (TextUtils.isEmpty(style53.chapterNum)) {
                viewHolder.chapterIcon.setVisibility(View.GONE);
            } else {
                viewHolder.chapterIcon.setVisibility(View.VISIBLE);
            }

            viewHolder.playerIcon.setDrawablePullover(pullover);
            viewHolder.playerIcon.setIconShape(leftViewIconWidth, leftViewIconWidth);
            viewHolder.playerIcon.setLabelTextSize(13);
            viewHolder.playerIcon.setLabelColor(context.getResources().getColorStateList(R.color.uniform_text_2));
            viewHolder.playerIcon.setIcon(style53.playTotal);
            if (TextUtils.isEmpty(style53.playTotal)) {
                viewHolder.playerIcon.setVisibility(View.GONE);
            } else {
                viewHolder.playerIcon.setVisibility(View.VISIBLE);
            }

            // Passes currentChild, which equals data at this point.
            StyleItemHelper.setupStyleItem(viewHolder.rootView, currentChild, style53);
        }

    }

    public class ViewHolder implements IViewHolder {
        public View rootView;
        public StyleBookCoverView coverView;
        public TextView titleView;
        public IconView chapterIcon;
        public IconView playerIcon;
        public TextView introView;

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are throttled per view by hash code, using a window of 1000 passed to
            // Utils.isClickAllowed; clicks inside that window do nothing.
            int hashCode = v.hashCode();
            if (Utils.isClickAllowed(hashCode, 1000)) {
                // The view's tag must be a PortalItem_Style53 and its context an Activity, or the
                // casts throw.
                String actionUrl = ((ProtocolData.PortalItem_Style53) v.getTag()).actionUrl;
                NdActionExecutor.from((Activity) v.getContext()).execute(null, actionUrl, null, null);
            }
        }
    };
}
