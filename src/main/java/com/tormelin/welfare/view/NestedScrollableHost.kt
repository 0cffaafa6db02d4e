/*
 * Hosts one scrollable child inside a ViewPager2 page, so drags that the child can handle do not
 * turn the page. On every intercepted event it finds the nearest ViewPager2 ancestor. It then
 * switches the parent's requestDisallowInterceptTouchEvent and the pager's isUserInputEnabled,
 * based on the drag direction compared with the pager orientation and on whether the child can
 * scroll that way. dispatchTouchEvent turns pager input back on at UP or CANCEL, so paging is not
 * left disabled after a gesture.
 */
package com.tormelin.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var viewPager: ViewPager2? = null

    private var touchStartX = 0f
    private var touchStartY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * 判断child是否能沿horizontal（正负x/1/-1）或vertical（正下负上y/1/-1）的方向滚动
     */
    fun canScrollInDirection(type: Int, direction: Float): Boolean {
        // The sign is flipped because a positive finger delta (right or down) scrolls the content
        // toward its start. Example: a direction of 25f checks canScroll…(-1).
        val dir = -sign(direction).toInt()
        return when (type) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChildView()?.canScrollHorizontally(dir) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChildView()?.canScrollVertically(dir) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * 获取自身内的child view
     */
    fun getChildView(): View? {
        return if (childCount > 0) {
            this.getChildAt(0)
        } else {
            null
        }
    }

    /**
     * 获取所在的ViewPager2
     */
    fun findViewPager(): ViewPager2? {
        viewPager?.let { return it }
        
        // Walks up the ancestors to the first ViewPager2. It returns null if there is none or a
        // parent is not a View.
        var current: View? = parent as? View
        
        while (current != null && current !is ViewPager2) {
            current = current.parent as? View
        }
        return current as? ViewPager2
    }

    fun handleParentIntercept(e: MotionEvent) {
        findViewPager()?.apply {
            // If the child cannot scroll either way, the pager keeps its input and the host does
            // nothing more.
            val forward = canScrollInDirection(orientation, -1f)
            val backward = canScrollInDirection(orientation, 1f)

            if (!forward && !backward) {
                findViewPager()?.isUserInputEnabled = true

                return
            }
            // On DOWN the host claims the gesture at first, blocking both the parent's
            // interception and pager input, until the movement shows a direction.
            if (e.action == MotionEvent.ACTION_DOWN) {
                touchStartX = e.x
                touchStartY = e.y
                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)

                findViewPager()?.isUserInputEnabled = false

            } else if (e.action == MotionEvent.ACTION_MOVE) {
                /**当前控件是否可以水平滑动*/
                val isHScrollable = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                /**手指移动的x距离*/
                val dx = e.x - touchStartX
                /**手指移动的y距离*/
                val dy = e.y - touchStartY
                /**权重*/
                val scaledDx = dx.absoluteValue * if (isHScrollable) .5f else 1f
                /**权重*/
                val scaledDy = dy.absoluteValue * if (isHScrollable) 1f else .5f
                // Nothing changes until a scaled delta passes the touch slop, so the blocking set
                // on DOWN stays in place for small moves.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Example with a horizontal pager: dx=10 and dy=30 scale to 5 and 30, so the
                    // drag crosses the pager and the parent may take it. dx=30 and dy=10 scale to
                    // 15 and 10, so the child is checked instead.
                    if (isHScrollable == (scaledDy > scaledDx)) {
                        //滑动方向与ViewPager2方向垂直，允许父view拦截
                        this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                        findViewPager()?.isUserInputEnabled = true
                    } else {
                        //检查child是否能朝e的方向滚动
                        val canScroll =
                            canScrollInDirection(orientation, if (isHScrollable) dx else dy)
                        // The pager is blocked only while the child can still scroll in the drag
                        // direction. At the child's edge, the pager takes over.
                        if (canScroll) {
                            //true则父view不拦截
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                            findViewPager()?.isUserInputEnabled = false
                        } else {
                            // false则父view拦截
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                            findViewPager()?.isUserInputEnabled = true
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Pager input is turned back on when the gesture ends, and the event is still passed on as
        // usual.
        if (ev?.action == MotionEvent.ACTION_UP) {
            findViewPager()?.isUserInputEnabled = true
        }

        if (ev?.action == MotionEvent.ACTION_CANCEL) {
            findViewPager()?.isUserInputEnabled = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Returns the default result, so the host only changes its ancestors' state and adds no
        // interception of its own.
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

}
