package com.tormelin.welfare.view.floatingview

/** Told when a floating button is tapped or dragged. */
interface MagnetViewListener {
    fun onClick(magnetView: FloatingMagnetView)

    fun onMove(magnetView: FloatingMagnetView)
}
