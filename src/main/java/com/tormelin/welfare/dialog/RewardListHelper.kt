/*
 * Builds a row of up to five reward item views inside a ConstraintLayout arranged by a Flow
 * helper. The size helpers pick item width, icon width, gap and text size from the clamped count,
 * so fewer rewards get larger items. populateRewards rebuilds the row from scratch on each call.
 * It clears the parent, re-adds the Flow and inflates fresh bindings into the caller's list. It
 * then gives the Flow their generated ids and pins each item to the parent's top.
 */
package com.tormelin.welfare.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.tormelin.R
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.mainutil.tutil.Utils
import kotlin.math.max
import kotlin.math.min

class RewardListHelper {

    fun getRewardItemWidth(rewardCount: Int): Int {
        return when (rewardCount) {
            1 -> Utils.dpToPxCtx(120f)
            2 -> Utils.dpToPxCtx(96f)
            3 -> Utils.dpToPxCtx(87f)
            // Counts above 3 share 50dp, and 0 falls through to the same else value.
            4, 5 -> Utils.dpToPxCtx(50f)
            else -> Utils.dpToPxCtx(50f)
        }
    }

    fun getRewardIconWidth(rewardCount: Int): Int {
        return when (rewardCount) {
            1, 2, 3 -> Utils.dpToPxCtx(39f)
            4, 5 -> Utils.dpToPxCtx(33f)
            else -> Utils.dpToPxCtx(33f)
        }
    }

    fun getRewardGap(rewardCount: Int): Int {
        return when (rewardCount) {
            1, 2 -> Utils.dpToPxCtx(14f)
            3 -> Utils.dpToPxCtx(8f)
            4, 5 -> Utils.dpToPxCtx(7f)
            else -> Utils.dpToPxCtx(7f)
        }
    }

    fun getRewardTextSize(rewardCount: Int): Float {
        return when (rewardCount) {
            1, 2, 3 -> ResourceExtractor.getDimension(R.dimen.text_size_13)
            4, 5 -> ResourceExtractor.getDimension(R.dimen.text_size_9)
            else -> ResourceExtractor.getDimension(R.dimen.text_size_9)
        }
    }

    /**
     * Keeps the count within 0..5; for example, -2 gives 0 and 8 gives 5.
     */
    fun clampCount(rewardCount: Int): Int = max(0, rewardCount).run {
        min(5, this)
    }

    fun populateRewards(
        rewardCount: Int,
        rewardViewList: ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>,
        inflater: LayoutInflater,
        parentLayout: ConstraintLayout,
        flow: Flow
    ) {
        // removeAllViews also detaches the Flow, so it must be added back before it can reference
        // the new items.
        parentLayout.removeAllViews() // 清除旧视图
        parentLayout.addView(flow) // 重新添加Flow

        // The caller's list is refilled in step with the views, so index i matches the i-th
        // reward.
        rewardViewList.clear()
        val clampRewardCount = clampCount(rewardCount) // 限制个数为5

        val rewardItemWidth = getRewardItemWidth(clampRewardCount)
        val rewardIconWidth = getRewardIconWidth(clampRewardCount)
        val gap = getRewardGap(clampRewardCount)
        val textSize = getRewardTextSize(clampRewardCount)

        // With a count of 0 the array is empty, and the Flow references nothing.
        val referencedIds = IntArray(clampRewardCount)
        for (i in 0 until clampRewardCount) {
            // Inflated without a parent, so root layoutParams may be null and are created below.
            val item = WelfareSignDialogMakeUpRewardListItemBinding.inflate(inflater, null, false)
            if (item.root.layoutParams == null) {
                val layoutParams = ViewGroup.LayoutParams(
                    rewardItemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                item.root.layoutParams = layoutParams
            } else {
                // Existing params keep their height; only the width is set.
                item.root.layoutParams.width = rewardItemWidth
            }
            item.icon.layoutParams.width = rewardIconWidth
            item.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Flow and ConstraintSet address children by id, so each item needs its own generated
            // id.
            val id = View.generateViewId()
            item.root.id = id // 给对应的View设置id,方便设置约束关系
            parentLayout.addView(item.root)
            referencedIds[i] = id
            rewardViewList.add(item)
        }
        flow.setHorizontalGap(gap) // 设置水平间距
        flow.referencedIds = referencedIds

        // 每个item顶部约束到父布局顶部
        val constraintSet = ConstraintSet()
        // Cloning keeps the existing constraints, including the Flow's, before the top links are
        // added and applied.
        constraintSet.clone(parentLayout)
        for (i in 0 until clampRewardCount) {
            constraintSet.connect(referencedIds[i], TOP, PARENT_ID, TOP)
        }
        constraintSet.applyTo(parentLayout)
    }
}
