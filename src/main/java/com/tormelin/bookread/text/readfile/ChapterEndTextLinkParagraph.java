/*
 * Shows an end-of-chapter text message with an action button inside the reader, and records its
 * exposure and clicks. bindView builds a ViewHolder once on the inflated layout and fills it from
 * activeData. The holder is its own click listener: on a permitted click it tracks the event and
 * runs the tagged item's href. expose records an exposure through the same trackEvent, which needs
 * the data and the inherited view to be set.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.ndaction.NdAction;

public class ChapterEndTextLinkParagraph extends ViewParagraph<View> implements ILayout, ILocation {
    public ViewHolder holder;
    public ProtocolData.ChapterEndActiveData activeData;

    public ChapterEndTextLinkParagraph(Context context, StringBuffer buf, ProtocolData.ChapterEndActiveData activeData, TXTtypeset typeset) {
        super(context, buf, typeset.getWidth(), null);
        this.activeData = activeData;
    }

    /**
     * Assigns the source's holder and activeData references, so both paragraphs drive the same
     * views.
     */
    public ChapterEndTextLinkParagraph(ChapterEndTextLinkParagraph source) {
        super(source);
        this.holder = source.holder;
        this.activeData = source.activeData;
    }

    /**
     * Non-static so that onClick can reach the paragraph's trackEvent and activeData.
     */
    public class ViewHolder implements View.OnClickListener {
        public TextView action;
        public TextView message;
        public View background;
        public View itemView;

        public ViewHolder(View view) {
            action = view.findViewById(R.id.action);
            message = view.findViewById(R.id.message);
            background = view.findViewById(R.id.bg);
            itemView = view;

            Context context = view.getContext();

            // The button fill uses a 12dp corner radius, while the background panel below uses
            // 9dp.
            GradientDrawable readOrange = GradientDrawableFactory.create(context,
                    Color.parseColor("#1abb6024"),
                    0,
                    0, Utils.dpToPxCtx(12));
            action.setBackground(readOrange);

            GradientDrawable bgDrawable = GradientDrawableFactory.create(context,
                    Color.parseColor("#0fdea287"),
                    0,
                    0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 9));
            background.setBackground(bgDrawable);

            // Clicks anywhere on the root view are handled by this holder.
            view.setOnClickListener(this);
        }

        public void bind(ProtocolData.ChapterEndActiveData itemData) {
            message.setText(itemData.title);
            action.setText(itemData.buttonText);
            // onClick reads the data back from this tag.
            itemView.setTag(R.id.style_click_wrap_data, itemData);
        }

        public void release() {

        }

        @Override
        public void onClick(View v) {
            // Throttled per view, keyed by hash code with an argument of 1000. The event is
            // tracked with the paragraph's activeData before navigation. Navigation needs a
            // non-empty href from the tagged data.
            if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ProtocolData.ChapterEndActiveData) {
                    ProtocolData.ChapterEndActiveData itemData = (ProtocolData.ChapterEndActiveData) tag;
                    trackEvent(activeData, false);
                    if (!StringUtil.isEmpty(itemData.href)) {
                        ActionFactory.executeAction(v, itemData.href);
                    }
                }
            }
        }
    }


    @Override
    public void bindView(View view) {
        // The holder is built on the first view passed and kept; later calls only rebind
        // activeData into it.
        if (holder == null) {
            holder = new ViewHolder(view);
        }
        holder.bind(activeData);


    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_paragraph_chapter_end_text, null);
    }

    /**
     * Returns early without data or a bound view. The generic event is always sent. The position
     * event also needs a position id from href, and it carries no extra data.
     */
    private void trackEvent(ProtocolData.ChapterEndActiveData itemData, boolean exposure) {
        if (null == itemData) {
            return;
        }

        if (null == view) {
            return;
        }

        String pageId = SaConst.READER_PAGE.id;
        String sensorsData = itemData.sensorsData;
        AnalyticsHelper.trackClick(view, chapterInfo, 0, null, sensorsData, pageId, exposure);
        String actionUrl = NdAction.getPositionId(itemData.href);
        if (!StringUtil.isEmpty(actionUrl)) {
            if (exposure) {
                TrackPositionHelper2.trackBookExposure(view.getContext(), actionUrl, pageId, null);
            } else {
                TrackPositionHelper2.trackBookClick(view.getContext(), actionUrl, pageId, null);
            }
        }
    }

    @Override
    public void expose() {
        super.expose();
        // Runs the base exposure first, then records this paragraph's exposure event.
        trackEvent(activeData, true);
    }

    @Override
    public void onRecycle() {
        if (holder != null) {
            holder.release();
        }
    }

    @Override
    public void onAttached(ViewGroup parent) {
        super.onAttached(parent);
    }
}
