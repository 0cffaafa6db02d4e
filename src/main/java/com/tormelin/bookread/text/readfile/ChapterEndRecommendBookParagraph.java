/*
 * Renders an end-of-chapter book recommendation inside the reader as an inflated view paragraph,
 * and reports its exposures and clicks. createView inflates the layout. bindView builds a
 * ViewHolder once and fills it from activeData: title, book name, introduction, button text, tags
 * and corner mark. onAttached then loads the cover image. Cover loads and corner mark pulls call
 * refresh on the paragraph through weak references. Clicks and exposures both go through
 * trackEvent, which needs activeData and the inherited view to be set. TagAdapter shows the tags
 * as rounded text chips colored for day or night mode.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.ndaction.NdAction;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.lang.ref.WeakReference;

/**
 * 书籍推荐模块
 *
 */
public class ChapterEndRecommendBookParagraph extends ViewParagraph<View> implements ILayout, ILocation, View.OnClickListener {

    public static final String TAG = "ChapterEndBook";
    public ViewHolder holder;
    public ProtocolData.ChapterEndActiveData activeData;

    /**
     * Paragraph width comes from the typesetter. If activeData is null, onAttached loads no cover
     * and trackEvent records nothing.
     */
    public ChapterEndRecommendBookParagraph(Context context, StringBuffer buf, ProtocolData.ChapterEndActiveData activeData, TXTtypeset typeset) {
        super(context, buf, typeset.getWidth(), null);
        this.activeData = activeData;
    }

    /**
     * Assigns the source's holder and activeData references instead of building new ones, so both
     * paragraphs bind into the same views.
     */
    public ChapterEndRecommendBookParagraph(ChapterEndRecommendBookParagraph source) {
        super(source);
        this.holder = source.holder;
        this.activeData = source.activeData;
    }

    /**
     * Non-static so that refreshTheme can reach the paragraph's view field. It is created once per
     * paragraph in bindView and afterwards only rebound.
     */
    public class ViewHolder {
        public View itemView;
        public TextView title;
        public TextView bookName;
        public TextView bookDesc;
        public RecyclerView tagList;
        public TextView read;
        public ImageView cover;
        public ConnerMarkView cornerMark;
        public Drawable coverMask = null;
        public TagAdapter tagAdapter;

        public ViewHolder(View view, ChapterEndRecommendBookParagraph paragraph) {
            this.itemView = view;
            title = (TextView) view.findViewById(R.id.title);
            bookName = (TextView) view.findViewById(R.id.book_name);
            bookDesc = (TextView) view.findViewById(R.id.book_desc);
            tagList = (RecyclerView) view.findViewById(R.id.tag_list);
            read = (TextView) view.findViewById(R.id.read);
            cover = (ImageView) view.findViewById(R.id.cover);
            cornerMark = (ConnerMarkView) view.findViewById(R.id.corner_in_cover);
            coverMask = ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_10);
            // The listener holds the paragraph weakly, so a pending corner mark pull does not keep
            // a discarded paragraph reachable. If the paragraph has been collected, the result is
            // dropped.
            final WeakReference<ChapterEndRecommendBookParagraph> weakRef = new WeakReference<>(paragraph);
            cornerMark.setOnPullDrawableListener(new IDrawablePullover.onDrawablePullListener() {
                @Override
                public void onPulled(int Index, Bitmap bitmap, String imageUrl) {
                    ChapterEndRecommendBookParagraph referer = weakRef.get();
                    if (referer == null) return;
                    referer.refresh();
                }

                @Override
                public void onFail(String url, int errorCode, String errMsg) {

                }
            });

            // The button gets a rounded fill with a 12dp corner radius.
            GradientDrawable readOrange = GradientDrawableFactory.create(view.getContext(),
                    Color.parseColor("#1abb6024"),
                    0,
                    0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(12));
            read.setBackground(readOrange);

