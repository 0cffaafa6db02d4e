/*
 * Shows a horizontal strip of quick-link categories, with a scroll indicator underneath that
 * appears only when the strip is wider than the screen. bindData hands the links to a category
 * adapter, then scheduleMeasure measures the content width on a background executor and posts the
 * result back. There, applyContentWidth resets the scroll, syncs the inner gap and redraws the
 * indicator. The scroll listener adds each dx to scrollOffset, and updateIndicator turns
 * scrollOffset and contentWidth into the indicator's left margin. Item exposure arrives in
 * onExpose and item clicks in onClick; both merge the block header's sensorsData with the link's
 * own before tracking.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreS15ItemBinding;
import com.tormelin.databinding.LayoutBookStoreS16ItemBinding;
import com.tormelin.databinding.LayoutBookStoreS16ItemStubBinding;
import com.tormelin.frame.FrameConst;
import com.tormelin.frame.Utils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.net.utils.ExecutorUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.tracking.TrackExtraData;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.widgets.SpaceView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.tormelin.zone.adapter.creator.ViewHolderExposeCallBack;
import com.ralmetix.encrypt.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookStoreS15ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreData1> implements View.OnClickListener, ViewHolderExposeCallBack<BookStoreS15ViewHolder.CategoryAdapter.ViewHolder> {
    /**
     * Created through createCategoryAdapter so a subclass can swap in another item style; its item
     * holders call back into onExpose.
     */
    public CategoryAdapter categoryAdapter;
    public SpaceView indicator;
    public SpaceView bgIndicator;
    public RecyclerView categoryList;
    /**
     * Sum of every horizontal dx since the last reset in applyContentWidth, so it only matches the
     * indicator while contentWidth stays the same.
     */
    public int scrollOffset;
    /**
     * Measured content width in pixels; it stays zero until the first measurement is applied,
     * which keeps both indicator bars hidden.
     */
    public int contentWidth;
    public LinearLayoutManager layoutManager;
    // 缓存上次的BookListViewDto对象
    public ProtocolData.BookListViewDto boundBookList;
    /**
     * Decorator attached to categoryList; applyContentWidth copies the measured inner gap into
     * this same instance instead of replacing it.
     */
    public SimpleHGapItemDecorator itemDecorator;

    public BookStoreS15ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s15);
        bgIndicator = (SpaceView) findViewById(R.id.bg_indicator);
        indicator = (SpaceView) findViewById(R.id.indicator);
        categoryList = (RecyclerView) findViewById(R.id.categories);
        // createCategoryAdapter and createItemDecorator are overridable and are called here inside
        // the constructor, so a subclass override runs before the subclass's own constructor body.
        categoryAdapter = createCategoryAdapter(context, this);
        categoryAdapter.setItemClickListener(this);
        categoryList.setAdapter(categoryAdapter);
        addScrollListener(categoryList);
        itemDecorator = createItemDecorator();
        categoryList.addItemDecoration(itemDecorator);
        // 滚动时累计偏移并更新指示器位置
        categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dx;
                updateIndicator();
            }
        });
        // Both bars get the same 33dp value from GradientDrawableFactory and differ only in
        // colour; the pink one is the bar whose margin updateIndicator moves.
        indicator.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#ffb9d6"), 0, 0, Utils.dpToPx(33)));
        bgIndicator.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#eeeeee"), 0, 0, Utils.dpToPx(FrameConst.appContext, 33)));
    }

    public CategoryAdapter createCategoryAdapter(Context context, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
        return new CategoryS15Adapter(context, exposeCallBack, 0);
    }

    public SimpleHGapItemDecorator createItemDecorator() {
        return new S15ItemDecorator(Utils.dpToPx(19), Utils.dpToPx(FrameConst.appContext, 36), Utils.dpToPx(FrameConst.appContext, 19));
    }

    @Override
    public void bindData(BookStoreData1 t, int position) {
        // With no data or no book list nothing is bound, and boundBookList keeps its previous
        // value.
        if (t == null || t.bookList == null) {
            return;
        }
        // 检查 BookListViewDto 是否变化
        if (boundBookList != null && boundBookList == t.bookList) {
            return; // 如果 BookListViewDto 没有变化，直接返回
        }
        boundBookList = t.bookList; // 更新缓存的 BookListViewDto

        // boundBookList is already set at this point, so if quickLink is null, later binds with
        // the same bookList object are skipped too.
        ArrayList<ProtocolData.QuickLinkVo> quickLink = t.bookList.quickLink;
        if (quickLink == null) {
            return;
        }
        categoryAdapter.setDataArray(quickLink);
        int itemCount = categoryAdapter.getItemCount();
        // Gap sizes depend on the new item count and must be set before measuring, because the
        // measurement works from this decorator.
        setGapSizes(itemDecorator, itemCount);
        scheduleMeasure(isAutoMeasure());
    }

    /**
     * Measures off the main thread and applies the result on the view's thread. Only weak
     * references reach the task, so the holder and list can still be collected while it waits. If
     * the holder is gone or its view destroyed by the time the result is posted, the width is
     * dropped.
     */
    public final void scheduleMeasure(boolean autoMeasure) {
        WeakReference<BookStoreS15ViewHolder> holderRef = new WeakReference<>(BookStoreS15ViewHolder.this);
        SimpleHGapItemDecorator baseDecorator = itemDecorator;
        WeakReference<RecyclerView> recyclerRef = new WeakReference<>(categoryList);
        // 在后台测量列表内容宽度，再回到视图线程应用结果
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int screenWidth = com.tormelin.mainutil.tutil.Utils.getScreenResolution()[0];
                // The measurement uses a separate decorator built from the attached one, so the
                // attached decorator is not touched from the background thread; applyContentWidth
                // later compares and copies its inner gap.
                SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(baseDecorator);
                int width = MeasureHelper.measureContentWidth(recyclerRef.get(), screenWidth, decorator, Utils.dpToPx(8), autoMeasure, true);
                FrameConst.post(recyclerRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookStoreS15ViewHolder holder = holderRef.get();
                        if (holder == null) {
                            return;
                        }
                        if (Utils.isDestroyed(holder.itemView)) {
                            return;
                        }

                        applyWidth(holder, width, decorator);
                    }
                });
            }
        });
    }

    /**
     * 测量分类列表宽度时是否自适应
     *
     * @return boolean
     */
    public boolean isAutoMeasure() {
        return true;
    }

    @Override
    public void onExpose(CategoryAdapter.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        ProtocolData.QuickLinkVo data = holder.getData();
        String sensorsData = null;
        BookStoreData1 bookStoreData1 = getData();
        ProtocolData.HeaderInfoDto dto = bookStoreData1 == null ? null : bookStoreData1.getHeader();
        if (dto != null) {
            sensorsData = dto.sensorsData;
        }
        sensorsData = JsonUtils.merge(sensorsData, data.sensorsData);
        TrackExtraData.Builder builder = new TrackExtraData.Builder();
        TrackExtraData extraData = builder.extraData;
        extraData.sensorsData = sensorsData;
        AnalyticsHelper.trackExposure(holder.itemView, SaConst.QUICK_LINK.id, extraData);
    }

    public final void updateIndicator() {
        if (bgIndicator == null || indicator == null) {
            return;
        }

        int[] screen = Utils.getScreenSize();
        int screenWidth = screen[0];

        // A strip no wider than the screen hides both bars.
        boolean show = contentWidth > screenWidth;
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
        bgIndicator.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
            // The margin can only be moved when the indicator's parent uses margin layout params;
            // otherwise it stays where the layout placed it.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                // Integer math, multiplying before dividing. With 10dp as 30px, contentWidth 1500,
                // screen width 1080 and scrollOffset 210, the margin is 30 * 210 / 420 = 15px. The
                // divisor is positive because show is true here.
                mlp.leftMargin = Utils.dpToPx(FrameConst.appContext, 10) * scrollOffset / (contentWidth - screenWidth);
                indicator.setLayoutParams(mlp);
            }
        }
    }

    /**
     * Four or more links get 20dp at both ends and three or fewer get 19dp, so 3 items give 19dp
     * and 4 give 20dp.
     */
    public void setGapSizes(SimpleHGapItemDecorator itemDecorator, int itemCount) {
        itemDecorator.setStartGap(Utils.dpToPx(itemCount > 3 ? 20 : 19));
        itemDecorator.setEndGap(Utils.dpToPx(FrameConst.appContext, itemCount > 3 ? 20 : 19));
    }

    /**
     * Returns early when the width is unchanged, so in that case the decorator's inner gap is not
     * updated either.
     */
    public final void applyContentWidth(int width, SimpleHGapItemDecorator decorator) {
        if (contentWidth == width) {
            return;
        }

        // 强制滚动到起点
        categoryList.scrollToPosition(0);
        // The old offset was counted against the previous content, so it is reset together with
        // the scroll position to keep the indicator margin in step.
        scrollOffset = 0;

        contentWidth = width;

        // 更新 itemDecorator 的 innerGap
        if (decorator != null && decorator.getInnerGap() != itemDecorator.getInnerGap()) {
            itemDecorator.setInnerGap(decorator.getInnerGap());
            // Removing and re-adding the same decorator makes RecyclerView recompute item offsets
            // with the new inner gap.
            categoryList.removeItemDecoration(itemDecorator); // 移除旧的
            categoryList.addItemDecoration(itemDecorator); // 添加新的
        }

        updateIndicator();
    }

    /**
     * Static entry for the posted measurement callback; it only forwards to applyContentWidth.
     */
    public static void applyWidth(BookStoreS15ViewHolder holder, int width, SimpleHGapItemDecorator decorator) {
        holder.applyContentWidth(width, decorator);
    }

    public static void refreshIndicator(BookStoreS15ViewHolder holder) {
        holder.updateIndicator();
    }

    @Override
    public void expose() {
        // Hands the visible category items to AbsRecycleViewHelper for exposure;
        // CategoryAdapter.ViewHolder.expose forwards each one to onExpose.
        AbsRecycleViewHelper.exposeVisibleItems(categoryList);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the same view id within 800ms are ignored.
        if (!Utils.isClickAllowed(v.getId(), 800)) {
            return;
        }

        // Only views tagged with a QuickLinkVo under style_click_wrap_data trigger anything; other
        // clicks are ignored.
        Object obj = v.getTag(R.id.style_click_wrap_data);
        if (obj instanceof ProtocolData.QuickLinkVo) {
            ProtocolData.QuickLinkVo data = (ProtocolData.QuickLinkVo) obj;
            // The link action runs first, then click tracking with the same header-plus-item
            // sensorsData merge as onExpose.
            ActionFactory.executeAction(v, data.href);

            String sensorsData = null;
            BookStoreData1 bookStoreData1 = getData();
            ProtocolData.HeaderInfoDto dto = bookStoreData1 == null ? null : bookStoreData1.getHeader();
            if (dto != null) {
                sensorsData = dto.sensorsData;
            }
            sensorsData = JsonUtils.merge(sensorsData, data.sensorsData);
            TrackPositionHelper2.trackClick(v, null, sensorsData, SaConst.QUICK_LINK.id);
        }
    }

    /**
     * Base for the category adapters; it only stores the exposure callback and passes it to the
     * holders its subclasses create.
     */
    public abstract static class CategoryAdapter extends AbsRecycleViewAdapter<ProtocolData.QuickLinkVo, AbsRecycleViewHolder<ProtocolData.QuickLinkVo>> {
        public final ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

        public CategoryAdapter(Context context, ViewHolderExposeCallBack<ViewHolder> exposeCallBack) {
            super(context);
            this.exposeCallBack = exposeCallBack;
        }

        /**
         * Base item holder whose expose passes itself to the outer block's callback; with a null
         * callback, exposure does nothing.
         */
        public abstract static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.QuickLinkVo> implements Exposable {

            public final ViewHolderExposeCallBack<ViewHolder> exposeCallBack;

            public ViewHolder(View itemView, ViewHolderExposeCallBack<ViewHolder> exposeCallBack) {
                super(itemView, 0);
                this.exposeCallBack = exposeCallBack;
            }

            @Override
            public void expose() {
                if (exposeCallBack != null) {
                    exposeCallBack.onExpose(ViewHolder.this);
                }
            }

            @CallSuper
            @Override
            public void bindData(ProtocolData.QuickLinkVo data, int position) {

            }
        }
    }

    /**
     * Draws a thin vertical divider between adjacent items, on top of the start, inner and end
     * gaps handled by SimpleHGapItemDecorator.
     */
    public static class S15ItemDecorator extends SimpleHGapItemDecorator {
        public Paint linePaint;
        public int topPadding = 0;
        public int bottomPadding = 0;

        public S15ItemDecorator(int startGap, int innerGap, int endGap) {
            super(startGap, innerGap, endGap);
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#e9e9e9"));
            linePaint.setStrokeWidth(Utils.dpToPx(1));

            topPadding = Utils.dpToPx(FrameConst.appContext, 1.5f);
            // The line stops 11dp plus the 1.5dp top padding above the bottom edge, 12.5dp in all.
            bottomPadding = Utils.dpToPx(FrameConst.appContext, 11) + topPadding;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // With one child or none there is no gap to mark.
            if (childCount > 1) {
                // 在相邻两项的间隙中点画分隔线
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    View nextChild = parent.getChildAt(i + 1);
                    // Midpoint of the gap in integer pixels: child right 300 and next left 401
                    // give 101 / 2 + 300 = 350.
                    float lineX = (nextChild.getLeft() - child.getRight()) / 2 + child.getRight();
                    c.drawLine(lineX, topPadding, lineX, parent.getHeight() - bottomPadding, linePaint);
                }
            }
            super.onDraw(c, parent, state);
        }
    }

    /**
     * Item style whose holders bind text and icon directly into the inflated item layout.
     */
    public static class CategoryS15Adapter extends CategoryAdapter {

        public CategoryS15Adapter(Context context, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
            super(context, exposeCallBack);
        }

        @NonNull
        @Override
        public CategoryS15Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s15_item, parent, false);
            return new ViewHolder(view, exposeCallBack);
        }

        /**
         * Constructor used by createCategoryAdapter; the int argument is not read.
         */
        public CategoryS15Adapter(Context context, ViewHolderExposeCallBack exposeCallBack, int ignored) {
            super(context, exposeCallBack);
        }

        public static class ViewHolder extends CategoryAdapter.ViewHolder {

            public LayoutBookStoreS15ItemBinding binding;

            public ViewHolder(View itemView, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
                super(itemView, exposeCallBack);
                binding = LayoutBookStoreS15ItemBinding.bind(itemView);
            }

            @Override
            public void bindData(ProtocolData.QuickLinkVo data, int position) {
                if (binding == null) {
                    return;
                }
                binding.text.setText(data.text);
                // The icon URL goes through the loader from DrawablePulloverFactory into
                // binding.icon.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.icon, 0, binding.icon);
            }
        }
    }

    /**
     * Binds one quick link into a layout inflated from an AsyncViewStub; binding stays null until
     * initView runs, and bindData2 does nothing before then.
     */
    public static class CategoryViewHolder extends AsyncViewStubHolder<ProtocolData.QuickLinkVo> {

        public LayoutBookStoreS16ItemStubBinding binding;

        public CategoryViewHolder(AsyncViewStub viewStub) {
            super(viewStub);
        }

        @Override
        public void initView(@NonNull View rootView) {
            binding = LayoutBookStoreS16ItemStubBinding.bind(rootView);
        }

        @Override
        public void bindData2(View view, ProtocolData.QuickLinkVo data) {
            if (binding == null) {
                return;
            }
            binding.text.setText(data.text);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.icon, 0, binding.icon);
        }

        /**
         * The int argument is not read; the S16 item holder uses this constructor.
         */
        public CategoryViewHolder(AsyncViewStub viewStub, int ignored) {
            super(viewStub);
        }
    }

    /**
     * Item style that sends each link to a CategoryViewHolder wrapping the category1 stub of the
     * inflated item.
     */
    public static class CategoryS16Adapter extends CategoryAdapter {

        public CategoryS16Adapter(Context context, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
            super(context, exposeCallBack);
        }

        @NonNull
        @Override
        public CategoryS16Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s16_item, parent, false);
            return new ViewHolder(view, exposeCallBack);
        }

        public CategoryS16Adapter(Context context, ViewHolderExposeCallBack exposeCallBack, int ignored) {
            super(context, exposeCallBack);
        }

        public static class ViewHolder extends CategoryAdapter.ViewHolder {
            public CategoryViewHolder stubHolder;
            public LayoutBookStoreS16ItemBinding binding;

            public ViewHolder(View itemView, ViewHolderExposeCallBack<CategoryAdapter.ViewHolder> exposeCallBack) {
                super(itemView, exposeCallBack);
                binding = LayoutBookStoreS16ItemBinding.bind(itemView);
                stubHolder = new CategoryViewHolder(binding.category1, 0);
            }

            @Override
            public void bindData(ProtocolData.QuickLinkVo data, int position) {
                // Binding goes through the stub holder's setData2 rather than through the binding
                // fields directly.
                stubHolder.setData2(data);
            }
        }
    }
}
