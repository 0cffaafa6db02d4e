/*
 * Shows a looping carousel of data items using three inflated item views that are recycled rather
 * than one view per item. Slot 0 of childViews holds the current item and slots 1 and 2 hold the
 * next two; they sit one page apart along the chosen axis. Each cycle runs on the view's message
 * queue. autoScrollRunnable starts a Scroller slide that moves every slot back one page, and
 * computeScroll repositions the views each frame. scrollRunnable is posted to run when the slide
 * ends: it rotates the slot array, binds the item two ahead into the recycled view and schedules
 * the next cycle. Subclasses supply the item layout and the binding of an item to a view.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.List;

@SuppressLint("NewApi")
public abstract class LinearScrollView<T> extends ViewGroup {
    public static final String TAG = "LinearScrollView";

    public static final int FLAG_0 = 0;
    public static final int FLAG_512 = 0x200;
    public static final int FLAG_1 = 1;
    public static final int FLAG_8 = 8;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_3 = 3;
    public static final int FLAG_4369 = 0x1111;
    public static final int ORIENTATION_HORIZONTAL = 0x100;
    public static final int ORIENTATION_VERTICAL = 3;

    /**
     * Slot order, not child order: advanceToNext rotates this array, while the ViewGroup's child
     * list keeps its add order.
     */
    public View[] childViews = new View[3]; // 上、中、下三个子View
    /**
     * Index in data of the item shown in slot 0.
     */
    public int currentIndex; // 当前显示的内容索引
    public Scroller scroller;
    public List<T> data; // 内容数据
    public LayoutInflater inflater;

    public ScrollListener scrollListener;

    /**
     * In seconds; multiplied by 1000 when posted.
     */
    public int autoScrollDelay = 3; // 自动滚动间隔(秒)

    public int scrollDuration = 3; // 滚动动画时间（秒）

    public float childWidthRatio = 2f / 3f; // 默认子View宽度为容器宽度的2/3

    /**
     * Every switch in this class treats any value other than ORIENTATION_VERTICAL as horizontal.
     */
    public int orientation = ORIENTATION_HORIZONTAL; //默认为横向滑动


    public LinearScrollView(Context context) {
        this(context, null);
    }

    public LinearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
        inflater = LayoutInflater.from(context);

        // 预创建三个子View
        childViews[0] = inflater.inflate(getItemLayoutId(), null);
        childViews[1] = inflater.inflate(getItemLayoutId(), null);
        childViews[2] = inflater.inflate(getItemLayoutId(), null);


        // 添加child的初始布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added in slot order 1, 2, 0, so getChildAt(0) is the view first stored in slot 1.
        addView(childViews[1], params);
        addView(childViews[2], params);
        addView(childViews[0], params);
        setChildWidthRatio(2f / 3f);
    }

    public final void onSizeHint(int w, int h) {
    }

    // 自动滚动
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (data == null) {
                return;
            }
            if (data.size() > 1 && currentIndex < data.size()) { // 确保有多个项目才滚动
                autoSlide();
            }
        }
    };

    /**
     * Posted by startSlide with the slide's duration, so it runs once the Scroller has reached the
     * end position.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            advanceToNext();

            if (scrollListener != null) {
                //将三个View返回给外部
                View[] views = new View[getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    views[i] = getChildAt(i);
                }
                scrollListener.onPagePositioned(views);
            }
            // 重启自动滚动
            scheduleAutoScroll();
        }
    };

    /**
     * onScrollProgress fires on every animation frame of a slide; onPagePositioned fires once
     * after each rotation.
     */
    public interface ScrollListener {
        void onPagePositioned(View... views);

        void onScrollProgress(View... views);
    }

    public abstract int getItemLayoutId();

    /**
     * The same view object is rebound with different items as the slots rotate.
     */
    public abstract void bindItem(T item, View view);

    @Override
    public void computeScroll() {
        // The framework calls computeScroll while drawing. computeScrollOffset returns false once
        // the slide has ended, and the views then stay where the last frame left them.
        if (scroller.computeScrollOffset()) {
            switch (orientation) {
                case ORIENTATION_VERTICAL:
                    updateVerticalScroll();
                    break;
                case ORIENTATION_HORIZONTAL:
                    updateHorizontalScroll();
                    break;
                default:
                    updateHorizontalScroll();

            }


            //滚动的当下,将三个View返回给外部
            if (scrollListener != null) {
                View[] views = new View[getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    views[i] = getChildAt(i);
                }
                scrollListener.onScrollProgress(views);
            }
        }
    }

    public final void scheduleAutoScroll() {
        // Removing first keeps at most one auto-scroll pending; with the default delay of 3 the
        // slide starts 3000 ms later.
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, autoScrollDelay * 1000);
    }

    public final void advanceToNext() {
        final int oldIndex = currentIndex;
        // 更新索引
        currentIndex = (currentIndex + 1) % data.size();

        // Slot 2 must show the item two places after the new current one. With 5 items and
        // currentIndex moving from 3 to 4, nextIndex3 is (4 + 2) % 5 = 1.
        int nextIndex3 = (currentIndex + 2) % data.size();

        // 循环View数组
        View tempView = childViews[0];
        // Rotates left. The view that slid out of sight (old slot 0) becomes slot 2 and is
        // rebound, while the other two views keep their items.
        childViews[0] = childViews[1];
        childViews[1] = childViews[2];
        // 重置位置并绑定数据
        childViews[2] = tempView;
        bindItem(data.get(nextIndex3), childViews[2]);

        // 确保新内容View正确测量和布局
        measureChild(childViews[2],
                MeasureSpec.makeMeasureSpec(getPageWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));

        // The slide left the recycled view one page before the start, so it is laid out again and
        // offset to the third page position.
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                /**垂直滑动*/
                //重新布局
                childViews[2].layout(0, getMeasuredHeight() * 2,
                        getPageWidth(), getMeasuredHeight() * 3);
                setVerticalOffset(childViews[2], getMeasuredHeight() * 2);
                break;
            case ORIENTATION_HORIZONTAL:
                /**水平滑动*/
                //重新布局
                childViews[2].layout(getPageWidth() * 2, 0,
                        getPageWidth() * 3, getHeight());
                setHorizontalOffset(childViews[2], getPageWidth() * 2);
                break;
            default:
                childViews[2].layout(getPageWidth() * 2, 0,
                        getPageWidth() * 3, getHeight());
                setHorizontalOffset(childViews[2], getPageWidth() * 2);
                break;

        }


        // Hook that runs after rotation and rebinding; oldIndex is the item that was current
        // before the rotation.
        onPageChanged(oldIndex, currentIndex);
        // invalidate
        childViews[2].invalidate();
    }

    public final int getPageHeight() {
        // Vertical pages use the full measured height; childWidthRatio does not scale it.
        return getMeasuredHeight();
    }

    public void autoSlide() {
        // Overridable step between the timer and startSlide.
        startSlide();
    }

    public final void bindViews() {
        if (data == null || data.size() <= 0
                || currentIndex < 0 || currentIndex >= data.size()) {
            return;
        }
        // 绑定当前数据到第一个View
        bindItem(data.get(currentIndex), childViews[0]);

        // 绑定前后项目
        if (data.size() > 1) {
            // With a single item only slot 0 is bound, and slots 1 and 2 keep their previous
            // contents. With 3 items and currentIndex 2, the slots get items 2, 0 and 1.
            bindItem(data.get((currentIndex + 1) % data.size()), childViews[1]);
            bindItem(data.get((currentIndex + 2) % data.size()), childViews[2]);
        }
        // Puts the views back at their resting offsets, since a cancelled slide may have left them
        // displaced.
        positionViews();
    }

    // 可选：页面改变回调
    @SuppressWarnings("unused")
    public void onPageChanged(int oldIndex, int newIndex) {
        // 子类可重写此方法处理页面变化
    }

    public final void positionViews() {
        final int pageHeight = getMeasuredHeight();
        final int pageWidth = getPageWidth();
        // Width and height are 0 before the first layout, so nothing moves; onLayout positions the
        // views once the size is known.
        if (pageHeight <= 0 || pageWidth <= 0) {
            return;
        }

        switch (orientation) {
            case ORIENTATION_VERTICAL:
                /**垂直滑动*/
                setVerticalOffset(childViews[0], 0);
                setVerticalOffset(childViews[1], pageHeight);
                setVerticalOffset(childViews[2], 2 * pageHeight);
                break;
            case ORIENTATION_HORIZONTAL:
                /**水平滑动*/
                // 设置中间位置为默认位置
                setHorizontalOffset(childViews[1], pageWidth);
                // 设置上一项和下一项的偏移
                setHorizontalOffset(childViews[0], 0);
                setHorizontalOffset(childViews[2], 2 * pageWidth);
                break;
            default:
                setHorizontalOffset(childViews[1], pageWidth);
                // 设置上一项和下一项的偏移
                setHorizontalOffset(childViews[0], 0);
                setHorizontalOffset(childViews[2], 2 * pageWidth);
                break;

        }

    }

    public void setChildWidthRatio(float ratio) {
        this.childWidthRatio = ratio;
    }

    public final int getPageWidth() {
        // Zero until the view has been laid out. For a width of 900 and the default ratio,
        // (int)(900 * 2/3) gives 600.
        return (int) (getWidth() * childWidthRatio); // 子项宽度为容器宽度乘以比例
    }

    /**
     * Lays each view out at its page slot and then sets X and Y to that same spot, which leaves
     * the translation at zero.
     */
    public final void layoutChildren(int pageHeight, int pageWidth) {
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                /**垂直滑动*/
                // 为每个View设置初始位置
                // 上一项 (位于顶部)
                childViews[0].layout(0, 0,
                        pageWidth, pageHeight);
                // 当前项 (位于中间)
                childViews[1].layout(0, pageHeight,
                        pageWidth, 2 * pageHeight);
                // 下一项 (位于底部)
                childViews[2].layout(0, 2 * pageHeight,
                        pageWidth, 3 * pageHeight);
                // 设置初始偏移
                setVerticalOffset(childViews[1], pageHeight);
                // 设置 上一项和下一项 的偏移
                setVerticalOffset(childViews[0], 0);
                setVerticalOffset(childViews[2], 2 * pageHeight);
                break;
            case ORIENTATION_HORIZONTAL:
                /**水平滑动*/
                // 为每个View设置初始位置
                // 上一项 (位于左侧)
                childViews[0].layout(0, 0,
                        pageWidth, pageHeight);
                // 当前项 (位于中间)
                childViews[1].layout(pageWidth, 0,
                        2 * pageWidth, pageHeight);
                // 下一项 (位于右侧)
                childViews[2].layout(2 * pageWidth, 0,
                        3 * pageWidth, pageHeight);
                // 设置初始偏移
                setHorizontalOffset(childViews[1], pageWidth);
                // 设置 上一项和下一项 的偏移
                setHorizontalOffset(childViews[0], 0);
                setHorizontalOffset(childViews[2], 2 * pageWidth);
                break;
            default:
                // 为每个View设置初始位置
                // 上一项 (位于左侧)
                childViews[0].layout(0, 0,
                        pageWidth, pageHeight);
                // 当前项 (位于中间)
                childViews[1].layout(pageWidth, 0,
                        2 * pageWidth, pageHeight);
                // 下一项 (位于右侧)
                childViews[2].layout(2 * pageWidth, 0,
                        3 * pageWidth, pageHeight);
                // 设置初始偏移
                setHorizontalOffset(childViews[1], pageWidth);
                // 设置 上一项和下一项 的偏移
                setHorizontalOffset(childViews[0], 0);
                setHorizontalOffset(childViews[2], 2 * pageWidth);
                break;

        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the cycle on every attach. Detaching removes both pending runnables.
        scheduleAutoScroll(); // 启动自动滚动
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoScrollRunnable);
        removeCallbacks(scrollRunnable);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only when the size or position changed, so a plain relayout does not snap the views
        // back to rest in the middle of a slide.
        if (!changed) return;

        final int pageHeight = b - t;
        // With left 0 and right 900 the default ratio gives a pageWidth of 600, and the slots
        // start at x 0, 600 and 1200. In a 900-wide container, slot 0 is then fully visible and
        // slot 1 half visible.
        final int pageWidth = (int) ((r - l) * childWidthRatio);

        // 为每个子View设置布局参数和测量
        for (View child : childViews) {
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            // Because the params now hold pageWidth, measureChild measures each child at exactly
            // that width, whatever the AT_MOST spec says.
            childParams.width = pageWidth;
            child.setLayoutParams(childParams);

            // 设置子View的测量规格
            measureChild(child,
                    MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }

        // 为每个View设置初始位置并根据方向更新view的位置
        layoutChildren(pageHeight, pageWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 强制应用初始偏移量。常用于view根据数据变化更新位置之后，例如宽度
     */
    public final void setVerticalOffset(View child, float offset) {
        // setX and setY place the view by changing its translation relative to its laid-out
        // position. X is reset to 0 so only the vertical axis carries an offset.
        child.setY(offset);
        child.setX(0);
    }

    /**
     * 强制应用初始偏移量。常用于view根据数据变化更新位置之后，例如宽度
     */
    public final void setHorizontalOffset(View child, float offset) {
        child.setX(offset);
        child.setY(0);
    }

    public final void setViewPosition(View view, float x, float y) {
        view.setX(x);
        view.setY(y);
    }

    public final void startSlide() {
        // Aborting makes the Scroller finish at once, so computeScroll moves nothing from an
        // earlier slide; this happens even when there is too little data to slide.
        scroller.abortAnimation();

        // 确保有足够的数据
        if (data == null || data.size() <= 1) return;

        // The scroll value runs from one page down to zero, horizontally from getPageWidth() to 0,
        // for example 600 to 0 over 3000 ms with the defaults. The update methods derive every
        // slot's position from it.
        switch (orientation) {
            case ORIENTATION_VERTICAL:
                /**垂直滑动*/
                scroller.startScroll(0, getMeasuredHeight(),
                        0, -getMeasuredHeight(),
                        scrollDuration * 1000);
                break;
            case ORIENTATION_HORIZONTAL:
                /**水平滑动*/
                scroller.startScroll(getPageWidth(), 0, -getPageWidth(), 0,
                        scrollDuration * 1000);
                break;
            default:
                scroller.startScroll(getPageWidth(), 0, -getPageWidth(), 0,
                        scrollDuration * 1000);
                break;

        }

        // 请求重绘
        invalidate();

        removeCallbacks(scrollRunnable);
        // Uses the same duration as the Scroller, so the rotation happens when the slide reaches
        // its end; removing first keeps only one rotation pending.
        postDelayed(scrollRunnable, scrollDuration * 1000);
    }

    public void updateHorizontalScroll() {

        // 获取滚动偏移
        int startX = scroller.getCurrX();
        // currX is slot 1's position; slot 0 is one page before it and slot 2 one page after. At
        // currX 300 with a 600 page, the slots are at -300, 300 and 900.
        int offsetX = startX - getPageWidth();

        // 更新各View位置 - 水平方向处理
        setHorizontalOffset(childViews[0], offsetX);
        setHorizontalOffset(childViews[1], startX);
        setHorizontalOffset(childViews[2], startX + getPageWidth());

        // Invalidating keeps frames coming, so computeScroll runs again on the next draw.
        invalidate();
    }

    public final void updateVerticalScroll() {

        // 获取滚动偏移
        int startY = scroller.getCurrY();
        // Same scheme as the horizontal case, with the measured height as the page size.
        int offsetY = startY - getMeasuredHeight();

        // 更新各View位置 - 垂直方向处理
        setVerticalOffset(childViews[0], offsetY);
        setVerticalOffset(childViews[1], startY);
        setVerticalOffset(childViews[2], startY + getMeasuredHeight());

        invalidate();
    }

    public void setAnimationParams(int autoScrollDelay, int scrollDuration, int orientation) {
        this.autoScrollDelay = autoScrollDelay;
        // scrollDuration is left to setSpeedTimer; the bundle page calls it first and passes 0 here.
        // An orientation change does not move the children until they are laid out or positioned
        // again.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            getWidth();
            getHeight();
        }
    }

    public void setData(List<T> data, int index) {
        // Stops the running cycle before the list is swapped, so scrollRunnable cannot rotate
        // using indexes from the old list.
        cancelAutoScroll(); // 停止当前滚动
        this.data = data;

        // An index outside the list falls back to 0. data must not be null, because its size is
        // read here.
        if (index < 0 || index >= data.size()) {
            currentIndex = 0;
        } else {
            currentIndex = index;
        }

        // 绑定数据
        bindViews();

        // 重启自动滚动
        scheduleAutoScroll();
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setSpeedTimer(int scrollDuration) {
        // Takes effect at the next startSlide, where it sets both the animation length and the
        // rotation delay.
        this.scrollDuration = scrollDuration;
    }

    public final void cancelAutoScroll() {
        // Removes the waiting auto-scroll and any pending rotation, and stops a running slide.
        removeCallbacks(autoScrollRunnable);
        removeCallbacks(scrollRunnable);
        scroller.abortAnimation();
    }
}