            // Tags wrap left-aligned across rows, and auto-measure lets the RecyclerView size
            // itself to the wrapped rows.
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1);
            flowLayoutManager.setAlignment(Alignment.LEFT);
            flowLayoutManager.setAutoMeasureEnabled(true);
            tagList.setLayoutManager(flowLayoutManager);
            tagList.addItemDecoration(new SimpleHGapItemDecorator(0, Utils.dpToPx(ApplicationInit.appContext,6), 0));
            tagAdapter = new TagAdapter(view.getContext());
            tagList.setAdapter(tagAdapter);
        }

        /**
         * Stores the data as the item view's tag, so onClick reads it back from the clicked view
         * rather than from the field.
         */
        public void bind(ProtocolData.ChapterEndActiveData data) {
            title.setText(data.title);
            bookName.setText(data.bookName);
            bookDesc.setText(data.introduce);
            read.setText(data.buttonText);
            tagAdapter.setDataArray(data.tags);
            itemView.setTag(R.id.style_click_wrap_data, data);
            cornerMark.bindCornerMark(data.cornerMarkDto);
        }

        /**
         * Applies day or night mode to the paragraph's view. Tag colors are chosen in bindData
         * from the current mode, so visible tag items are refreshed here as well.
         */
        public void refreshTheme() {
            boolean isDayMode = SettingContent.getInstance().isDayMode();
            ViewModeWorker.applyViewMode(view, isDayMode);
            AbsRecycleViewHelper.refreshVisibleItems(tagList);
            // the cover is darkened by a mask only in night mode
            cover.setForeground(isDayMode ? null : coverMask);
        }
    }

    @Override
    public void bindView(View view) {
        // The holder is built on the first view passed and kept; later calls only rebind
        // activeData into it. The click listener is attached only when the holder is created, so
        // it is set once.
        if (holder == null) {
            holder = new ViewHolder(view, this);
            holder.itemView.setOnClickListener(this);
        }
        holder.bind(activeData);

    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the layout root's own layout params are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.layout_paragraph_chapter_end_book, null);
    }

    @Override
    public void onRecycle() {
        // Recycling re-applies the current theme rather than releasing anything.
        if (holder != null) {
            holder.refreshTheme();
        }
    }

    @Override
    public void onAttached(ViewGroup parent) {
        // Cover loading needs both data and a holder, so it happens only after bindView has run.
        // Each attach starts a new pull for activeData.img.
        super.onAttached(parent);
        if (activeData == null) {
            return;
        }

        if (holder == null) {
            return;
        }

        // The weak reference keeps the pull callback from holding the paragraph. A successful load
        // triggers refresh so the page redraws with the cover.
        WeakReference<ChapterEndRecommendBookParagraph> weakThis = new WeakReference<>(this);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(activeData.img, holder.cover, new IDrawablePullover.OnPullDrawableAdapter() {
            @Override
            public void onPulled(int id, Bitmap bitmap, String imageUrl) {
                super.onPulled(id, bitmap, imageUrl);
                TXTParagraph referer = weakThis.get();
                if (referer == null) return;
                referer.refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Throttled per view, keyed by hash code with an argument of 1000. A rejected click does
        // nothing, including tracking.
        if (!Utils.isClickAllowed(v.hashCode(), 1000)) return;

        Object tag = v.getTag(R.id.style_click_wrap_data);
        // Only a bound item carries the data tag. Navigation runs only for a non-empty href, but
        // the click is tracked either way.
        if ((tag instanceof ProtocolData.ChapterEndActiveData)) {
            ProtocolData.ChapterEndActiveData activeData = (ProtocolData.ChapterEndActiveData) tag;
            if (!StringUtil.isEmpty(activeData.href)) {
                ActionFactory.executeAction(v, activeData.href);
            }
            trackEvent(false);
        }
    }

    /**
     * Shared by expose (exposure true) and onClick (exposure false). With no data or no bound
     * view, nothing is recorded.
     */
    public final void trackEvent(boolean exposure) {
        if (null == activeData) {
            return;
        }

        if (null == view) {
            return;
        }

        String pageId = SaConst.READER_PAGE.id;
        String sensorsData = activeData.sensorsData;

        // The generic event is always sent. The position event below also needs a position id
        // parsed from href.
        AnalyticsHelper.trackClick(view, chapterInfo, 0, null, sensorsData, pageId, exposure);
        String actionUrl = NdAction.getPositionId(activeData.href);
        if (!StringUtil.isEmpty(actionUrl)) {

            TrackExtraData trackExtraData = null;

            {
                // Local copy of the inherited chapterInfo. bookId stays null when there is no
                // chapter info, and the extra data still carries sensorsData.
                BookChapterInfo chapterInfo = this.chapterInfo;
                String bookId = null;
                if (null != chapterInfo) {
                    bookId = chapterInfo.bookId;
                }

                TrackExtraData.Builder builder = new TrackExtraData.Builder();
                trackExtraData = builder.extraData;
                trackExtraData.bookId = bookId;
                trackExtraData.sensorsData = sensorsData;
            }

            if (exposure) {
                TrackPositionHelper2.trackBookExposure(view.getContext(), actionUrl, pageId, trackExtraData);
            } else {
                TrackPositionHelper2.trackBookClick(view.getContext(), actionUrl, pageId, trackExtraData);
            }
        }
    }

    @Override
    public void expose() {
        // Runs the base exposure first, then records this recommendation's exposure event.
        super.expose();
        trackEvent(true);
    }


    public static class TagAdapter extends AbsRecycleViewAdapter<TagInfo, TagAdapter.ViewHolder> {
        public int tagHeight;

        public TagAdapter(Context context) {
            super(context);
            // The fixed 18dp chip height matches the holder's radiusPx. Its corner radius of
            // radiusPx / 2, which is 9dp, therefore gives fully rounded ends.
            tagHeight = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(18);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Uses 7dp side padding and zero vertical padding. Height is fixed at tagHeight and
            // width wraps the text.
            int hEdge = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(7);
            int vEdge = Utils.dpToPx(ApplicationInit.appContext, 0);
            textView.setPadding(hEdge, vEdge, hEdge, vEdge);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getDimension(R.dimen.text_size_11));
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight));
            return new ViewHolder(textView);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<TagInfo> {
            public TextView tagText;
            public int radiusPx = com.tormelin.mainutil.tutil.Utils.dpToPxCtx(18);

            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                tagText = (TextView) itemView;
            }

            @Override
            public void bindData(TagInfo tagInfo, int position) {
                tagText.setText(tagInfo.tagName);
                boolean isDayMode = SettingContent.getInstance().isDayMode();
                // Colors are picked from the current day mode on every bind, so a rebind is what
                // applies a theme switch.
                tagText.setTextColor(Color.parseColor(isDayMode ? "#666666" : "#5effffff"));
                GradientDrawable mapGradient = GradientDrawableFactory.create(tagText.getContext(), Color.parseColor(isDayMode ? "#80efefef" : "#0dffffff"), 0, 0, radiusPx / 2);
                itemView.setBackground(mapGradient);
            }
        }
    }
}
