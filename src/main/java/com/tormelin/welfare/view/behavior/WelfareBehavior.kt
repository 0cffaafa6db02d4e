/*
 * Moves the RecyclerView with id welfare_list up and down by translationY, between collapsedOffset
 * and expandedOffset, as nested vertical scrolls arrive. An upward scroll first pulls the list up
 * to collapsedOffset before it scrolls its own content, and a downward scroll with the list at its
 * top pushes it down toward expandedOffset. layoutDependsOn finds and stores the list,
 * onNestedPreScroll drags it, onStopNestedScroll can animate it to the nearer end, and
 * onDependentViewChanged reports its position to orderStatusListener. The animating flag is set by
 * animateTranslation and cleared in onAnimationEnd, and while it is set both new animations and
 * scroll movement are blocked.
 */
package com.tormelin.welfare.view.behavior

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R

class WelfareBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<View>(context, attrs), Animator.AnimatorListener {
    interface OrderStatusListener {
        /**
         * slideOffset is 0 at collapsedOffset and 1 at expandedOffset; offset is the pixel
         * distance past collapsedOffset.
         */
        fun onStatusChanged(slideOffset: Float, offset: Int)
    }

    /**
     * When false, onNestedPreScroll consumes every dy, so neither the translation nor the list
     * content moves.
     */
    var enabled: Boolean = true

    var orderStatusListener: OrderStatusListener? = null
    /**
     * Only when true does a released touch scroll snap the list to the nearer end.
     */
    var expandOnStop: Boolean = false
    private var animating: Boolean = false
    var recyclerView: RecyclerView? = null
    /**
     * The comparisons and the slideOffset ratio treat this as larger than collapsedOffset.
     */
    var expandedOffset: Float = DEFAULT_EXPANDED_OFFSET
    var collapsedOffset: Float = 100f


    companion object {
        const val DEFAULT_EXPANDED_OFFSET = 300f
        const val ANIMATION_DURATION = 200L
        const val ANIMATION_THRESHOLD = 0.15f
    }

    /**
     * A call that arrives while another animation runs is dropped, and list layout stays
     * suppressed until onAnimationEnd turns it back on.
     */
    fun animateTranslation(view: View, start: Float, target: Float) {
        if (animating) {
            return
        }
        animating = true
        recyclerView?.suppressLayout(true)
        with(ObjectAnimator.ofFloat(view, "translationY", start, target)) {
            duration = ANIMATION_DURATION
            addListener(this@WelfareBehavior)
            this.start()
        }
    }

    /**
     * Does nothing until layoutDependsOn has stored the list; without animation the jump is
     * immediate and does not set animating.
     */
    fun settleTo(expand: Boolean, animate: Boolean) {
        recyclerView?.let { view ->
            if (animate) {
                animateTranslation(
                    view,
                    view.translationY,
                    if (expand) expandedOffset else collapsedOffset
                )
            } else {
                view.translationY = if (expand) expandedOffset else collapsedOffset
            }
        }
    }

    /**
     * Besides answering the dependency query, it caches the matched view as the list that settleTo
     * and the listeners work with.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val result = dependency.id == R.id.welfare_list
        if (result) {
            recyclerView = dependency as RecyclerView
        }
        return result
    }

    override fun onAnimationEnd(animation: Animator) {
        animating = false
        recyclerView?.suppressLayout(false)
        return
    }

    override fun onAnimationCancel(animation: Animator) {
        return
    }

    override fun onAnimationRepeat(animation: Animator) {
        return
    }

    override fun onAnimationStart(animation: Animator) {
        return
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val y = dependency.translationY
        // Example: with collapsed 100, expanded 300 and y 200, slideOffset is 0.5 and offset is
        // 100.
        val slideOffset = (y - collapsedOffset) / (expandedOffset * 1f - collapsedOffset)
        orderStatusListener?.onStatusChanged(slideOffset, (y - collapsedOffset).toInt())
        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!enabled) {
            consumed[1] += dy
            return
        }
        // During an animation every dy is swallowed, so finger movement cannot fight the animator.
        if (animating) {
            consumed[1] += dy
        } else if (dy > 0) {
            // Upward scroll: while the list is above the collapsed position, the whole dy is
            // consumed, including any part past the limit. For example, at 150 with dy 80 the list
            // stops at 100 and all 80 are used.
            if (target.translationY > collapsedOffset) {
                val newY = target.translationY - dy.toFloat()
                if (newY > collapsedOffset) {
                    target.translationY = newY
                    consumed[1] += dy
                } else {
                    target.translationY = collapsedOffset.toFloat()
                    consumed[1] += dy
                }
            }
        } else if (
            target is RecyclerView
            && target.computeVerticalScrollOffset() <= 0
        ) {
            // A downward scroll only reaches here with the list at its top; at or past expanded
            // nothing is consumed, so the list receives the dy.
            if (target.translationY >= expandedOffset) {
                return
            }
            // A step that would overshoot is clamped to expandedOffset and, unlike the upward
            // case, is left unconsumed.
            if (target.translationY - dy.toFloat() > expandedOffset) {
                target.translationY = expandedOffset
                return
            }
            target.translationY = target.translationY - dy.toFloat()
            consumed[1] += dy
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts only vertical nested scrolls, so horizontal ones never reach onNestedPreScroll.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        // Limited to TYPE_TOUCH, so the end of a fling does not trigger the snap.
        if (expandOnStop && type == ViewCompat.TYPE_TOUCH) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
            if (target.translationY < expandedOffset && target.translationY > collapsedOffset) {
                // Picks the nearer end: with 100 and 300 the midpoint is 200, so 250 animates to
                // 300 and 150 animates to 100.
                if (target.translationY > (expandedOffset + collapsedOffset) / 2f) {
                    animateTranslation(target, target.translationY, expandedOffset)
                } else {
                    animateTranslation(target, target.translationY, collapsedOffset)
                }
            }
        }
    }
}
