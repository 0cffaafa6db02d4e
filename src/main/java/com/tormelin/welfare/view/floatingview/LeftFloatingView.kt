package com.tormelin.welfare.view.floatingview

import android.content.Context
import android.util.AttributeSet

/** The welfare center's left floating task button; it can be dragged and snaps to a side. */
class LeftFloatingView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    FloatingMagnetView(context, attrs)
