/*
 * Drives a watch-ad panel whose click, progress and cool-down mask read an AdmobAdDto20018, either
 * from the view tag set in bindData or from the base class's data field. initView wires the views
 * and the click path, and bindData and refresh paint the watch count, title, icon and backgrounds.
 * A segmented RecyclerView shows how many of several required views are done. While attached, the
 * holder is registered with AdvertiseColdDownManager, whose ticks set the level of a
 * right-anchored ClipDrawable mask over the panel. A ViewShowingController, given this holder as
 * its callback, gates that mask through onShowingChanged and isShowing.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsAdHelper;
import com.tormelin.bookread.text.advertise.AdvertiseColdDownManager;
import com.tormelin.bookread.text.textpanel.AttachViewStateHelper;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.ViewShowingController;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;

public class WatchMultiAdPartHolder extends WatchMultiAdPartAbsHolder implements
        AdvertiseColdDownManager.AdvertiseColdDownListener, ViewShowingController.ViewShowingCallBack,
        AttachViewStateHelper.OnVisibilityChangeListener {
    /**
     * Taken from the ViewStub in the constructor; used for the adapter, the spans and the
     * drawables.
     */
    public final Context context;
    public RecyclerView progressRecycler;
    public TextView progressText;
    public TextView titleView;
    public ImageView iconView;
    public View maskView;
    public View panelProgressView;
    public ProgressAdapter progressAdapter;
    /**
     * Replaced on every updateBackground call; updateProgress reads and sets the level of
     * whichever instance is current.
     */
    public ClipDrawable clipDrawable;

    /**
     * Created in initView with this holder as its callback and null before that, which is why the
     * lifecycle methods null-check it.
     */
    public ViewShowingController showingController;

    public WatchMultiAdPartHolder(ViewStub viewStub, WatchMultiAdListener listener) {
        super(viewStub, listener);
        context = viewStub.getContext();
    }

    @Override
    public void initView(View view) {
        showingController = new ViewShowingController(view, this, true, false);

        progressText = view.findViewById(R.id.text_progress);
        progressRecycler = view.findViewById(R.id.rcv_progress);
        titleView = view.findViewById(R.id.message);
        iconView = view.findViewById(R.id.icon);
        panelProgressView = view.findViewById(R.id.panel_progress);
        maskView = view.findViewById(R.id.mask);
        // The mask starts hidden; only onShowingChanged and updateProgress make it visible.
        maskView.setVisibility(View.INVISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isClickAllowed rejects for this view's hash code are dropped with no
                // toast and no listener call.
                if (com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
                    AdmobAdDto20018 wrap = (AdmobAdDto20018) v.getTag(R.id.style_click_wrap_data);
                    // The tag is set in bindData, so a tap before the first bind finds no data and
                    // is ignored.
                    if (wrap == null) return;

                    // On a showType 1 panel a visible mask blocks the watch: the tap only shows
                    // the freezing toast, and neither handleWatchClick nor onAdClick runs.
                    if (wrap.showType == 1 && maskView.getVisibility() == View.VISIBLE) {
                        ToastHelper.showToast(R.string.watch_freezing_toast);
                        return;
                    }
                    // handleWatchClick runs before the listener is told of the click.
                    handleWatchClick(wrap);
                    adListener.onAdClick();
                }
            }
        });

        // Starts empty; bindData fills it through setProgress.
        progressAdapter = new ProgressAdapter(context, 0);
        progressRecycler.setAdapter(progressAdapter);
        progressRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Segments are laid out left to right with a 2dp gap between them.
        HGapItemDecorator hGapItemDecorator = new HGapItemDecorator(Utils.dpToPxCtx(2), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2f), 0, 0);
        hGapItemDecorator.spacing = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 2f);
        progressRecycler.addItemDecoration(hGapItemDecorator);
    }

    @Override
    public void bindData(View view, AdmobAdDto20018 wrap) {
        // The click handler reads this tag, so it must be set before a tap can act.
        view.setTag(R.id.style_click_wrap_data, wrap);

        // The segmented bar and its text only appear for a showType 1 item that needs more than
        // one view. For example, maxWatchNum 3 with currentWatchNum 1 shows three segments with
        // the first one filled.
        boolean multiCount = wrap.showType == 1 && wrap.maxWatchNum > 1;
        progressRecycler.setVisibility(multiCount ? View.VISIBLE : View.GONE);
        progressText.setVisibility(multiCount? View.VISIBLE : View.GONE);

        if (multiCount) {
            int max = Math.max(wrap.maxWatchNum, 1);
            int current = wrap.currentWatchNum;
            progressAdapter.setProgress(max, current);
        }

        updateContent(wrap);
    }

    private void updateContent(AdmobAdDto20018 wrap) {
        // 观看次数
        int max = Math.max(wrap.maxWatchNum, 1);
        int current = wrap.currentWatchNum;
        boolean dayMode = SettingContent.getInstance().isDayMode();
        int progressColor = Color.parseColor(dayMode ? "#fd39a3" : "#C55789");
        // max is clamped to at least 1, so maxWatchNum 0 with currentWatchNum 0 gives "(0/1)". The
        // text is set even when bindData has hidden it.
        String progress = "(" + current + "/" + max + ")";
        progressText.setText(SpanHelper.applyIntegerSpanStyled(context, progress, 0, progressColor, 0));

        // 标题
        String title = wrap.titleFirstLine;
        // The same mode-dependent color tints the count text and is passed to the title's span
        // helper.
        titleView.setText(SpanHelper.applyIntegerColor(context, title, progressColor));

        // 图标显示
        int imageId = wrap.showType == 1
                ? (dayMode ? R.drawable.icon_watch_ad_play : R.drawable.icon_watch_ad_play_night)
                : (dayMode ? R.drawable.icon_watch_ad_star : R.drawable.icon_watch_ad_star_night);
        // showType 1 picks the play icon and any other value picks the star icon, each in a day or
        // night variant.
        iconView.setImageResource(imageId);

        // The backgrounds are rebuilt on each content update, which also resets the mask's clip
        // level.
        updateBackground();
    }

    public void updateBackground() {
        boolean dayMode = SettingContent.getInstance().isDayMode();
        // Panel background: a two-color gradient from top-left to bottom-right with 24dp corners.
        int[] colors = new int[] {Color.parseColor(dayMode ? "#ffeede" : "#a69c8e"), Color.parseColor(dayMode ? "#ffebe3" : "#a69786")};
        GradientDrawable drawable = GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, Utils.dpToPxCtx(24));
        drawable.setUseLevel(true);
        contentView.setBackground(drawable);

        GradientDrawable drawableMask = GradientDrawableFactory.create(context, Color.parseColor(dayMode ? "#FDF6EE" : "#614E3E"), 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 24));
        drawableMask.setUseLevel(true);
        // The clipping keeps the right-hand part of the mask. ClipDrawable levels run from 0 to
        // 10000, so 3000 shows the right 30% until the next cool-down tick sets the real level.
        clipDrawable = new ClipDrawable(drawableMask, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
        clipDrawable.setLevel(3000);
        maskView.setBackground(clipDrawable);

        ViewModeWorker.applyViewMode(contentView, !isDayMode());
    }

    @Override
    public void refresh() {
        // Skips repainting before the view is inflated or before any data is set.
        if (contentView == null || data == null) {
            return;
        }
        updateContent(data);

        if (progressRecycler != null) {
            // Rebinds the visible segments so their colors follow the current day or night mode;
            // the segment count and fill stay as bindData last set them.
            AbsRecycleViewHelper.refreshVisibleItems(progressRecycler);
        }
    }

    /**
     * Each item is 1 for a completed view (a filled segment) or 0 for a remaining one. The drawing
     * happens in onBindViewHolder rather than in ViewHolder.bindData.
     */
    public static class ProgressAdapter extends AbsRecycleViewAdapter<Integer, ProgressAdapter.ViewHolder> {
        public ProgressAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull ProgressAdapter.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            int type = getItem(position);
            boolean selected = type == 1;
            boolean dayMode = SettingContent.getInstance().isDayMode();
            // Filled segments use one color in both modes; empty ones switch with day mode.
            int color = selected ? Color.parseColor( "#fd39a3") : Color.parseColor(dayMode ? "#d0b9c6" :"#9f8795");
            int radius = Utils.dpToPxCtx(2);
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. The first segment rounds its left side (0, 1, 6, 7) and the
            // last rounds its right side (2 to 5), so the row reads as one rounded bar, and middle
            // segments stay square. A single segment takes only the first branch.
            float[] radii = new float[8];
            if (position == 0) {
                radii[0] = radius;
                radii[1] = radius;
                radii[6] = radius;
                radii[7] = radius;
            } else if (position == getItemCount() - 1) {
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = radius;
                radii[5] = radius;
            }

            GradientDrawable drawable = GradientDrawableFactory.create(context, color, 0, 0, radii);
            holder.itemView.setBackground(drawable);
        }

        @NonNull
        @Override
        public ProgressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each segment is a plain 12dp by 4dp View with no layout to inflate.
            View view = new View(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.dpToPxCtx(12), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 4));
            view.setLayoutParams(params);
            return new ProgressAdapter.ViewHolder(view, 0);
        }

        /**
         * current is clamped to max, so max 3 with current 5 gives [1, 1, 1] and max 3 with
         * current 1 gives [1, 0, 0]. A negative current leaves every item 0. max must not be
         * negative, because it sizes the array.
         */
        public void setProgress(int max, int current) {
            Integer[] items = new Integer[max];
            current = Math.min(current, max);
            for (int i = 0; i < max; ++i) {
                items[i] = i < current ? 1 : 0;
            }

            setDataArray(items);
        }

        public ProgressAdapter(Context context, int flags) {
            super(context);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<Integer> {
            public ViewHolder(View itemView) {
                super(itemView, 0);
            }

            @Override
            public void bindData(Integer data, int position) {

            }

            public ViewHolder(View itemView, int flags) {
                super(itemView, 0);
            }
        }
    }

    @Override
    public void onAttached(ViewGroup parent) {
        if (showingController != null) {
            showingController.onAttach();
        }

        // Paired with the unregister calls in onDetached. Keep both pairs together so a
        // detached holder gets no more callbacks.
        AdvertiseColdDownManager.addListener(this);
        AttachViewStateHelper.register(this);
    }

    @Override
    public void onDetached() {
        if (showingController != null) {
            showingController.onDetach();
        }

        AdvertiseColdDownManager.removeListener(this);
        AttachViewStateHelper.unregister(this);
    }

    @Override
    public void expose() {
        // Exposure is reported only when the base class allows it and data is bound. The listener
        // is told first, then the analytics helper receives the item's ndactionLink.
        if (!isExposable()) return;

        if (data == null) return;

        if(null != adListener){
            adListener.onWatchAdShown(contentView, data);
        }

        AnalyticsAdHelper.reportExpose(contentView, (data).ndactionLink);
    }

    /**
     * The offset is not used; each layout change is forwarded to the controller's onGlobalLayout.
     */
    @Override
    public void onLayoutChanged(int offset) {
        if (showingController != null) {
            showingController.onGlobalLayout();
        }
    }

    /**
     * When the panel becomes visible, the mask shows only if isColdingDown reports true and the
     * item is showType 1. When the panel is hidden, the mask is always hidden. The clip level is
     * left at its last value.
     */
    @Override
    public void onShowingChanged(boolean visible) {
        if (maskView == null) return;
        if (visible) {
            boolean canWatch = AdvertiseColdDownManager.isColdingDown() && isWatchAdType();
            maskView.setVisibility(canWatch ? View.VISIBLE : View.INVISIBLE);
        } else {
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onColdDownUpdate(long progress, long total) {
        // Ticks are ignored while the panel is not showing. onShowingChanged restores the mask
        // when it returns.
        if (showingController != null && showingController.isShowing()) {
            updateProgress(progress, total);
        }
    }

    /**
     * 设置冷却时间进度条
     */
    private void updateProgress(long progress, long total) {
        if (contentView == null) return;

        // A progress of 0 hides the mask and reports no state change.
        boolean canWatch = isWatchAdType() && progress > 0;
        maskView.setVisibility(canWatch ? View.VISIBLE : View.INVISIBLE);
        if (canWatch) {
            int level = clipDrawable.getLevel();
            // Maps progress onto the ClipDrawable range of 0 to 10000: progress 15 of a total of
            // 60 gives level 2500. total must be non-zero whenever progress is above 0.
            int newLevel = (int) (progress * 10000 / total);
            clipDrawable.setLevel(newLevel);
            // Levels fall into 50 bands of 200. A move from 2500 to 2450 stays in band 12 and is
            // silent, while 2500 to 2399 crosses into band 11 and notifies the listener.
            if (level / 200 != newLevel / 200) // 减少通知频率
                adListener.onAdStateChanged();
        }
    }


    private boolean isWatchAdType() {
        // showType 1 is the kind that gets the multi-view progress, the play icon and the
        // cool-down mask.
        return data != null && (data).showType == 1;
    }
}
