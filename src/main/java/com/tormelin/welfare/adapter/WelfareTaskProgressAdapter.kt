/*
 * Adapter that renders ladder task progress rows, one per LadderTaskProgressVo. Each holder
 * inflates its own row and styles it by taskStatus: statuses 1 and 2 get their own background,
 * text colours, icon tint and state icon, and every other value falls back to a default style.
 * Only the first reward of an item is shown.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.ActivityResourceFactory
import com.tormelin.R
import com.tormelin.databinding.WelfareItemTaskProgressBinding
import com.tormelin.frameutil.ResourceExtractor
import com.tormelin.netprotocol.data.LadderTaskProgressVo
import com.tormelin.welfare.WelfareViewCallBack
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class WelfareTaskProgressAdapter(context: Context?, val callback: WelfareViewCallBack) :
    AbsRecycleViewAdapter<LadderTaskProgressVo, WelfareTaskProgressAdapter.TaskProgressHolder>(
        context
    ) {
    /**
     * The parent defaults to null and onCreateViewHolder passes none, so the row is inflated
     * without a root view group.
     */
    class TaskProgressHolder(context: Context?, parent: ViewGroup? = null) :
        AbsRecycleViewHolder<LadderTaskProgressVo>(
            LayoutInflater.from(context).inflate(R.layout.welfare_item_task_progress, parent, false), 0
        ) {
        var binding: WelfareItemTaskProgressBinding

        init {
            binding = WelfareItemTaskProgressBinding.bind(itemView)
        }

        override fun bindData(data: LadderTaskProgressVo?, position: Int) {
            // A null item returns early, leaving whatever the recycled row showed before.
            data ?: return
            // Null when the reward list is null or empty; the value text then becomes null and the
            // gift icon is used.
            val firstReward = data.taskRewards?.takeIf { it.isNotEmpty() }?.get(0)
            // Any status other than 1 or 2 takes the default style.
            when (data.taskStatus) {
                1 -> {
                    binding.bgValue.setBackgroundResource(R.drawable.bg_ffa551_10)
                    binding.value.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_6))
                    binding.title.text = data.needValueText
                    binding.title.setTextColor(Color.parseColor("#ffa551"))
                }

                2 -> {
                    binding.bgValue.setBackgroundResource(R.drawable.bg_f2f2f2_10)
                    val color = Color.parseColor("#bababa")
                    binding.value.setTextColor(color)
                    binding.title.setTextColor(color)
                }

                else -> {
                    binding.bgValue.setBackgroundResource(R.drawable.bg_fff3cb_10)
                    val color = ResourceExtractor.getColor(R.color.uniform_text_2)
                    binding.value.setTextColor(color)
                    binding.title.setTextColor(color)
                }
            }
            binding.title.text = data.needValueText
            binding.value.text = firstReward?.rewardText
            // The reward icon's tint follows the same three cases; other statuses pass 0 to
            // getTintedDrawable.
            val iconColor = when (data.taskStatus) {
                1 -> Color.WHITE
                2 -> Color.parseColor("#cfcfcf")
                else -> 0
            }
            binding.icon.let {
                // Reward type 1 shows the point icon; any other type, or no reward at all, shows
                // the gift icon.
                if (firstReward?.rewardType == 1) {
                    it.setImageDrawable(ActivityResourceFactory.getTintedDrawable(it, iconColor, R.drawable.icon_point_read_task))
                } else {
                    it.setImageDrawable(
                        ActivityResourceFactory.getTintedDrawable(
                            it,
                            iconColor,
                            R.drawable.icon_gift_read_task_progress
                        )
                    )
                }
            }
            // Only status 1 shows the claim state icon; all others, including 2, show the normal
            // one.
            binding.progressState.setImageResource(if (data.taskStatus == 1) R.drawable.icon_task_state_claim else R.drawable.icon_task_state_normal)

        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskProgressHolder {
        return TaskProgressHolder(context)
    }

    override fun onBindViewHolder(
        holder: TaskProgressHolder,
        position: Int
    ) {
        // Adds nothing to the base adapter's binding.
        super.onBindViewHolder(holder, position)
    }
}
