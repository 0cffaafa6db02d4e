/*
 * An item-touch listener whose interceptParentScroll decides, from the start and current touch
 * points, whether the RecyclerView keeps a horizontal drag from its parent, using
 * requestDisallowInterceptTouchEvent. It claims the drag only when the movement is mostly
 * horizontal, passes touchSlop, and the list can still scroll that way; otherwise it lets the
 * parent intercept. Horizontal grids whose children already fit release the drag.
 */
package com.tormelin.widgets;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** 子组件是RecyclerView 水平滚动时阻拦父容器组件水平滚动 */
public class RecyclerViewDisableParentHorizontalScrollHandler extends DisableParentHorizontalScrollHandler<RecyclerView>
        implements RecyclerView.OnItemTouchListener {
    public int minDistance;
    // 是否拦截组件的事件
    public boolean disallowIntercept;

    public RecyclerViewDisableParentHorizontalScrollHandler() {
        this(3);
    }

    public RecyclerViewDisableParentHorizontalScrollHandler(int minDistance) {
        this(minDistance, false);
    }

    public RecyclerViewDisableParentHorizontalScrollHandler(int minDistance, boolean disallowIntercept) {
        super(minDistance);
        this.minDistance = minDistance;
        this.disallowIntercept = disallowIntercept;
        Resources.getSystem().getDisplayMetrics();
    }

    @Override
    public boolean interceptParentScroll(RecyclerView cell, float ev0x, float ev0y, float evx, float evy, ViewParent parent) {
        // A start x greater than the current x means the finger moved left.
        boolean leftSlide = ev0x > evx;// 左滑

        // 如果是 网格横向排列,需要进行特别处理
        RecyclerView.LayoutManager layoutManager = cell.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // 竖向排列不受父容器的水平处理
            if (manager.getOrientation() == RecyclerView.VERTICAL) {
                return false;
            }
            int firstRight = 0;
            int firstLeft = 0;
            int count = cell.getChildCount();

            View firtView = count == 0 ? null : cell.getChildAt(0);
            View endView = count == 0 ? null : cell.getChildAt(count - 1);

            if (firtView == null || endView == null) {
                return false;
            }

            firstLeft = firtView.getLeft();
            firstRight = endView.getRight();

            // Span from the first child's left to the last child's right; e.g. 900px of children
            // in a 1080px view with no padding fits, so the parent may take the drag.
            boolean leftScrollable = firstRight - firstLeft < cell.getWidth() - cell.getPaddingLeft()
                    - cell.getPaddingRight();

            if (leftScrollable) {
                parent.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
        int distanceX = (int) (ev0x + 0.5) - (int) (evx + 0.5); // X 轴方向的移动距离
        int distanceY = (int) (ev0y + 0.5) - (int) (evy + 0.5); // y 轴方向移动的距离

        // Example with touchSlop 8: dx 40 and dy 15 count as horizontal; dx 40 and dy 25 do not,
        // because 40 is not above 50.
        boolean horizontalScroll = Math.abs(distanceX) > touchSlop && Math.abs(distanceX) > 2 * Math.abs(distanceY);

        // 阻拦横向移动并且 向右 并且可以水平移动
        if (horizontalScroll && leftSlide && cell.canScrollHorizontally(1)) {
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // 阻拦横向移动并且 向左 并且可以水平移动
        if (horizontalScroll && !leftSlide && cell.canScrollHorizontally(-1)) {
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }

        parent.requestDisallowInterceptTouchEvent(false);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
