/*
 * Turns a list of ThirdPayInfo items into fixed-size payment tabs whose content sits in an
 * asynchronously inflated stub. onCreateViewHolder sizes each cell from the adapter's ViewSize and
 * creates a PayTabViewHolder, which wraps the stub in a PayWayItemStubViewHolder and passes each
 * item to it through setData2. Once the stub view exists, initView binds it, reads the day or
 * night mode, builds the background and scales the tip labels. bindData2 does nothing until that
 * binding is set; it then shows the tip, marks selection and loads the icon, deferring the load
 * until window attach when checkFrameState is false. A finished icon load calls the adapter's
 * viewUpdateListener, and the adapter's highlighted and lightBackground flags are read only when a
 * background is built.
 */
package com.tormelin.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ViewParagraph;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.databinding.ListItemPayStubTabV726Binding;
import com.tormelin.databinding.ListItemPayTabV726Binding;
import com.tormelin.frame.activity.DarkModeAvailable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.lang.ref.WeakReference;

/**
 * Built through the one-argument constructor, the adapter uses LARGE cells with eager stub
 * loading.
 */
public class ThirdPayInfoV726Adapter extends AbsRecycleViewAdapter<ThirdPayInfo, ThirdPayInfoV726Adapter.PayTabViewHolder> {

    /**
     * When true, applyBackground uses two fixed translucent colors instead of the day and night
     * palette; changing it has no effect until a background is rebuilt.
     */
    public boolean highlighted = false;
    /**
     * Only matters in day mode and when not highlighted, where it replaces the first two colors
     * with translucent whites.
     */
    public boolean lightBackground = false;
    /**
     * When false, each new cell's stub holder has disableAutoLoad called on it.
     */
    public boolean eagerStub;

    /**
     * Called by notifyUpdate after an icon image finishes loading; when null, nothing is notified.
     */
    public ViewParagraph.ViewUpdateListener viewUpdateListener;

