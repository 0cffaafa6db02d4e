/*
 * Kotlin extensions for common view changes: visibility, margins, text size in pixels, and a tap
 * listener that drops quick repeat taps.
 */
package com.tormelin.utilfile.view

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.tormelin.frame.Utils

/** VISIBLE, or GONE. */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The view must already have MarginLayoutParams, because updateLayoutParams casts to them before
 * setting the margin.
 */
fun View.setMarginTop(px: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = px }
}

fun View.setStartMargin(px: Int) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = px }
}

/**
 * The size is in raw pixels, so the user's font scale does not change it.
 */
fun TextView.setTextSizePx(px: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
}

/** Taps on the view closer than a second apart reach the listener once. */
fun View.setOnSafeClickListener(listener: View.OnClickListener) {
    // The view's hash code and 1000 ms go to Utils.isClickAllowed, so each view is throttled on
    // its own.
    setOnClickListener { v ->
        if (Utils.isClickAllowed(v.hashCode(), 1000)) {
            listener.onClick(v)
        }
    }
}
