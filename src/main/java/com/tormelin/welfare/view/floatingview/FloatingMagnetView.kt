/*
 * Makes a view follow a finger drag, keeping its top between the value from
 * SmartBarUtils.getStatusBarHeight and the parent's bottom, then glide sideways to the nearer
 * parent edge on release. onTouchEvent records the down position and bounds, moves the view on
 * each move event and on release calls snapToEdge, which hands a destination to MoveAnimator.
 * MoveAnimator re-posts itself on the main looper until 400 ms have passed. A release within 150
 * ms of the down event is reported to the listener as a click.
 */
package com.tormelin.welfare.view.floatingview

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormelin.common.SmartBarUtils
import kotlin.math.max
import kotlin.math.min

/**
 * 可以移动效果的悬浮按钮
 */
open class FloatingMagnetView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {
    /**
     * maxX is the parent width minus this view's width, and maxY is the raw parent height;
     * updateBounds refreshes both.
     */
    var maxX = 0
    var maxY = 0
    var minY = 0
    private var startX = 0f
    private var startY = 0f
    private var touchRawX = 0f
    private var touchRawY = 0f
    var moveAnimator: MoveAnimator?
    private var downTime: Long = 0
    private var listener: MagnetViewListener? = null
    /**
     * Y recorded when rotating to landscape; 0 means nothing is saved.
     */
    private var savedY = 0f
    /**
     * The edge the view last snapped toward; restorePosition reuses it after a configuration
     * change.
     */
    var onLeftSide = true
    /**
     * When false, drags leave that axis unchanged, and adjustX false also turns off snapping to an
     * edge.
     */
    @JvmField
    var adjustX = true
    @JvmField
    var adjustY = true

    init {
        moveAnimator = MoveAnimator()
        minY = SmartBarUtils.getStatusBarHeight(this.context)
        isClickable = true
    }

    /**
     * Consumes every event; ACTION_DOWN stops any glide in progress so the drag starts from the
     * current spot.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event)
                updateBounds()
                moveAnimator!!.cancelMove()
            }
            MotionEvent.ACTION_MOVE -> moveWithTouch(event)
            MotionEvent.ACTION_UP -> {
                clearSavedY()
                snapToEdge()
                if (isQuickClick()) {
                    dispatchClick()
                }
            }
        }
        return true
    }

    private fun moveWithTouch(event: MotionEvent) {
        if (adjustX) {
            // The new position is the view's position at down plus the finger's raw travel since
            // then.
            val dx = startX + event.rawX - touchRawX
            x = dx
        }
        if (adjustY) {
            var dy = startY + event.rawY - touchRawY
            if (dy < minY) {
                dy = minY.toFloat()
            }
            // Example: startY 500, down at raw 800 and now at 900 gives 600; with maxY 1000 and
            // height 200 the limit is 800, so y becomes 600.
            y = if (dy > maxY - height) {
                maxY - height.toFloat()
            } else {
                dy
            }
        }
    }

    fun updateBounds() {
        if (parent !is ViewGroup) {
            return
        }
        val parent = parent as ViewGroup
        maxX = parent.width - width
        maxY = parent.height
    }

    private fun recordTouchDown(event: MotionEvent) {
        startX = x
        startY = y
        touchRawX = event.rawX
        touchRawY = event.rawY
        downTime = System.currentTimeMillis()
    }

    private fun clearSavedY() {
        savedY = 0f
    }

    fun notifyMove() {
        listener?.onMove(this)
    }

    fun dispatchClick() {
        listener?.onClick(this)
    }

    private fun checkLeftSide(): Boolean {
        // maxX / 2 is integer division: a parent 1080 wide and a view 200 wide give maxX 880, so x
        // below 440 counts as left.
        onLeftSide = x < maxX / 2
        return onLeftSide
    }

    private fun isQuickClick(): Boolean {
        // Only the time from down to up is compared, not the distance moved.
        return System.currentTimeMillis() - downTime < CLICK_TIME_THRESHOLD
    }

    fun setMagnetViewListener(listener: MagnetViewListener?) {
        this.listener = listener
    }

    private fun rememberYIfLandscape(isLandscape: Boolean) {
        if (isLandscape) {
            savedY = y
        }
    }

    private fun snapToEdge() {
        if (adjustX) {
            moveToEdge(checkLeftSide(), false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (parent != null) {
            val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            rememberYIfLandscape(isLandscape)
            (parent as ViewGroup).post { restorePosition(isLandscape) }
        }
    }

    fun restorePosition(isLandscape: Boolean) {
        updateBounds()
        moveToEdge(onLeftSide, isLandscape)
    }

    private fun moveToEdge(isLeftSide: Boolean, isRotate: Boolean) {
        // The destination X keeps EDGE_MARGIN from the chosen edge; with maxX 880, the right side
        // gives 867.
        val moveDistance = if (isLeftSide) EDGE_MARGIN.toFloat() else (maxX - EDGE_MARGIN).toFloat()
        var tmpY = y
        // ACTION_UP clears savedY before snapping, so only restorePosition with a non-landscape
        // orientation applies a saved Y, and then clears it.
        if (!isRotate && savedY != 0f) {
            tmpY = savedY
            clearSavedY()
        }
        // Y is clamped to the range 0 to maxY minus height, not to minY.
        moveAnimator!!.startMove(
            moveDistance, min(max(0f, tmpY), (maxY - height).toFloat())
        )
    }

    inner class MoveAnimator : Runnable {
        private val handler: Handler
        private var startX = 0f
        private var startY = 0f

        private var startingTime: Long = 0

        init {
            handler = Handler(Looper.getMainLooper())
        }

        /**
         * The arguments are the destination coordinates, and the start time fixes the 400 ms
         * schedule.
         */
        fun startMove(startX: Float, startY: Float) {
            this.startX = startX
            this.startY = startY
            startingTime = System.currentTimeMillis()
            handler.post(this)
        }

        fun cancelMove() {
            handler.removeCallbacks(this)
        }

        override fun run() {
            // Stops the glide once the view hierarchy is detached.
            if (rootView == null || rootView.parent == null) {
                return
            }
            // Each frame moves by progress times the remaining distance, so the motion eases out
            // and lands exactly at progress 1. For example, 100 ms in, progress 0.25 moves x from
            // 500 toward 867 by 91.75.
            val progress = min(1f, (System.currentTimeMillis() - startingTime) / 400f)
            val deltaX = (startX - x) * progress
            val deltaY = (startY - y) * progress
            moveBy(this@FloatingMagnetView, deltaX, deltaY)
            if (progress < 1) {
                handler.post(this)
            }
        }
    }

    companion object {
        const val EDGE_MARGIN = 13
        private fun moveBy(magnetView: FloatingMagnetView, deltaX: Float, deltaY: Float) {
            magnetView.x = magnetView.x + deltaX
            magnetView.y = magnetView.y + deltaY
        }
        /**
         * Milliseconds between down and up; see isQuickClick.
         */
        const val CLICK_TIME_THRESHOLD = 150
    }
}