    /**
     * Cell sizes in pixels, computed once when the enum is first used, from 76x27, 85x30 and 98x35
     * dp.
     */
    public static enum ViewSize {
        SMALL(Utils.dpToPxCtx(76), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 27)),
        MEDIUM(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 85), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 30)),
        LARGE(com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 98), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 35));

        private int width;
        private int height;

        ViewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public static int getHeight(ViewSize viewSize) {
            return viewSize.height;
        }

        public static int getWidth(ViewSize viewSize) {
            return viewSize.width;
        }
    }

    /**
     * Used for the cell layout params and, in initView, for the icon's maximum width and the tip
     * labels' scale.
     */
    public ViewSize viewSize;

    public ThirdPayInfoV726Adapter(Context context) {
        this(context, ViewSize.LARGE, true);
    }

    public ThirdPayInfoV726Adapter(Context context, boolean eagerStub) {
        this(context, ViewSize.LARGE, eagerStub);
    }

    /**
     * viewSize is not checked for null, and onCreateViewHolder and initView both read it.
     */
    public ThirdPayInfoV726Adapter(Context context, ViewSize viewSize, boolean eagerStub) {
        super(context);
        this.viewSize = viewSize;
        this.eagerStub = eagerStub;
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, ThirdPayInfo item, int position, int payloadPosition) {
        super.onBindViewHolder(holder, item, position, payloadPosition);
        holder.bindData(item, position);
    }

    @NonNull
    @Override
    public PayTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflateView(R.layout.list_item_pay_tab_v726);
        // Every cell gets the exact pixel size of viewSize, whatever the parent offers.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewSize.getWidth(viewSize), ViewSize.getHeight(viewSize)));
        // The day mode passed here is stored on the tab holder only; the stub holder reads its own
        // mode from the context in initView.
        return new PayTabViewHolder(itemView, isDayModeWork(), this);
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> {

        public ListItemPayTabV726Binding binding;

        public PayWayItemStubViewHolder stubHolder;
        public boolean dayMode;

        public ThirdPayInfoV726Adapter adapter;

        public PayTabViewHolder(View itemView, boolean dayMode, ThirdPayInfoV726Adapter adapter) {
            super(itemView, 0);
            binding = ListItemPayTabV726Binding.bind(itemView);

            // Uses the constructor argument because this.adapter is assigned only further down.
            stubHolder = new PayWayItemStubViewHolder(binding.payStub, adapter);

            if (!adapter.eagerStub) {
                stubHolder.disableAutoLoad();
            }

            this.dayMode = dayMode;
            this.adapter = adapter;
        }

        @Override
        public void bindData(ThirdPayInfo payInfo, int position) {
            // Only hands the item to the stub holder; the views are filled in bindData2.
            stubHolder.setData2(payInfo);
        }
    }

    /**
     * Also listens for window attach so that an icon load deferred by bindData2 can run later.
     */
    public static class PayWayItemStubViewHolder extends AsyncViewStubHolder<ThirdPayInfo> implements View.OnAttachStateChangeListener {
        /**
         * Null until initView binds the inflated stub; every method that touches views returns
         * early while it is null.
         */
        public volatile ListItemPayStubTabV726Binding binding;
        public boolean dayMode = true;
        /**
         * Set when bindData2 cannot load the icon yet; onViewAttachedToWindow clears it and loads
         * then.
         */
        public boolean pendingImageLoad = false;
        public ThirdPayInfoV726Adapter adapter;

        public PayWayItemStubViewHolder(AsyncViewStub stub, ThirdPayInfoV726Adapter adapter) {
            super(stub);
            this.adapter = adapter;
        }

        /**
         * 加载图标图片
         */
        @MainThread
        private void loadImage() {
            ThirdPayInfo data = getData2();
            if (data == null)
                return;

            if (binding == null)
                return;

            // The load callback reaches the holder through this weak reference and skips
            // notification once it has been cleared.
            WeakReference<PayWayItemStubViewHolder> holderRef = new WeakReference<>(this);

            IDrawablePullover drawablePullover = DrawablePulloverFactory.createDrawablePullover();
            drawablePullover.pullForImageView(
                    data.imgUrl,
                    binding.iconImg,
                    new IDrawablePullover.OnPullDrawableAdapter() {
                        @Override
                        public void onPulled(int requestId, Bitmap bitmap, String tag) {
                            super.onPulled(requestId, bitmap, tag);

                            // 异步结束后，再通知view
                            PayWayItemStubViewHolder viewHolder = holderRef.get();
                            if (viewHolder != null) {
                                viewHolder.notifyUpdate();
                            }
                        }
                    });
        }

        /**
         * Tolerates both a null adapter and a null listener.
         */
        private void notifyUpdate() {
            ThirdPayInfoV726Adapter adapter = this.adapter;
            if (adapter != null) {
                ViewParagraph.ViewUpdateListener genericViewUpdate = adapter.viewUpdateListener;
                if (genericViewUpdate != null) {
                    genericViewUpdate.onViewUpdated();
                }
            }
        }

        /**
         * Rebuilds the root background from the current dayMode and the adapter flags, then
         * reapplies view mode. It needs a non-null adapter.
         */
        public final void applyBackground() {
            // Nothing to paint before initView has bound the stub.
            if (binding == null)
                return;

            Context context = binding.getRoot().getContext();
            // Highlighted cells ignore dayMode and lightBackground and pass 0 as the first color
            // argument of both drawables.
            if (adapter.highlighted) {
                int[] colors = new int[]{
                        Color.parseColor("#3de8c17c"),
                        Color.parseColor("#a8f5c679")};

                Drawable drawable = GradientDrawableFactory.createSelector(
                        GradientDrawableFactory.create(context, 0, colors[0], Utils.dpToPxCtx(1), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7)),
                        GradientDrawableFactory.create(context, 0, colors[1], com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7)));
                binding.getRoot().setBackground(drawable);
            } else {
                // For example, day mode without lightBackground gives #ffffff and #eeeeee as the
                // first two colors, while night mode uses the two translucent whites whatever
                // lightBackground says; the two selector drawables differ only in their second
                // color.
                int[] colors = new int[]{
                        Color.parseColor(dayMode ? (adapter.lightBackground ? "#40ffffff" : "#ffffff") : "#1AFFFFFF"),
                        Color.parseColor(dayMode ? (adapter.lightBackground ? "#99ffffff" : "#eeeeee") : "#0DFFFFFF"),
                        Color.parseColor(dayMode ? "#fb5a9c" : "#dd377b")};

                Drawable drawable = GradientDrawableFactory.createSelector(
                        GradientDrawableFactory.create(context, colors[0], colors[1], Utils.dpToPxCtx(1.5f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7)),
                        GradientDrawableFactory.create(context, colors[0], colors[2], com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 7)));
                binding.getRoot().setBackground(drawable);
            }
            // Runs after every rebuild, in both branches.
            ViewModeWorker.applyViewMode(binding.getRoot(), dayMode);
        }

        @Override
        public void initView(@NonNull View view) {
            Context context = view.getContext();

            // Returning here leaves binding null, so later bindData2 and applyBackground calls do
            // nothing for this holder.
            if (com.tormelin.frame.Utils.isActivityDestroyed(context))
                return;

            // A context without DarkModeAvailable keeps the previous dayMode, initially true.
            if (context instanceof DarkModeAvailable) {
                dayMode = ((DarkModeAvailable) context).isDayMode();
            }

            binding = ListItemPayStubTabV726Binding.bind(view);
            // Registered at each initView so a deferred icon load can start when the stub view
            // attaches.
            view.addOnAttachStateChangeListener(this);

            // Must come after binding is set, or applyBackground returns without painting.
            applyBackground();

            // For example, a LARGE cell 98dp wide allows an icon of about 88dp in pixels.
            binding.iconImg.setMaxWidth(ViewSize.getWidth(adapter.viewSize) - Utils.dpToPxCtx(10));

            // SMALL cells shrink the three tip views to 85 percent; other sizes keep them at full
            // scale.
            float scale = adapter.viewSize == ViewSize.SMALL ? 0.85f : 1f;

            binding.disTv.setScaleX(scale);
            binding.disTv.setScaleY(scale);
            binding.tipStyleBg1.setScaleX(scale);
            binding.tipStyleBg1.setScaleY(scale);
            binding.disTvStyle2.setScaleX(scale);
            binding.disTvStyle2.setScaleY(scale);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull View v) {
            // Cleared before loading, so a later attach does not load again unless bindData2
            // defers once more.
            if (pendingImageLoad) {
                pendingImageLoad = false;
                loadImage();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull View v) {

        }


        @Override
        public void bindData2(View view, ThirdPayInfo data) {
            if (binding == null) {
                return;
            }

            // The background is rebuilt only when the mode changed, so rebinding in the same mode
            // keeps the existing drawable.
            if (checkDarkModeChanged()) {
                applyBackground();
            }

            // Selection is asked of the adapter on every bind and set on the root view.
            boolean selected = adapter.isSelected(data);
            binding.getRoot().setSelected(selected);

            // Both tip labels are hidden first so a recycled cell does not keep an earlier item's
            // tip; only uiStyle 1 or 2 shows one, and any other style shows none.
            binding.disTv.setVisibility(View.GONE);
            binding.disTvStyle2.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.tip)) {
                if (data.uiStyle == 1) {
                    binding.disTv.setVisibility(View.VISIBLE);
                    binding.disTv.setText(data.tip);
                } else if (data.uiStyle == 2) {
                    binding.disTvStyle2.setVisibility(View.VISIBLE);
                    binding.disTvStyle2.setText(data.tip);
                }
            }

            // Cleared first so that a deferral left by an earlier item does not survive a rebind
            // that can load now.
            pendingImageLoad = false;

            // 暂不能加载时，等附加到窗口后再加载图片
            if (!com.tormelin.mainutil.tutil.Utils.checkFrameState()) {
                pendingImageLoad = true;
                return;
            }

            loadImage();
        }

        /**
         * Refreshes dayMode from the context and reports whether it changed. The caller must
         * rebuild the background when it returns true.
         */
        public final boolean checkDarkModeChanged() {
            if (binding == null)
                return false;

            Context context = binding.getRoot().getContext();
            // Without DarkModeAvailable the mode counts as day here, unlike initView, which keeps
            // the old value.
            boolean dayMode = true;

            if (context instanceof DarkModeAvailable) {
                dayMode = ((DarkModeAvailable) context).isDayMode();
            }

            boolean changed = dayMode != this.dayMode;
            if (changed) {
                this.dayMode = dayMode;
            }

            return changed;
        }
    }

    /**
     * Only a listener set when an icon load finishes gets called for it.
     */
    public void setViewUpdateListener(ViewParagraph.ViewUpdateListener viewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener;
    }
}
