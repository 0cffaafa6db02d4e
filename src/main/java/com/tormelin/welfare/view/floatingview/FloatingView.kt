/*
 * Manages one floating magnet view inside an activity's content FrameLayout. Settings such as
 * layout params and the drag and edge flags are kept in fields: they are pushed to the view at
 * once if it exists, or copied onto it when show() creates it. The container is held weakly, and
 * addToContainer only records it while no view exists, so calling attach before show makes show
 * add the new view there. remove() drops the view so the next show() builds a new one, while
 * removeFromContainer forgets the container.
 */
package com.tormelin.welfare.view.floatingview

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import com.tormelin.R
import com.tormelin.frame.FrameConst
import com.tormelin.mainutil.tutil.Utils
import java.lang.ref.WeakReference

/**
 * 悬浮按钮View
 * 完成设置悬浮按钮的属性参数
 */
internal class FloatingView(private val activity: Activity) : IFloatingView {
    /**
     * The one managed view; null until show() or setView(), and set back to null by remove().
     */
    private var magnetView: FloatingMagnetView? = null
    /**
     * Held weakly so the floating view does not keep the content layout alive; getContainer()
     * returns null once it is collected.
     */
    private var containerRef: WeakReference<FrameLayout>? = null
    @LayoutRes
    private var layoutResId: Int = R.layout.welfare_float_left_view_layout
    /**
     * Starts as wrap-content, anchored bottom-left with a 50dp bottom margin; createView copies it
     * onto the new view.
     */
    private var layoutParams: ViewGroup.LayoutParams = createDefaultLayoutParams()
    private var draggable = true
    private var stickToEdge = true
    override fun attach(activity: Activity): FloatingView {
        // The !! throws if the activity has no content view usable as a FrameLayout.
        val decorView = findContentLayout(activity)!!
        addToContainer(decorView)
        return this
    }

    override fun setStickToEdge(stickToEdge: Boolean): FloatingView {
        this.stickToEdge = stickToEdge
        // adjustY follows stickToEdge, just as adjustX follows draggable; when no view exists yet,
        // createView applies the stored flags later.
        magnetView?.adjustY = this.stickToEdge
        return this
    }


    override fun setMagnetViewListener(magnetViewListener: MagnetViewListener): FloatingView {
        // The listener is not stored, so it only takes effect when called after show() or
        // setView().
        magnetView?.setMagnetViewListener(magnetViewListener)
        return this
    }

    override fun setLayoutRes(layoutRes: Int): FloatingView {
        this.layoutResId = layoutRes
        return this
    }

    override fun addToContainer(container: FrameLayout): FloatingView {
        val targetView = magnetView
        // No view yet, so the container is only remembered for addToParent during show().
        if (targetView == null) {
            containerRef = WeakReference(container)
            return this
        }
        // Already in this container, so re-adding is skipped.
        if (targetView.parent === container) {
            return this
        }
        // A view can have only one parent, so it must leave the old one before addView.
        if (targetView.parent != null) {
            val parent = targetView.parent as ViewGroup
            parent.removeView(targetView)
        }
        containerRef = WeakReference(container)
        container.addView(targetView)
        return this
    }

    override fun removeFromContainer(container: FrameLayout): FloatingView {
        val targetView = magnetView
        // Only a view attached to a window is removed.
        if (targetView != null && ViewCompat.isAttachedToWindow(targetView)
        ) {
            container.removeView(targetView)
        }
        // The reference is cleared only if it points to this container, so removing from another
        // container keeps the current one.
        if (getContainer() == container) {
            containerRef = null
        }
        return this
    }

    override fun show(): FloatingView {
        createView()
        return this
    }

    override fun getView(): FloatingMagnetView? {
        return magnetView
    }

    override fun setDraggable(draggable: Boolean): FloatingView {
        this.draggable = draggable
        magnetView?.adjustX = this.draggable
        return this
    }

    override fun setView(viewGroup: FloatingMagnetView): FloatingView {
        magnetView = viewGroup
        return this
    }

    override fun detach(activity: Activity): FloatingView {
        val decorView = findContentLayout(activity)!!
        removeFromContainer(decorView)
        return this
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams): FloatingView {
        layoutParams = params
        val targetView = magnetView
        if (targetView != null) {
            targetView.layoutParams = params
            targetView.requestLayout()
        }
        return this
    }


    private fun addToParent(view: View) {
        val parent = getContainer() ?: return
        parent.addView(view)
    }


    private fun createView() {
        // Locking makes concurrent show() calls create at most one view; later calls do nothing.
        synchronized(this) {
            var targetView = magnetView
            if (targetView == null) {
                // Built with the application context, not the activity.
                targetView = LeftFloatingView(FrameConst.appContext.applicationContext)
                magnetView = targetView
                targetView.layoutParams = this.layoutParams
                targetView.adjustX= this.draggable
                targetView.adjustY= this.stickToEdge
                // Does nothing if no container was recorded or it was collected; the view then
                // exists but stays hidden until addToContainer.
                addToParent(targetView)
            }
        }
    }

    fun getActivity(): Activity {
        return activity
    }
    fun findContentLayout(activity: Activity?): FrameLayout? {
        if (null == activity) {
            return null
        }
        var rootView: FrameLayout? = null
        try {
            // A failed cast is caught below and the method returns null.
            rootView = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    private fun getContainer(): FrameLayout? = containerRef?.get()


    private fun createDefaultLayoutParams(): FrameLayout.LayoutParams {
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.BOTTOM or Gravity.LEFT
        // Keeps the existing top and right margins, sets left to 0 and bottom to 50dp.
        lp.setMargins(0, lp.topMargin, lp.rightMargin, Utils.dpToPxCtx(50f))
        return lp
    }

    override fun remove(): FloatingView {
        val targetView = magnetView
        if (targetView == null) {
            return this
        }
        if (ViewCompat.isAttachedToWindow(targetView)) {
            // containerRef is kept, so a later show() adds the new view to the same container
            // while it is still alive.
            getContainer()?.removeView(targetView)
        }
        magnetView = null
        return this
    }


}
