/*
 * Binds campaign summaries to cards. The image is pulled into the icon view, and the label, group
 * and countdown show only while the campaign's local end time is ahead. Every holder shares the
 * countdown listener passed to the adapter, so the screen hears each card's countdown events
 * through one object.
 */
package com.tormelin.activity_center.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ActivityCenterItemLayoutBinding
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/** Campaign cards: the banner image and, while the campaign runs, its label and countdown. */
class ActivityCenterAdapter(
    context: Context,
    private val countDownListener: CountdownView.CountDownListener<CustomCountDowView>
) : AbsRecycleViewAdapter<ActivityCenterSummaryVo, ActivityCenterAdapter.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflateView(R.layout.activity_center_item_layout, parent), countDownListener)
    }

    class ViewHolder(itemView: View, listener: CountdownView.CountDownListener<CustomCountDowView>) :
        AbsRecycleViewHolder<ActivityCenterSummaryVo>(itemView) {
        private val binding = ActivityCenterItemLayoutBinding.bind(itemView)

        /**
         * Registered once when the holder is made, not on each bind, so a recycled holder keeps a
         * single listener.
         */
        init {
            binding.countDown.setOnCountdownListener(1000, listener)
        }

        override fun bindData(data: ActivityCenterSummaryVo?, position: Int) {
            // With null data the holder keeps whatever it showed before.
            data ?: return
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, binding.iconView)
            binding.cdvLabel.text = data.label
            // Milliseconds left, worked out at bind time: an end 90000 ms ahead starts a 90000 ms
            // countdown.
            val remaining = data.localEndTime - System.currentTimeMillis()
            binding.cdvGroup.setVisible(remaining > 0)
            binding.cdvLabel.setVisible(remaining > 0)
            binding.countDown.setVisible(remaining > 0)
            if (remaining > 0) {
                binding.countDown.startCountdown(remaining)
            } else {
                // Stops a countdown left running from an item this recycled holder showed before.
                binding.countDown.cancelTick()
            }
        }
    }
}
