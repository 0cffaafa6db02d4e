/*
 * Adapter that shows each TaskRewardVo as an icon chosen by reward type, next to highlighted
 * reward text.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.tormelin.R
import com.tormelin.common.view.ViewHelper
import com.tormelin.databinding.WelfareTaskRewardBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.TaskRewardVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

// The layout id is not used; holders always inflate welfare_task_reward.
class WelfareTaskRewardAdapter(context: Context?, layoutId: Int) :
    AbsRecycleViewAdapter<TaskRewardVo, WelfareTaskRewardAdapter.WelfareTaskRewardHolder>(context) {
    /**
     * Inflates whatever layout id it is given against the optional parent, without attaching it.
     */
    class WelfareTaskRewardHolder(
        context: Context?,
        @LayoutRes layoutId: Int,
        viewGroup: ViewGroup? = null
    ) : AbsRecycleViewHolder<TaskRewardVo>(
        LayoutInflater.from(context).inflate(layoutId, viewGroup, false), 0
    ) {
        val binding: WelfareTaskRewardBinding = WelfareTaskRewardBinding.bind(itemView)
        override fun bindData(data: TaskRewardVo, position: Int) {
            // Type 1 gets the point icon, and every other type gets the gift icon.
            binding.iconImage.setImageResource(if (data.rewardType == 1) R.drawable.icon_point_read_task else R.drawable.icon_gift_read_task);
            // Highlights the reward text with a fixed ARGB colour and the text_size_13 dimension,
            // truncated to whole pixels.
            val valueText = ViewHelper.highlightText(
                itemView.context,
                data.rewardText,
                0xfffb5a9c.toInt(),
                false,
                false,
                ResourceExtractor.getDimension(R.dimen.text_size_13).toInt()
            )
            binding.textView.text = valueText
        }

    }

    /**
     * Secondary constructor for callers that have no layout id; it passes 0.
     */
    constructor(context: Context?) : this(context, 0)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WelfareTaskRewardHolder {
        // Passes the parent so inflation uses its layout params without attaching the row.
        return WelfareTaskRewardHolder(context, R.layout.welfare_task_reward, parent)
    }
}
