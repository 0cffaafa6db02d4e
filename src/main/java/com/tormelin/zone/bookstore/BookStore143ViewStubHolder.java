/*
 * Builds the type-143 content once its stub is inflated: a row of top-level tabs above a
 * two-column grid of categories for the selected tab, an optional new-book message bar, and a
 * pull-to-refresh layout whose listener comes from the caller. bindData2 picks the selected tab,
 * and bindTopClassifyInfo fills the message bar and category grid from it; tab clicks run the same
 * path. Category and message clicks open their href through ActionFactory. Exposure tracking is
 * debounced: each exposure reposts refreshRunnable 100 ms later, and onDestroy removes any pending
 * post.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.BookCoverBgFactory;
import com.tormelin.common.view.BookCoverHelper;
import com.tormelin.databinding.LayoutBookStoreItem3StubBinding;
import com.tormelin.frame.inflate.AsyncRecyclerViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;

public class BookStore143ViewStubHolder extends AsyncViewStubHolder<ProtocolData.Response143> {

    public LayoutBookStoreItem3StubBinding binding;
    public FormTabAdapter formTabAdapter;
    public CategoryAdapter categoryAdapter;
    public GridLayoutManager gridManager;
    public final OnRefreshListener refreshListener;

    /**
     * Runs exposure tracking; one shared instance lets scheduleTrack and onDestroy cancel a
     * pending post.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            trackPosition();
        }
    };

    public BookStore143ViewStubHolder(AsyncViewStub viewStub, OnRefreshListener refreshListener) {
        super(viewStub);
        enableBindOnAttach();

        this.refreshListener = refreshListener;
    }

    @Override
    public void initView(@NonNull View stubRootView) {
        binding = LayoutBookStoreItem3StubBinding.bind(stubRootView);

        Context context = stubRootView.getContext();
        WeakReference<AsyncViewStubHolder<ProtocolData.Response143>> selfWeak = new WeakReference<>(this);

        // Hidden until bindTopClassifyInfo finds a non-empty newBookNum.
        binding.msgGroup.setVisibility(View.GONE);
        binding.refreshLayout.setOnRefreshListener(refreshListener);

        float dp3 = Utils.dpToPxCtx(3);
        float dp17 = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 17);
        // Uses the same corner array as the selected tab background in FormTabAdapter.ViewHolder.
        binding.tabs.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#f7f7f7"), 0, 0, new float[]{dp3, dp3, dp17, dp17, dp3, dp3, dp17, dp17}));

        formTabAdapter = new FormTabAdapter(context);
        binding.tabs.setAdapter(formTabAdapter);
        // The span count of 3 is only a start value; bindData2 sets it to the number of tabs so
        // all of them fit in one row.
        gridManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        binding.tabs.setLayoutManager(gridManager);

        formTabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.TopClassifyInfoDto topClassify = (ProtocolData.TopClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                // Tabs redraw only when setSelectItem reports a change, but the categories are
                // rebound and exposed on every click.
                if (formTabAdapter.setSelectItem(topClassify)) {
                    formTabAdapter.updateDataSetChange();
                }

                bindTopClassifyInfo(topClassify);

                expose();
            }
        });

        categoryAdapter = new CategoryAdapter(context);
        binding.categories.setAdapter(categoryAdapter);
        binding.categories.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        AbsRecycleViewHelper.setMaxRecycledViews(binding.categories, 0, 15);
        SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 15), 0);
        decorator.verticalGap = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 14);
        binding.categories.addItemDecoration(decorator);

        categoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.ClassifyInfoDto classifyInfo = (ProtocolData.ClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                // Clicks on a row with no dto do nothing.
                if (classifyInfo == null) {
                    return;
                }

                ActionFactory.executeAction(v, classifyInfo.href);
            }
        });

        binding.categories.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrolled = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The shared drawable loader is paused while the category grid moves and resumed
                // once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.createDrawablePullover().resume();
                } else {
                    DrawablePulloverFactory.createDrawablePullover().pause();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Latches true at the first non-zero vertical movement and is never reset by this
                // listener.
                if (!scrolled) {
                    scrolled = Math.abs(dy) > 0;
                }
            }
        });

        binding.msgGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by bindTopClassifyInfo only when the bar is shown, so it holds
                // the last tab that had a new-book count.
                ProtocolData.TopClassifyInfoDto dto = (ProtocolData.TopClassifyInfoDto) v.getTag(R.id.style_click_wrap_data);

                if (dto == null) {
                    return;
                }

                // No action runs without a dto or a non-empty new-book link.
                if (StringUtil.isEmpty(dto.newBookHref)) {
                    return;
                }

                ActionFactory.executeAction(v, dto.newBookHref);
            }
        });
    }

    @Override
    public void onExposed() {
        // Each exposure only schedules tracking; see scheduleTrack.
        scheduleTrack();
    }

    @Override
    public void onDestroy() {
        // Drops a pending tracking post so it cannot run after the holder is destroyed.
        getView2().removeCallbacks(refreshRunnable);
    }

    @Override
    public void bindData2(View inflateView, ProtocolData.Response143 data) {
        if (data == null) {
            return;
        }

        // A null response or an empty tab list returns before anything is bound, so the previous
        // content stays on screen.
        if (data.classifyList == null || data.classifyList.isEmpty()) {
            return;
        }

        int count = data.classifyList.size();
        // One span per tab keeps all tabs in a single row: five tabs give five columns.
        gridManager.setSpanCount(count);

        // Keeps the previous selection when it still fits: a selection of 4 with three tabs
        // becomes 2, and a negative position becomes 0.
        int selectIndex = MathUtils.clamp(formTabAdapter.getSelectPosition(), 0, count - 1);
        ProtocolData.TopClassifyInfoDto topClassifyInfoDto = data.classifyList.get(selectIndex);
        formTabAdapter.setDataArray(data.classifyList, topClassifyInfoDto);

        bindTopClassifyInfo(topClassifyInfoDto);
    }

    /**
     * Also called from the tab click listener; binding and categoryAdapter must already be set by
     * initView, as they are used without null checks.
     */
    public final void bindTopClassifyInfo(ProtocolData.TopClassifyInfoDto topClassifyInfoDto) {
        if (topClassifyInfoDto == null) {
            return;
        }

        // A tab without a category list changes nothing, not even the message bar.
        if (topClassifyInfoDto.classifyInfoList == null) {
            return;
        }

        boolean noBookNum = StringUtil.isEmpty(topClassifyInfoDto.newBookNum);
        binding.msgGroup.setVisibility(noBookNum ? View.GONE : View.VISIBLE);
        if (!noBookNum) {
            binding.msg.setText(topClassifyInfoDto.newBookNum);
            // The tab is stored on the bar so its click handler can read newBookHref.
            binding.msgGroup.setTag(R.id.style_click_wrap_data, topClassifyInfoDto);
        }

        // The tab is set before the rows so any rebind picks the background for its captionType.
        categoryAdapter.setTopClassify(topClassifyInfoDto);
        categoryAdapter.setDataArray(topClassifyInfoDto.classifyInfoList);
    }

    @Override
    public boolean isDataValid(ProtocolData.Response143 data) {
        // Only responses with resultState 10000 count as valid.
        return data != null && data.resultState == 10000;
    }

    /**
     * Repeated calls within 100 ms collapse into one tracking run, since each call removes the
     * previous post first.
     */
    public final void scheduleTrack() {
        // Returns early while isLoaded is false, before the stub view is used.
        if (!isLoaded()) {
            return;
        }

        View view = getView2();
        view.removeCallbacks(refreshRunnable);
        view.postDelayed(refreshRunnable, 100);
    }

    public final void trackPosition() {
        // Checked again when the post runs, 100 ms after scheduling.
        if (!isLoaded()) {
            return;
        }

        View stubRootView = getView2();
        TrackPositionHelper2.trackExposure(stubRootView);
    }

    public void updateRefreshState(boolean successed, boolean append) {
        // Ignored until initView has set the binding.
        if (binding == null) {
            return;
        }

        // Called with finishLoading's (silent, background) flags: a pull-to-refresh (silent) ends the
        // refresh, success or failure; a background load ends the load-more.
        if (successed) {
            binding.refreshLayout.finishRefresh();
        } else {
            if (append) {
                binding.refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Grid of categories for one tab; every row gets the same rounded background, chosen by the
     * tab's captionType.
     */
    public static class CategoryAdapter extends AbsRecycleViewAdapter<ProtocolData.ClassifyInfoDto, AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, CategoryAdapter.ViewHolder>> {

        public ProtocolData.TopClassifyInfoDto topClassify;
        public GradientDrawable[] levelBackgrounds;
        /**
         * Five fills, one per captionType from 1 to 5; levelCount follows the array length.
         */
        public int[] levelColors = new int[]{Color.parseColor("#eef4ff"), Color.parseColor("#fff3f8"), Color.parseColor("#f0f1f8")
                , Color.parseColor("#fff3f8"), Color.parseColor("#f0f1f8")};
        public int levelCount = levelColors.length;

        public CategoryAdapter(Context context) {
            super(context);

            levelBackgrounds = new GradientDrawable[levelCount];

            for (int i = 0; i < levelCount; i++) {
                // Drawables are built once here with 7 dp corners and shared by every row.
                levelBackgrounds[i] = GradientDrawableFactory.create(context, levelColors[i], 0, 0, Utils.dpToPxCtx(7));
            }
        }

        public void setTopClassify(ProtocolData.TopClassifyInfoDto dto) {
            topClassify = dto;
        }

        @Override
        public void onBindViewHolder(AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, ViewHolder> holder, int position) {
            super.onBindViewHolder(holder, position);
            // captionType is clamped to 1..levelCount and used 1-based: 0 gives the first color, 9
            // gives the fifth, and a missing tab counts as 1.
            int level = MathUtils.clamp(topClassify == null ? 1 : topClassify.captionType, 1, levelCount);
            holder.itemView.setBackground(levelBackgrounds[level - 1]);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.ClassifyInfoDto, CategoryAdapter.ViewHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_item_3_category, -1, Utils.dpToPxCtx(58), false, new ViewHolder());
        }

        public static class ViewHolder extends AsyncRecyclerViewStubHolder<ProtocolData.ClassifyInfoDto> {

            public TextView titleView;
            public RoundedImageView coverView;

            public ViewHolder() {
                super(0);
                enableBindOnAttach();
            }

            @Override
            public void initView(@NonNull View view) {
                coverView = view.findViewById(R.id.image);
                titleView = view.findViewById(R.id.title);
            }

            @Override
            public void bindData2(View inflateView, ProtocolData.ClassifyInfoDto dto) {
                // INVISIBLE rather than GONE keeps an empty cell's place in the grid.
                inflateView.setVisibility(dto == null ? View.INVISIBLE : View.VISIBLE);

                if (dto == null) {
                    return;
                }

                GradientDrawable defaultPlaceHolderDrawable = BookCoverBgFactory.createCoverBg();
                if (defaultPlaceHolderDrawable != null) {
                    float corner = ResourceExtractor.getDimension(R.dimen.book_cover_corner_large);
                    // GradientDrawable radii come in x/y pairs starting top-left and going
                    // clockwise, so the placeholder rounds only its top-right and bottom-right
                    // corners.
                    defaultPlaceHolderDrawable.setCornerRadii(new float[]{0, 0, corner, corner, corner, corner, 0, 0});
                }
                BookCoverHelper.loadCover(coverView, dto.img, defaultPlaceHolderDrawable);

                titleView.setText(dto.title);
            }
        }
    }

    /**
     * Row of top-level tabs in which one tab is drawn as selected.
     */
    public static class FormTabAdapter extends AbsRecycleViewAdapter<ProtocolData.TopClassifyInfoDto, FormTabAdapter.ViewHolder> {

        public FormTabAdapter(Context context) {
            super(context);
        }

        public FormTabAdapter(Context context, int i) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, ProtocolData.TopClassifyInfoDto dto, int position, int viewType) {
            super.onBindViewHolder(holder, dto, position, viewType);

            boolean selected = isSelected(dto);

            // Every style property is set in both branches, because a recycled holder would
            // otherwise keep the previous tab's look.
            holder.titleView.getPaint().setFakeBoldText(selected);
            if (selected) {
                // bg
                Drawable bg = holder.selectedBackground;
                int textColor = holder.selectedTextColor;
                // update
                holder.titleView.setBackground(bg);
                holder.titleView.setTextColor(textColor);
            } else {
                // bg
                Drawable bg = null;
                int textColor = ResourceExtractor.getColor(R.color.uniform_text_21);
                // update
                holder.titleView.setBackground(bg);
                holder.titleView.setTextColor(textColor);
            }

            // setTextSize with a plain number uses sp units, so the selected tab is 1 sp larger.
            holder.titleView.setTextSize(selected ? 14 : 13);
        }

        @NonNull
        @Override
        public FormTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_3_tag, parent, false);
            return new FormTabAdapter.ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.TopClassifyInfoDto> {

            /**
             * Built once per holder; onBindViewHolder applies it only to the selected tab.
             */
            public Drawable selectedBackground;
            public int selectedTextColor;
            public TextView titleView;

            public ViewHolder(View view) {
                super(view, 0);

                Context context = view.getContext();

                titleView = view.findViewById(R.id.name);
                float dp3 = Utils.dpToPxCtx(3);
                float dp17 = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 17);
                // The same pink is also passed to the background along with a 1.5 dp width.
                selectedTextColor = Color.parseColor("#fb5a9c");
                int cornerLineWidth = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 1.5f);
                selectedBackground = GradientDrawableFactory.create(context, Color.WHITE, selectedTextColor, cornerLineWidth, new float[]{dp3, dp3, dp17, dp17, dp3, dp3, dp17, dp17});
            }

            @Override
            public void bindData(ProtocolData.TopClassifyInfoDto dto, int pos) {
                // Only the caption is set here; selection styling is applied in
                // FormTabAdapter.onBindViewHolder.
                titleView.setText(dto.caption);
            }
        }
    }
}
