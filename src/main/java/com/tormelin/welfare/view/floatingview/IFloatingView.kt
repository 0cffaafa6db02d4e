/*
 * Declares what a floating button offers: placing it on an activity or on a given FrameLayout and
 * taking it off again, showing or removing it, and setting its view, layout, listener, dragging
 * and edge sticking. Every method except getView returns an IFloatingView, so calls chain in one
 * expression.
 */
package com.tormelin.welfare.view.floatingview

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/** A floating button placed over an activity's content. */
internal interface IFloatingView {
    fun attach(activity: Activity): IFloatingView
    fun detach(activity: Activity): IFloatingView
    fun addToContainer(container: FrameLayout): IFloatingView
    fun removeFromContainer(container: FrameLayout): IFloatingView
    fun show(): IFloatingView
    fun remove(): IFloatingView
    fun getView(): FloatingMagnetView?
    fun setView(viewGroup: FloatingMagnetView): IFloatingView
    fun setLayoutRes(@LayoutRes layoutRes: Int): IFloatingView
    fun setLayoutParams(params: ViewGroup.LayoutParams): IFloatingView
    fun setMagnetViewListener(magnetViewListener: MagnetViewListener): IFloatingView
    fun setDraggable(draggable: Boolean): IFloatingView
    fun setStickToEdge(stickToEdge: Boolean): IFloatingView
}
