package com.tormelin.shelf.shelftop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.tormelin.R
import com.tormelin.frameutil.ActionFactory
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.ProtocolData

/**
 * The sign-in entry in the shelf's navigation bar: it opens the welfare center, where signing in
 * is done, and shows the points the shelf's video task offers. It is dimmed while the shelf-top
 * data loads.
 */
class ShelfTopSignHolder(
    private val signImg: ImageView,
    private val titleGroup: Group,
    private val titleTv: TextView
) {
    init {
        signImg.setOnClickListener { ActionFactory.executeAction(it, "ndaction:towelfarecenter()") }
        titleTv.setOnClickListener { ActionFactory.executeAction(it, "ndaction:towelfarecenter()") }
    }

    fun setData(response: ProtocolData.Response_3525?) {
        val task = response?.videoTaskInfo
        if (response?.showVideo != true || task == null || signImg.visibility != View.VISIBLE) {
            titleGroup.visibility = View.GONE
            return
        }
        val points = if (task.hasGetReward) task.canReceivePoints else task.notReceivePoints
        titleTv.text = ResourceExtractor.getString(R.string.bookshelf_sub_points, points)
        titleGroup.visibility = View.VISIBLE
    }

    fun show() {
        signImg.visibility = View.VISIBLE
    }

    fun hide() {
        signImg.visibility = View.GONE
        titleGroup.visibility = View.GONE
    }

    fun onLoadStart() {
        signImg.alpha = 0.5f
    }

    fun onLoadEnd() {
        signImg.alpha = 1f
    }
}
