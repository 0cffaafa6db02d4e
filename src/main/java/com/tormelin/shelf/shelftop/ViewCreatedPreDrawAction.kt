package com.tormelin.shelf.shelftop

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Before the watch-ad item is first drawn, when its height is known, its corners are rounded by
 * half of that height.
 */
class ViewCreatedPreDrawAction(private val root: View) : (View) -> Unit {
    override fun invoke(view: View) {
        val radius = root.height / 2f
        root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        root.clipToOutline = true
    }
}
