/*
 * Static helpers for RecyclerView and ViewPager2: clipping, sharing a RecycledViewPool supplied by
 * the hosting Activity, attaching the horizontal-scroll handlers, looking up view holders and
 * loading pager data. The ViewPager2 helpers reach its first child and act only when that child is
 * a RecyclerView. Several catch Throwable, so a failure inside them does not reach the caller.
 */
package com.tormelin.widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.AndroidCompatUtils;
import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.FrameConst;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.util.List;

public class RecyclerViewHelper {
    /**
     * 修改 ViewPager2 的 Clip 属性
     */
    public static void setClipEnabled(ViewPager2 viewPager2, boolean clipChildren, boolean clipToPadding) {
        if (viewPager2 == null) {
            return;
        }
        // Applied at both the pager and its inner child, since each level clips by its own
        // setting.
        viewPager2.setClipToPadding(clipToPadding);
        viewPager2.setClipChildren(clipChildren);

        try {
            View view = viewPager2.getChildAt(0);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                group.setClipToPadding(clipToPadding);
                group.setClipChildren(clipChildren);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * 获取长生命周期的RecycledViewPool
     */
    public static void bindRecycledViewPool(RecyclerView recyclerView,
            Class<? extends RecyclerView.Adapter<?>> clazz) {
        if (recyclerView == null) {
            return;
        }
        try {
            Activity activity = AndroidCompatUtils.getActivity(recyclerView);
            // A pool is shared only when the Activity implements RecyclerViewPoolProvider. It is
            // looked up by adapter class, so lists using the same adapter class in that Activity
            // reuse one pool. A null pool leaves the list with its own pool.
            RecyclerViewPoolProvider provider = activity instanceof RecyclerViewPoolProvider ? (RecyclerViewPoolProvider) activity
                    : null;
            if (provider == null) {
                return;
            }
            RecyclerView.RecycledViewPool pool = provider.getRecyclerViewPool(clazz);
            if (pool != null) {
                recyclerView.setRecycledViewPool(pool);
            }
        } catch (Throwable e) {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }

    /**
     * ViewPager2 获取长生命周期的RecycledViewPool
     */
    public static void bindRecycledViewPoolToPager(ViewPager2 viewPager2,
            Class<? extends RecyclerView.Adapter<?>> clazz) {
        if (viewPager2 == null) {
            return;
        }
        try {
            // ViewPager2 的第一个子View是 RecyclerView
            View childAt = viewPager2.getChildAt(0);
            if (childAt instanceof RecyclerView)
                bindRecycledViewPool((RecyclerView) childAt, clazz);
        } catch (Throwable e) {
            // Only logged here, not reported to AnalyticsSa.
            LogManager.logError(e);
        }
    }

    /**
     * 添加处理水平滚动控制的方案
     */
    public static void addDefaultParentScrollHandler(RecyclerView cell) {
        // Uses minDistance 3 with the disallow flag false; addParentScrollHandler lets the caller
        // change only the distance.
        addParentScrollHandlerWithOrientation(cell, 3, false);
    }

    /**
     * 添加父容器水平方向控制的方案
     */
    public static void addParentScrollHandler(RecyclerView cell, int minDistance) {
        addParentScrollHandlerWithOrientation(cell, minDistance, false);
    }

    /**
     * 添加父容器水平方向控制的方案
     */
    public static void addParentScrollHandlerWithOrientation(RecyclerView cell, int minDistance,
            boolean disallowInterceptEvn) {
        // A new listener is added on each call, so calling twice attaches two handlers.
        RecyclerViewDisableParentHorizontalScrollHandler listener = new RecyclerViewDisableParentHorizontalScrollHandler(
                minDistance, disallowInterceptEvn);
        cell.addOnItemTouchListener(listener);
    }

    /**
     * 添加处理viewPager2 水平滚动控制的方案
     */
    public static void addPagerScrollHandler(ViewPager2 viewPager2) {
        try {
            // ViewPager2 的第一个子View是 RecyclerView
            View childAt = viewPager2.getChildAt(0);
            if (!(childAt instanceof RecyclerView)) {
                return;
            }
            // minDistance 10, and the flag is true only for a horizontal pager.
            addParentScrollHandlerWithOrientation((RecyclerView) childAt, 10,
                    viewPager2.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL);
        } catch (Throwable e) {
            // A null pager fails above and ends here with no handler added.
            e.getMessage();
        }
    }

    /**
     * 添加默认的水平滚动控制方案
     */
    public static void setDefaultInterceptListener(final AutoScrollViewPager pager) {
        if (pager == null)
            return;
        // Same values as addDefaultParentScrollHandler (3, false), but the pager handler is
        // installed through setInterceptListener.
        DefaultDisableParentHorizontalScrollHandler listener = new DefaultDisableParentHorizontalScrollHandler(3,
                false);
        pager.setInterceptListener(listener);
    }

    /**
     * 通过pos的值获取ViewHolder
     */
    public static RecyclerView.ViewHolder findViewHolderAt(ViewPager2 viewPager2, int pos) {
        try {
            View childAt = viewPager2.getChildAt(0);
            if (!(childAt instanceof RecyclerView)) {
                return null;
            }
            RecyclerView recyclerView = (RecyclerView) childAt;
            // Null when that position is not currently laid out.
            return recyclerView.findViewHolderForAdapterPosition(pos);
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * 给 ViewPager2 设置数据
     */
    public static <D, VH extends AbsRecycleViewHolder<?>> void setPagerData(ViewPager2 viewPager2,
            AbsRecycleViewAdapter<D, VH> adapter, List<D> list) {
        if (viewPager2 == null || adapter == null || list == null)
            return;

        // Four cases. With no transformer, the data is just replaced. With a transformer and
        // checkFrameState false, the adapter is detached, given the data, and reattached so every
        // page is rebuilt. With a transformer and checkFrameState true, the adapter stays and
        // requestTransform is posted through FrameConst.post.
        boolean usingAnimation = Utils.checkFrameState();
        boolean withTransform = adapter instanceof ViewPager2.PageTransformer;

        if (!usingAnimation && withTransform) {
            // Detaching before setDataArray means the adapter is attached fresh below instead of
            // updated in place.
            viewPager2.setAdapter(null);
        }

        adapter.setDataArray(list);

        if (withTransform) {
            if (usingAnimation) {
                FrameConst.post(viewPager2, new Runnable() {
                    @Override
                    public void run() {
                        viewPager2.requestTransform();
                    }
                });
            } else {
                viewPager2.setAdapter(adapter);
            }
        }
    }
}
