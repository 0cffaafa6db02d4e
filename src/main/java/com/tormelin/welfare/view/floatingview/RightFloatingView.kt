package com.tormelin.welfare.view.floatingview

import android.content.Context
import android.util.AttributeSet

/** The welfare center's right floating button for a reward waiting to be claimed. */
class RightFloatingView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    FloatingMagnetView(context, attrs) {
    init {
        onLeftSide = false
    }
}
