/*
 * Shows InterestTagsVo items as tag cells with a name and a remote image. A checked item is shown
 * by scaling its image to 1.1. Every bound cell sends clicks to one shared listener.
 * updateSelectState lets the base adapter act first and then flips the item's isChecked flag.
 */
package com.tormelin.interesttag.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutInterestTagListItemBinding
import com.tormelin.netprotocol.data.InterestTagsVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/**
 * 兴趣标签页面内容列表
 */
class InterestTagListAdapter(context: Context) :
    AbsRecycleViewAdapter<InterestTagsVo, InterestTagListAdapter.ItemViewHolder>(context) {

    var onItemClickListener: View.OnClickListener? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemView = holder.itemView
        // The listener is set on each bind, so assigning a new listener only affects cells that
        // are bound again afterwards.
        itemView.setOnClickListener(onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = View.inflate(context, R.layout.layout_interest_tag_list_item, null)
        return ItemViewHolder(itemView)
    }

    override fun updateSelectState(vo: InterestTagsVo?) {
        super.updateSelectState(vo)
        // The flip happens after super returns, so anything the base class reads from isChecked is
        // the value before the toggle.
        vo?.apply { isChecked = !isChecked }
    }

    class ItemViewHolder(itemView: View) : AbsRecycleViewHolder<InterestTagsVo>(itemView, 0) {

        /**
         * Bound once per holder and reused for every item this holder shows.
         */
        val binding = LayoutInterestTagListItemBinding.bind(itemView)

        override fun bindData(vo: InterestTagsVo?, position: Int) {
            vo ?: return
            // The bind does not animate, so a recycled cell jumps straight to its new item's scale
            // instead of animating from the previous item's scale.
            applySelectState(vo.isChecked, false)
            binding.tagText.text = vo.cName
            DrawablePulloverFactory.createDrawablePullover()
                .pullForImageView(
                    vo.img,
                    R.color.interest_tag_content_list_item_icon_default,
                    binding.contentImage
                )
        }

        /**
         * The checked state sets the image scale to 1.1, and unchecked sets it to 1.0.
         * itemView.isSelected always matches the flag. Animated changes take 200 ms.
         */
        fun applySelectState(checked: Boolean, animate: Boolean = true) {
            val to = if (checked) 1.1f else 1.0f
            itemView.isSelected = checked
            if (!animate) {
                binding.contentImage.scaleX = to
                binding.contentImage.scaleY = to
            } else {
                binding.contentImage.animate()
                    .scaleX(to)
                    .scaleY(to)
                    .setDuration(200L)
                    .start()
            }
        }
    }
}
